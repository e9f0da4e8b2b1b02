// Stand-in for the maker's component module interface com.tt.union.IComponentService (the scene/keep-alive
// component service the app looks up). The members are those the app implements (EmptyComponentService) and calls.
package com.tt.union;

import android.app.Application;

public interface IComponentService {
    void init(Application application, String s, String s1, boolean b);

    void init(Application application, String s, String s1, String s2, boolean b);

    boolean isLogcatEnabled();

    void setLogcatEnabled(boolean b);

    void setRandomUrlEnable(boolean b);

    String getWallpaperServiceName();

    void setWallpaperServiceName(String s);

    void setNewSceneOSEnable(boolean b);

    boolean isNewSceneOSEnable();

    void setTestHandler(ITestHandler iTestHandler);

    void testPageResultReport();

    void setOAEnabled(boolean b);

    boolean isOAEnabled();

    void setSysShowSplashAd(boolean b);

    boolean isSysShowSplashAd();

    void setSysShowFlowAD(boolean b);

    boolean isSysShowFlowAD();

    void setSysCloseOldStyle(boolean b);

    boolean isSysCloseOldStyle();

    Application getApplication();

    void setWriteLogFile(boolean b);

    boolean canWriteLogFile();

    void useCustomLockScreenStyle();

    void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean b);

    boolean isDoubleIntervalWhenWallpaperServiceAlive();

    void registerCallbacks(Application application);

    void setIsHalfTimes(boolean b);

    boolean isIsHalfTimes();

    void requestConfigBySceneSdk();

    void setIsDoubleDelayInitTime(boolean b);

    boolean isDoubleDelayInitTime();

    void setAutoStartHandler(IAutoStartHandler handler);

    void updateTestMode(boolean isTestMode);

    boolean isTestMode();

    void setShownCountHandler(IShownCountHandler shownCountHandler);

    void setTimeTaskHandler(ITimeTaskHandler iTimeTaskHandler);

    void setContentId(String id);

    String getContentId();

    boolean isInitialized();

    String getVersion();

    interface ITestHandler {
    }

    interface IShownCountHandler {
    }

    interface ITimeTaskHandler {
    }

    interface IAutoStartHandler {
    }
}
