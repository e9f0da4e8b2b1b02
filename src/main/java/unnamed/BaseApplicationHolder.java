/*
 * Base AppInitializer that keeps the Application passed to init and returns it from both getters,
 * as the Application and as the Context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

/**
 * 持有 Application 的基类，在 {@link #init(Application)} 中保存 Application。
 */
public abstract class BaseApplicationHolder implements AppInitializer {

    public Application mApplication;

    @Override
    public final Application getApplication() {
        return mApplication;
    }

    @Override
    public final Context getApplicationContext() {
        return mApplication;
    }

    @Override
    @CallSuper
    public void init(Application application) {
        // Subclasses that override init must call super, or both getters keep returning null.
        this.mApplication = application;
    }
}
