/*
 * Plugs a video content source into the module system. nativeInit runs an inspector's ad check,
 * passes the app key and web key from the ad SDK params to checkEmpty, and returns whether the
 * inspector allows init. loadVideo gives the listener a KsVideoView built from the config once
 * checkInit passes.
 */
package com.obraren.content.video.ks;

import android.app.Activity;
import android.app.Application;

import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IKsModule;
import com.obraren.content.utils.ContentSourceInspector;
import com.obraren.content.utils.SourceCompat;
import com.obraren.content.video.VideoListener;
import com.obraren.content.video.VideoParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import da.KsVideoView;
import da.LifecycleCallbacks;

public class KsModule extends BaseContentModule implements IKsModule {
    public static final String TAG = "video_kuaishou";

    /**
     * When true, the next nativeInit registers lifecycle callbacks and clears the flag, so each
     * setting adds them once.
     */
    public boolean lifecycleCallbackPending;

    @Override
    public void loadVideo(Activity activity, VideoParams params, ContentConfig config) {

        // The listener is checked first, so a missing listener returns without consulting
        // checkInit.
        VideoListener listener = params.getListener();
        if (listener == null) {
            return;
        }

        if (!checkInit()) {
            return;
        }

        listener.onLoaded(new KsVideoView(config));
    }

    @Override
    public boolean nativeInit(Application application, ContentParams params) {
        if (application == null || params == null) {
            return false;
        }
        if (lifecycleCallbackPending) {
            lifecycleCallbackPending = false;
            application.registerActivityLifecycleCallbacks(LifecycleCallbacks.create());
        }

        // A new inspector is built on each call, with target code 202 and name 2.0.2.
        ContentSourceInspector inspector = SourceCompat.targetPlatform("KuaiShou")
                .adTargetVersionCode(202)
                .adTargetVersionName("2.0.2");
        inspector.checkAndInitAd(application);
        SceneAdParams adParams = SceneAdSdk.getParams();
        String appKey = adParams.getkuaiShouAppKey();
        String appWebKey = adParams.getkuaiShouAppWebKey();
        inspector.checkEmpty(appKey, "请在商业化sdk初始化时传入快手的AppKey");
        inspector.checkEmpty(appWebKey, "请商业化sdk初始化时传入快手的AppWebKey");

        // The module reports success only when the inspector enables init.
        return inspector.initEnable();
    }

    @Override
    public String codeName() {
        return "2.1.0";
    }

    @Override
    public int getCode() {
        return 210;
    }
}
