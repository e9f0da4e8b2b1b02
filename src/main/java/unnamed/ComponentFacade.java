/*
 * Fronts a component service that is loaded by reflection, so callers can configure it before it
 * exists. Most setters call the service directly once resolveService has loaded it and set the
 * shared initialized flag. Until then, they append a Runnable to pendingActions. init3 first sets
 * up a reflective bridge, then replays every queued action (each resolves the service on its way),
 * and only then calls the service's init, so queued settings reach the service ahead of init.
 * While the service is unresolved, setupLifecycleTracking also keeps a multi-process activity
 * count in MMKV.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tt.union.IComponentService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ComponentFacade {
    /**
     * Cached result of resolveService, holding either the reflectively loaded instance or the
     * empty fallback; once it is non-null it is returned without any further lookup.
     */
    public static IComponentService service;
    // Actions queued until the service has been resolved; replayed by init3
    public static CopyOnWriteArrayList<Runnable> pendingActions = new CopyOnWriteArrayList<>();
    /**
     * Becomes true only when resolveService loads the real service; the fallback path leaves it
     * false.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Same as resolveService, so the first call may trigger the reflective load.
     */
    public static IComponentService getService() {
        return resolveService();
    }

    /**
     * Forwards to init3 with null as the third string. Both methods are synchronized on the class,
     * so re-entering the lock in init3 while holding it here is allowed.
     */
    public static synchronized void init2(final Application application, String str2, String str3, boolean z10, String str4) {
        init3(application, str2, str3, null, z10, str4);
    }

    /**
     * Order matters: the bridge is set up first, queued actions then run against the resolved
     * service, and init comes last, so the service gets every queued setting before its init.
     */
    public static synchronized void init3(final Application application, String str, String str2, String str3, boolean z, String str4) {
        initSdkBridge(str4);
        // The iterator walks a snapshot of the copy-on-write list, so actions added while the loop
        // runs are not run in this pass.
        Iterator<Runnable> it = pendingActions.iterator();
        while (it.hasNext()) {
            it.next().run();
        }
        // If the queue was empty, this is where the service is first loaded.
        IComponentService componentService = resolveService();
        componentService.init(application, str, str2, str3, z);
    }

    /**
     * Reflectively invokes a (Context, String) method on a class found by name, passing the app
     * context from Utils and the tag, with the Class object as receiver. Any exception is printed,
     * logged and swallowed, so init3 still goes on to replay the queue.
     */
    public static void initSdkBridge(String sdkTag) {
        try {
            LogUtils.logd(StringLookup.getString(""), StringLookup.getString(""));
            Class<?> clazz = Class.forName(StringLookup.getString(""));
            clazz.getMethod(StringLookup.getString(""), Context.class, String.class).invoke(clazz, Utils.getApp(), sdkTag);
            LogUtils.logd(StringLookup.getString(""), StringLookup.getString(""));
        } catch (Exception exc) {
            exc.printStackTrace();
            String str = StringLookup.getString("") + exc.getMessage();
            LogUtils.logd(StringLookup.getString(""), str);
        }
    }

    /**
     * Pattern shared by the setters below: if the service is resolved, call it now; otherwise
     * queue a lambda that resolves it and makes the same call when init3 replays the queue.
     */
    public static void useCustomLockScreen() {
        if (initialized.get())
            resolveService().useCustomLockScreenStyle();
        else
            pendingActions.add(() -> resolveService().useCustomLockScreenStyle());
    }

    /**
     * Unlike most setters this one is synchronized, so it cannot interleave with init2 or init3,
     * which hold the same class lock.
     */
    public static synchronized void requestConfig() {
        if (initialized.get())
            resolveService().requestConfigBySceneSdk();
        else
            pendingActions.add(() -> resolveService().requestConfigBySceneSdk());
    }

    /**
     * The lambda captures enabled, so the value passed now is the one applied when the queue is
     * replayed.
     */
    public static void updateTestMode2(boolean enabled) {
        if (initialized.get())
            resolveService().updateTestMode(enabled);
        else
            pendingActions.add(() -> resolveService().updateTestMode(enabled));
    }

    public static void setWallpaperServiceName2(String name) {
        if (initialized.get())
            resolveService().setWallpaperServiceName(name);
        else
            pendingActions.add(() -> resolveService().setWallpaperServiceName(name));
    }

    public static void setTestHandler2(IComponentService.ITestHandler handler) {
        if (initialized.get())
            resolveService().setTestHandler(handler);
        else
            pendingActions.add(() -> resolveService().setTestHandler(handler));
    }

    public static void setSysCloseOldStyle2(boolean state) {
        if (initialized.get())
            resolveService().setSysCloseOldStyle(state);
        else
            pendingActions.add(() -> resolveService().setSysCloseOldStyle(state));
    }

    public static void setSysShowSplashAd2(boolean state) {
        if (initialized.get())
            resolveService().setSysShowSplashAd(state);
        else
            pendingActions.add(() -> resolveService().setSysShowSplashAd(state));
    }

    /**
     * Returns false while unresolved without triggering the reflective load; after resolution it
     * defers to the service's own isInitialized.
     */
    public static boolean isReady() {
        if (initialized.get())
            return resolveService().isInitialized();
        return false;
    }

    public static void setShownCountHandler2(final IComponentService.IShownCountHandler handler) {
        if (initialized.get())
            resolveService().setShownCountHandler(handler);
        else
            pendingActions.add(() -> resolveService().setShownCountHandler(handler));
    }

    public static void setRandomUrlEnable2(boolean enabled) {
        if (initialized.get())
            resolveService().setRandomUrlEnable(enabled);
        else
            pendingActions.add(() -> resolveService().setRandomUrlEnable(enabled));
    }

    public static void setLogcatEnabled2(boolean enabled) {
        if (initialized.get())
            resolveService().setLogcatEnabled(enabled);
        else
            pendingActions.add(() -> resolveService().setLogcatEnabled(enabled));
    }

    /**
     * Hands out the shared flag itself, so the lifecycle callbacks in setupLifecycleTracking see
     * the change as soon as resolveService sets it.
     */
    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    public static String getSdkTag() {
        return StringLookup.getString("");
    }

    public static void setSysShowFlowAd(boolean state) {
        if (initialized.get())
            resolveService().setSysShowFlowAD(state);
        else
            pendingActions.add(() -> resolveService().setSysShowFlowAD(state));
    }

    public static void reportTestPageResult() {
        if (initialized.get())
            resolveService().testPageResultReport();
        else
            pendingActions.add(() -> resolveService().testPageResultReport());
    }

    public static void setTimeTaskHandler2(final IComponentService.ITimeTaskHandler handler) {
        if (initialized.get())
            resolveService().setTimeTaskHandler(handler);
        else
            pendingActions.add(() -> resolveService().setTimeTaskHandler(handler));
    }

    public static void setAutoStartHandler2(final IComponentService.IAutoStartHandler handler) {
        if (initialized.get())
            resolveService().setAutoStartHandler(handler);
        else
            pendingActions.add(() -> resolveService().setAutoStartHandler(handler));
    }

    /**
     * Calls a one-String method, found by name on a looked-up class, with the service as receiver:
     * at once if resolved, else from init3's replay. Only the four checked reflection exceptions
     * are caught and printed. Runtime exceptions from the call, such as IllegalArgumentException
     * when the receiver is not an instance of that class, propagate to the caller or to the init3
     * loop.
     */
    public static void invokeWithArg(final String arg) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.logd(
                            StringLookup.getString(""),
                            StringLookup.getString("") + arg
                    );
                    // getService resolves the service here if it is not cached yet.
                    IComponentService componentService = ComponentFacade.getService();
                    Class<?> clazz = Class.forName(StringLookup.getString(""));
                    Method method = clazz.getMethod(StringLookup.getString(""), String.class);
                    method.invoke(componentService, arg);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                } catch (IllegalAccessException e3) {
                    e3.printStackTrace();
                } catch (InvocationTargetException e4) {
                    e4.printStackTrace();
                }
            }
        };
        if (initialized.get())
            runnable.run();
        else
            pendingActions.add(runnable);
    }

    /**
     * Loads the service once. A class found by name exposes a no-argument method, invoked with a
     * null receiver, so it has to be static. Its result is cast and cached. Any failure, including
     * a ClassCastException from the cast, is logged and replaced by an EmptyComponentService,
     * which is cached too, so the lookup is not retried.
     */
    public static IComponentService resolveService() {
        if (service != null)
            return service;
        try {
            LogUtils.logd(
                    StringLookup.getString(""),
                    StringLookup.getString("")
            );
            Class<?> clazz = Class.forName(StringLookup.getString(""));
            Method method = clazz.getMethod(StringLookup.getString(""));
            service = (IComponentService) method.invoke(null);
            // Setting the flag switches every setter from queuing to direct calls.
            initialized.set(true);
            return service;
        } catch (Exception exc) {
            exc.printStackTrace();
            String str = StringLookup.getString("") + exc.getMessage();
            LogUtils.logd(StringLookup.getString(""), str);
            LogUtils.logd(
                    StringLookup.getString(""),
                    StringLookup.getString("")
            );
            // initialized stays false on this path, so setters keep queuing even though service is
            // now non-null.
            service = new EmptyComponentService();
            return service;
        }
    }

    public static void setDoubleDelayInitTime(boolean state) {
        if (initialized.get())
            resolveService().setIsDoubleDelayInitTime(state);
        else
            pendingActions.add(() -> resolveService().setIsDoubleDelayInitTime(state));
    }

    public static void setNewSceneOSEnable2(boolean state) {
        if (initialized.get())
            resolveService().setNewSceneOSEnable(state);
        else
            pendingActions.add(() -> resolveService().setNewSceneOSEnable(state));
    }

    public static void setWriteLogFile2(boolean state) {
        if (initialized.get())
            resolveService().setWriteLogFile(state);
        else
            pendingActions.add(() -> resolveService().setWriteLogFile(state));
    }

    public static void setOaEnabled(boolean state) {
        if (initialized.get())
            resolveService().setOAEnabled(state);
        else
            pendingActions.add(() -> resolveService().setOAEnabled(state));
    }

    public static void setHalfTimes(boolean state) {
        if (initialized.get())
            resolveService().setIsHalfTimes(state);
        else
            pendingActions.add(() -> resolveService().setIsHalfTimes(state));
    }

    public static void setContentId2(String id) {
        if (initialized.get())
            resolveService().setContentId(id);
        else
            pendingActions.add(() -> resolveService().setContentId(id));
    }

    public static void setDoubleIntervalWhenWallpaperServiceAlive(boolean state) {
        if (initialized.get())
            resolveService().setIsDoubleIntervalWhenWallpaperServiceAlive(state);
        else
            pendingActions.add(() -> resolveService().setIsDoubleIntervalWhenWallpaperServiceAlive(state));
    }

    /**
     * If the service is resolved, it registers its own callbacks on the application. Otherwise
     * that registration is queued, and until resolution activity creations and stops are counted
     * in an MMKV store.
     */
    public static void setupLifecycleTracking(final Application application) {
        LogUtils.logd(StringLookup.getString(""), StringLookup.getString(""));
        if (initialized.get())
            resolveService().registerCallbacks(application);
        else {
            Runnable runnable = () -> resolveService().registerCallbacks(application);
            pendingActions.add(runnable);
            // A path under the app's files directory, used only by the API 19 branch below.
            final String storagePath = application.getFilesDir().getAbsolutePath() + StringLookup.getString("");
            // On API 19, MMKV gets that root directory and a loader that loads its native
            // libraries through LibraryLoader; every other level uses MMKV's default setup.
            if (Build.VERSION.SDK_INT == 19) {
                MMKV.initialize(storagePath, libName -> LibraryLoader.loadLibrary(application, libName));
            } else {
                MMKV.initialize(application);
            }
            // MULTI_PROCESS_MODE lets the app's other processes read and write the same store.
            final MMKV store = MMKV.mmkvWithID(StringLookup.getString(""), MMKV.MULTI_PROCESS_MODE);
            // Only the main process, whose name equals the package name, resets the stored boolean
            // to false and the count to 0, so secondary processes starting later do not wipe the
            // state.
            if (application.getPackageName().equals(AppUtils2.getProcessName(application))) {
                store.putBoolean(StringLookup.getString(""), false);
                store.putInt(StringLookup.getString(""), 0);
            }
            // Track activity counts in the shared store while the service is not yet resolved
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Counting stops once the service is resolved. Example: a stored count of 0
                    // becomes 1, and the boolean is set to true if it was false.
                    if (!ComponentFacade.getInitialized().get()) {
                        boolean value = store.getBoolean(StringLookup.getString(""), false);
                        int currentCount = store.getInt(StringLookup.getString(""), 0);
                        currentCount++;
                        store.putInt(StringLookup.getString(""), currentCount);
                        if (!value)
                            store.putBoolean(StringLookup.getString(""), true);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivityResumed(Activity activity) {}

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {
                    // The count drops by one on each stop, but the boolean is cleared only when
                    // the count read before the decrement was already 0. Example: a count of 1
                    // writes 0 and keeps true; a further stop reads 0, writes -1 and clears it.
                    if (!ComponentFacade.getInitialized().get()) {
                        boolean value = store.getBoolean(StringLookup.getString(""), false);
                        int currentCount = store.getInt(StringLookup.getString(""), 0);
                        store.putInt(StringLookup.getString(""), currentCount - 1);
                        if (currentCount == 0 && value)
                            store.putBoolean(StringLookup.getString(""), false);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityDestroyed(Activity activity) {}
            });
        }
    }
}
