/*
 * Contract for setting up a component from a non-null Context and InitConfig.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 上下文初始化接口
 */
public interface ContextInitializer {

    void init(@NonNull Context context, @NonNull InitConfig config);
}
