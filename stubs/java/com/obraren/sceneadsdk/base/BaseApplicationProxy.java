package com.obraren.sceneadsdk.base;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** Stand-in for the ad SDK's application holder: the context of the app that hosts the SDK. */
public final class BaseApplicationProxy {

    private BaseApplicationProxy() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
