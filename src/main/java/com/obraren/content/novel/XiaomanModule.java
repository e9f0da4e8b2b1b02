/*
 * Connects a novel SDK to the module system. nativeInit requires both an app key and a secret key,
 * starts NovelSdk with them, copies the debug flag and registers a LifecycleWatcher on the
 * application. loadNovel builds a XiaomanNovelView for the listener only after checkInit passes.
 */
package com.obraren.content.novel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import ca.LifecycleWatcher;
import ca.XiaomanNovelView;

import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IXiaomanModule;

import iwangzha.com.novel.manager.NovelSdk;

public final class XiaomanModule extends BaseContentModule implements IXiaomanModule {

    @Override
    public void loadNovel(Activity activity, NovelParams params, ContentConfig config) {
        // If init has not completed, the request is dropped and the listener gets no callback.
        if (!checkInit()) {
            return;
        }
        NovelListener listener = params.getListener();
        if (listener == null) {
            return;
        }
        listener.onLoaded(new XiaomanNovelView(activity, params, config));
    }

    @Override
    public boolean nativeInit(final Application application, ContentParams params) {
        if (application == null || params == null) {
            return false;
        }
        ContentKeyConfig contentKeyConfig = params.getContentKeyConfig();
        if (contentKeyConfig == null) {
            return false;
        }
        String appKey = contentKeyConfig.getXiaomanAppKey();
        String secretKey = contentKeyConfig.getXiaomanSecretKey();

        // A null or empty value in either key stops init before the SDK is touched, and false is
        // returned.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
            return false;
        }

        NovelSdk.init(application, appKey, secretKey);
        NovelSdk.setDebug(params.isDebug());
        // Each successful call registers one more watcher.
        application.registerActivityLifecycleCallbacks(new LifecycleWatcher());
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
