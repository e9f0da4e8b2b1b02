/*
 * Implements IComponentService with no behavior. Every init, setter and registration method does
 * nothing, every boolean query returns false, and every object or string getter returns null.
 */
package unnamed;

import android.app.Application;

import com.tt.union.IComponentService;

public class EmptyComponentService implements IComponentService {
    /**
     * Both init overloads ignore their arguments, so isInitialized still returns false afterwards.
     */
    @Override
    public void init(Application application, String s, String s1, boolean b) {

    }

    @Override
    public void init(Application application, String s, String s1, String s2, boolean b) {

    }

    /**
     * Returns false whatever setLogcatEnabled was given, because nothing is stored.
     */
    @Override
    public boolean isLogcatEnabled() {
        return false;
    }

    @Override
    public void setLogcatEnabled(boolean b) {

    }

    @Override
    public void setRandomUrlEnable(boolean b) {

    }

    /**
     * Callers get null here even after setWallpaperServiceName, so they must handle a missing
     * service name.
     */
    @Override
    public String getWallpaperServiceName() {
        return null;
    }

    @Override
    public void setWallpaperServiceName(String s) {

    }

    @Override
    public void setNewSceneOSEnable(boolean b) {

    }

    @Override
    public boolean isNewSceneOSEnable() {
        return false;
    }

    /**
     * The handler is dropped, so no test callbacks are ever routed through it.
     */
    @Override
    public void setTestHandler(ITestHandler iTestHandler) {

    }

    @Override
    public void testPageResultReport() {

    }

    @Override
    public void setOAEnabled(boolean b) {

    }

    @Override
    public boolean isOAEnabled() {
        return false;
    }

    @Override
    public void setSysShowSplashAd(boolean b) {

    }

    @Override
    public boolean isSysShowSplashAd() {
        return false;
    }

    @Override
    public void setSysShowFlowAD(boolean b) {

    }

    @Override
    public boolean isSysShowFlowAD() {
        return false;
    }

    @Override
    public void setSysCloseOldStyle(boolean b) {

    }

    @Override
    public boolean isSysCloseOldStyle() {
        return false;
    }

    /**
     * Returns null, so callers that need an Application must obtain it elsewhere.
     */
    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public void setWriteLogFile(boolean b) {

    }

    @Override
    public boolean canWriteLogFile() {
        return false;
    }

    @Override
    public void useCustomLockScreenStyle() {

    }

    @Override
    public void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean b) {

    }

    @Override
    public boolean isDoubleIntervalWhenWallpaperServiceAlive() {
        return false;
    }

    /**
     * No lifecycle callbacks are registered on the application passed in.
     */
    @Override
    public void registerCallbacks(Application application) {

    }

    @Override
    public void setIsHalfTimes(boolean b) {

    }

    @Override
    public boolean isIsHalfTimes() {
        return false;
    }

    @Override
    public void requestConfigBySceneSdk() {

    }

    @Override
    public void setIsDoubleDelayInitTime(boolean b) {

    }

    @Override
    public boolean isDoubleDelayInitTime() {
        return false;
    }

    /**
     * Handlers given to this setter and to the later ones are not kept, so they are never invoked.
     */
    @Override
    public void setAutoStartHandler(IAutoStartHandler handler) {

    }

    @Override
    public void updateTestMode(boolean isTestMode) {

    }

    /**
     * Test mode stays false even after updateTestMode(true).
     */
    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public void setShownCountHandler(IShownCountHandler shownCountHandler) {

    }

    @Override
    public void setTimeTaskHandler(ITimeTaskHandler iTimeTaskHandler) {
    }

    @Override
    public void setContentId(String id) {

    }

    /**
     * setContentId stores nothing, so this always returns null.
     */
    @Override
    public String getContentId() {
        return null;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    /**
     * No version string is reported; callers receive null.
     */
    @Override
    public String getVersion() {
        return null;
    }
}
