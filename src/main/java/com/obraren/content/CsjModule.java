/*
 * Connects the DPSdk content SDK to the content framework. nativeInit checks the keys, starts
 * DPSdk.init and registers activity lifecycle callbacks, while loadInfo and loadVideo pass
 * CSJ-backed loaders to the caller's listener. initPending is raised when DPSdk.init starts and
 * lowered in its completion callback. The load methods read it together with checkInit() to defer
 * a request while initialization is still running. The app-log flag is decided during init against
 * the CSJ novel module.
 */
package com.obraren.content;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.ICsjModule;
import com.obraren.content.module.ICsjNovelModule;
import com.obraren.content.module.Module;
import com.obraren.content.utils.ContentSourceInspector;
import com.obraren.content.utils.SourceCompat;
import com.obraren.content.video.VideoListener;
import com.obraren.content.video.VideoParams;

import java.util.ArrayList;
import java.util.List;

import pp.DelayedExecutor;

import z9.CsjInfoLoader;
import z9.CsjLifecycleCallbacks;
import z9.CsjParams;
import z9.CsjVideoLoader;

/**
 * 内容sdk,穿山甲模块
 */
public final class CsjModule extends BaseContentModule implements ICsjModule {
    /**
     * 模块日志tag
     */
    public static final String TAG = "csj";
    /**
     * 是否需要注册生命周期回调,只需要注册一次
     */
    public boolean needRegisterCallbacks = true;

    /**
     * 初始化挂起，在sdk在初始化前调用,则会初始化等待，等初始化后再使用
     */
    public boolean initPending = false;

    /**
     * 如果有CsjNovel模块，那么交给CsjNovel去初始化
     */
    public boolean needAppLogInit = false;

    /**
     * Returns the value chosen in nativeInit. That value is also what DPSdk.init receives as
     * needInitAppLog.
     */
    @Override
    public boolean appLogEnable() {
        return needAppLogInit;
    }

    @Override
    public void init(Application application, ContentParams params) {
        super.init(application, params);
        checkInit();
    }

    @Override
    public void loadInfo(final Activity activity, final InfoParams params, final ContentConfig config) {
        // Without a listener there is nothing to hand the loader to, so the request is dropped
        // without any retry.
        final InfoListener listener = params.getListener();
        if (listener == null) {
            return;
        }
        // 如果没初始化完，挂起等待
        if (!checkInit() && initPending) {
            // Cleared before posting so this path retries only once: on the second pass
            // initPending is false and loading goes ahead whether or not initialization has
            // finished.
            initPending = false;
            DelayedExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInfo(activity, params, config);
                }
            }, 200);
            return;
        }
        // A null channel list becomes the single id "__all__"; an empty list is passed through
        // unchanged.
        List<String> ids = config.channelIds;
        if (ids == null) {
            ids = new ArrayList<>();
            ids.add("__all__");
        }
        CsjParams param = new CsjParams(config);
        listener.onLoaded(new CsjInfoLoader(params, param), ids);
    }

    @Override
    public void loadVideo(final Activity activity, final VideoParams params, final ContentConfig config) {
        VideoListener listener = params.getListener();
        if (listener == null) {
            return;
        }
        // 如果没初始化完，挂起等待
        if (!checkInit() && initPending) {
            // Unlike loadInfo, initPending is not cleared here, so the request is reposted every
            // 200 until checkInit() succeeds or the DPSdk completion callback lowers initPending.
            DelayedExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadVideo(activity, params, config);
                }
            }, 200);
            return;
        }
        CsjParams param = new CsjParams(config);
        listener.onLoaded(new CsjVideoLoader(activity, params, param));
    }

    @Override
    public boolean nativeInit(Application application, ContentParams params) {
        // A null application or params fails before anything else, and a null key config fails
        // after the ad check; in both cases no lifecycle callbacks are registered.
        if (application == null || params == null) {
            return false;
        }
        // Inspector for the CSJ platform with ad version code 203 and name "2.0.3". It is used for
        // the ad check, the key checks and the initEnable gate below.
        ContentSourceInspector compat = SourceCompat.targetPlatform("CSJ")
                .adTargetVersionCode(203)
                .adTargetVersionName("2.0.3");
        compat.checkAndInitAd(application);
        ContentKeyConfig keyConfig = params.getContentKeyConfig();
        if (keyConfig == null) {
            return false;
        }
        // Each of the three keys is checked with a message naming the value that has to be
        // supplied at content SDK init.
        compat.checkEmpty(keyConfig.getCsjAppId(), "请在内容sdk初始化时传入穿山甲内容的appId");
        compat.checkEmpty(keyConfig.getCsjPartner(), "请在内容sdk初始化时传入穿山甲内容的partner");
        compat.checkEmpty(keyConfig.getCsjSecureKey(), "请在内容sdk初始化时传入穿山甲内容的secureKey");
        // DPSdk.init runs only when initEnable() allows it; otherwise initPending stays false and
        // only the base nativeInit runs.
        if (compat.initEnable()) {
            initPending = true;
            // If the novel module reports that it enables app log, it is turned off here;
            // otherwise this module requests it.
            if (Module.get(ICsjNovelModule.class).appLogEnable()) {
                needAppLogInit = false;
            } else {
                needAppLogInit = true;
            }
            DPSdk.init(application, new DPSdkConfig.Builder()
                    .debug(params.isDebug())
                    .needInitAppLog(appLogEnable())
                    .partner(keyConfig.getCsjPartner())
                    .secureKey(keyConfig.getCsjSecureKey())
                    .appId(keyConfig.getCsjAppId())
                    .initListener(new DPSdkConfig.InitListener() {
                        @Override
                        public void onInitComplete(boolean b) {
                            // mInit takes the reported result, and initPending is cleared even
                            // when the result is false, which ends the waiting in loadInfo and
                            // loadVideo.
                            mInit = b;
                            initPending = false;
                            ContentLog.d(TAG, "穿山甲内容sdk初始化成功");
                        }
                    }).build());
        }
        // Registered at most once per module instance, whether or not DPSdk.init ran.
        if (needRegisterCallbacks) {
            needRegisterCallbacks = false;
            application.registerActivityLifecycleCallbacks(new CsjLifecycleCallbacks());
        }
        return super.nativeInit(application, params);
    }

    @Override
    public int getCode() {
        return 210;
    }

    @Override
    public String codeName() {
        return "2.1.0";
    }

}
