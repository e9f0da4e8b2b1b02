/*
 * Connects a novel content source to the module system. init and nativeInit both run the shared
 * inspector's ad check. If the inspector allows it, nativeInit then builds an SdkConfig from the
 * content keys, the ad SDK params and the stored ContentConfig, and starts SdkManager. loadNovel
 * passes a NovelView to the caller's listener. If checkInit fails while initPending is set,
 * loadNovel clears the flag and retries itself once after 200 ms. nativeInit reads the
 * contentConfig stored by the latest loadNovel, so before any load every ad code id is sent as an
 * empty string.
 */
package com.obraren.content.novel;

import aa.NovelView;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.ICsjNovelModule;
import com.obraren.content.module.Module;
import com.obraren.content.utils.ContentSourceInspector;
import com.obraren.content.utils.SourceCompat;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import o2.SdkConfig;
import o2.SdkConfigHolder;
import o2.SdkManager;

import pp.DelayedExecutor;

public final class CsjNovelModule extends BaseContentModule implements ICsjNovelModule {

    public ContentSourceInspector sourceInspector;
    public ContentConfig contentConfig;

    /**
     * Created on first use and then reused, so init and nativeInit share one inspector with target
     * code 203 and name 2.0.3.
     */
    private ContentSourceInspector getSourceInspector() {
        if (sourceInspector == null) {
            sourceInspector = SourceCompat.targetPlatform("CSJ")
                    .adTargetVersionCode(203)
                    .adTargetVersionName("2.0.3");
        }
        return sourceInspector;
    }

    public boolean appLogEnabled;
    /**
     * Only nativeInit sets this, once it reaches SDK setup. loadNovel clears it before its single
     * delayed retry, so if the retry still finds init incomplete it falls through and delivers the
     * view anyway.
     */
    public boolean initPending = false;

    @Override
    public boolean appLogEnable() {
        return appLogEnabled;
    }

    @Override
    public void init(final Application application, ContentParams params) {
        super.init(application, params);
        // 检查并初始化穿山甲广告
        getSourceInspector().checkAndInitAd(application);
    }

    @Override
    public void loadNovel(Activity activity, NovelParams params, ContentConfig config) {
        // Stored before the init check so that a later nativeInit takes its ad code ids from this
        // config.
        contentConfig = config;
        // A retry is scheduled only while SDK setup is pending. If init is incomplete and nothing
        // is pending, the view is delivered immediately.
        if (!checkInit() && initPending) {
            initPending = false;
            // 穿山甲可能尚未初始化完成，延迟重试一次
            DelayedExecutor.runDelayed(()->{
                loadNovel(activity,  params,  config);
            }, 200L);
            return;
        }
        // With no listener, no view is built.
        NovelListener listener = params.getListener();
        if (listener != null) {
            listener.onLoaded(new NovelView(activity, params, config));
        }
    }

    @Override
    public boolean nativeInit(final Application application, ContentParams params) {
        if (application == null || params == null) {
            return false;
        }
        ContentSourceInspector inspector = getSourceInspector();
        inspector.checkAndInitAd(application);
        ContentKeyConfig contentKeyConfig = params.getContentKeyConfig();
        if (contentKeyConfig == null) {
            return false;
        }
        inspector.checkEmpty(contentKeyConfig.getCsjAppId(), "请在内容sdk初始化时传入穿山甲内容的appId");

        // When the inspector rejects setup, the base class handles init and initPending stays as
        // it was.
        if (!inspector.initEnable()) {
            return super.nativeInit(application, params);
        }
        initPending = true;
        // Only the last package segment is kept: "com.example.app" gives "app", which is sent as
        // "obraren_app". A package with no dot is used whole.
        String appName = mApplication.getPackageName();
        int index = appName.lastIndexOf('.');
        if (index != -1) {
            appName = appName.substring(index + 1);
        }

        SceneAdParams adParams = SceneAdSdk.getParams();

        // appLogEnabled becomes the opposite of the value reported by the registered
        // ICsjNovelModule, and the builder below reads it back through appLogEnable().
        if (Module.get(ICsjNovelModule.class).appLogEnable()) {
            appLogEnabled = false;
        } else {
            appLogEnabled = true;
        }

        // Fallbacks: the version name becomes codeName() "2.1.0" when adParams is null or its
        // version is empty. The version code becomes getCode() 210 only when adParams is null. The
        // channel becomes default_channel. Each ad code id is empty when no ContentConfig has been
        // stored.
        SdkConfig config = new SdkConfig.Builder()
                .setAppId(contentKeyConfig.getCsjAppId())
                .setAppName("obraren_" + appName)
                .setAppVersion(adParams == null || TextUtils.isEmpty(adParams.getAppVersion()) ? codeName() : adParams.getAppVersion())
                .setAppVersionCode(adParams == null ? getCode() : adParams.getAppVersionCode())
                .setChannel(adParams == null || TextUtils.isEmpty(adParams.getActivityChannel()) ? "default_channel" : adParams.getActivityChannel())
                .setAppLogEnabled(appLogEnable())
                .setDebug(false)
                .setPreAdCodeId(contentConfig == null ? "" : contentConfig.csjAdCodePreId)
                .setMidAdCodeId(contentConfig == null ? "" : contentConfig.csjAdCodeMidId)
                .setExciteAdCodeId(contentConfig == null ? "" : contentConfig.csjAdCodeExciteId)
                .setInsertAdCodeId(contentConfig == null ? "" : contentConfig.csjAdCodeInsertId)
                .setBannerAdCodeId(contentConfig == null ? "" : contentConfig.csjAdCodeBannerId)
                .build();

        // True is returned as soon as this init call has been made.
        SdkManager.INSTANCE.init(new SdkConfigHolder(config), mApplication);

        return true;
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
