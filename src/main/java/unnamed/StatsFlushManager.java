package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;

import org.json.JSONObject;

/**
 * 统计刷新管理器
 */
public final class StatsFlushManager implements JsonEventSink {

    public final JsonEventSink delegate;
    public static volatile StatsFlushManager instance;

    public StatsFlushManager(Context context) {
        this.delegate = new DefaultEventSink(context);
    }

    public static StatsFlushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsFlushManager.class) {
                if (instance == null) {
                    instance = new StatsFlushManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    public void registerLifecycleCallbacks() {
        IModuleSceneAdService adService = ServiceLocator.getService(IModuleSceneAdService.class);
        adService.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public int activityStartCount;

            @Override
            public void onActivityStarted(Activity activity) {
                activityStartCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStartCount--;
                flushIfIdle();
            }

            private void flushIfIdle() {
                if (activityStartCount > 0) {
                    return;
                }
                flush();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void recordEvent(String eventName, JSONObject properties) {
        delegate.recordEvent(eventName, properties);
    }
}
