/*
 * Contract for building a non-null Cell ad provider from context and parameters.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 广告处理工厂
 *
 */
public interface AdProviderFactory {

    @NonNull
    Cell createProvider(@NonNull Context context, @NonNull ProviderParams baseParams);
}
