/*
 * Factory contract that builds a non-null Header from a Context and ProviderParams.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ProviderFactory {

    @NonNull
    Header createProvider(@NonNull Context context, @NonNull ProviderParams params);
}
