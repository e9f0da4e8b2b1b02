/*
 * Single-method callback that is handed a non-null ProviderParams result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ImageCallback {

    void onResult(@NonNull ProviderParams params);
}
