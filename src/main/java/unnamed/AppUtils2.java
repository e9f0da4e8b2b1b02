/*
 * Static Android helpers that look up installed packages, versions, icons and labels through
 * PackageManager, inspect running tasks, processes and services through ActivityManager, and start
 * activities, settings pages and APK installs. Most lookups catch their own exceptions and return
 * 0, an empty string, null or false instead, so callers must check for these defaults rather than
 * catch anything. Most activity launches go through startActivitySafely, which reports success as
 * a boolean, and both install methods build their intent with buildInstallIntent. Two static
 * fields hold shared state: a cached first-install time that is filled on the first successful
 * lookup, and a replaceable ActivityStarter that is tried before the other install paths.
 * System-service names, actions, URIs and keys are mostly fetched from StringLookup at the moment
 * of each call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppUtils2 {

    /**
     * Cache for getFirstInstallTime, where 0 means not loaded yet. A lookup that fails leaves it
     * at 0, so the next call tries again.
     */
    public static long firstInstallTime;
    /**
     * Public and mutable, so other code can replace it. installApkWithFallback uses it before any
     * other path whenever isEnabled returns true.
     */
    public static ActivityStarter installer = new ActivityStarter();

    /**
     * Returns false instead of throwing when no activity matches or the start is refused. One such
     * case is a non-Activity context used without FLAG_ACTIVITY_NEW_TASK. The exception is only
     * printed.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getExternalStoragePath() {

        // The storage root is returned only when the current storage state equals this looked-up
        // value, ignoring case. Every other state gives null.
        String cx = StringLookup.getString("");
        String text;
        if (Environment.getExternalStorageState().equalsIgnoreCase(cx)) {
            text = Environment.getExternalStorageDirectory().toString();
            return text;
        }
        return null;
    }

    /**
     * Tries three sources in order and returns the first non-empty name. These are
     * Application.getProcessName on API 28 and later, then a file path built from the current pid,
     * then the ActivityManager process list matched by pid.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        try {
            String prefix = StringLookup.getString("");
            String suffix = StringLookup.getString("");

            int pid = android.os.Process.myPid();
            // The path is the prefix, then the decimal pid, then the suffix. For pid 1234 the
            // middle part is the text "1234".
            File file = new File(prefix + pid + suffix);
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // On an empty file readLine returns null and trim throws a NullPointerException. The
            // catch absorbs it and control falls through to the ActivityManager lookup.
            String name = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringLookup.getString(""));
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        // Reflection is used only when the process list itself is null. A non-null list that lacks
        // this pid gives null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } else {
            return getReflectedString();
        }
        return null;
    }

    /**
     * Returns 0 when the package is not found or the lookup throws, so 0 cannot be told apart from
     * a failure.
     */
    public static int getVersionCode(Context context, String pkgName) {
        int code = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            code = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns an empty string when the lookup fails. It can still return null if the package
     * declares no version name.
     */
    public static String getVersionName(Context context, String pkgName) {
        String name = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            name = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }


    /**
     * Returns true only when startActivity returned without throwing. A null uri gives false
     * before any intent is built.
     */
    public static boolean startUriActivity(Context context, String uri) {
        boolean success = false;
        if (uri == null) {
            return success;
        }
        Uri intentUri = Uri.parse(uri);
        if (intentUri != null) {
            Intent viewAction = new Intent(StringLookup.getString(""), intentUri);
            viewAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // The flag is set before the call so that the catch can reset it to false if the
                // start throws.
                success = true;
                context.startActivity(viewAction);
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * First tries the scheme with one looked-up prefix. If no activity resolves that, it retries
     * with a second prefix. If neither resolves, nothing is started and nothing is reported.
     */
    public static void openSchemeUrl(Context activity, String scheme) {
        Uri uri = Uri.parse(StringLookup.getString("") + scheme);
        Intent intent = new Intent(StringLookup.getString(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivitySafely(activity, intent);
        } else {
            intent.setData(Uri.parse(StringLookup.getString("") + scheme));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                startActivitySafely(activity, intent);
            }
        }
    }

    /**
     * Compares the class name of the top activity in the most recent task with name exactly. Any
     * exception, such as an empty task list or a null service, returns false. On API 21 and later
     * getRunningTasks reports only the caller's own tasks.
     */
    public static boolean isTopActivity(Context context, String name) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringLookup.getString(""));
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ComponentName componentName = tasks.get(0).topActivity;
            String currentName = componentName.getClassName();
            if (currentName.equals(name)) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Existence is tested with getPackageInfo. A NameNotFoundException is swallowed and leaves
     * mInfo null, so the result is false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        if (context == null || packageName == null) {
            return result;
        }
        PackageInfo mInfo = null;
        try {
            PackageManager pManager = context.getPackageManager();
            mInfo = pManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        if (mInfo != null) {
            result = true;
        }
        return result;
    }

    /**
     * Resolves one fixed looked-up intent and reports whether any activity that handles it belongs
     * to packageName. Matching stops at the first hit, which is logged.
     */
    public static boolean isAppInMarket(Context context, String packageName) {
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(StringLookup.getString(""));
        Uri uri = Uri.parse(StringLookup.getString(""));
        intent.setData(uri);
        List<ResolveInfo> uriinfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : uriinfo) {
            if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                LogUtils.logd(StringLookup.getString(""), info.activityInfo.packageName);
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one activity resolves the looked-up action with the looked-up URI.
     */
    public static boolean isBrowserAvailable(Context context) {
        Uri uri = Uri.parse(StringLookup.getString(""));
        Intent intent = new Intent(StringLookup.getString(""), uri);
        ComponentName resolveInfo = intent.resolveActivity(context.getPackageManager());
        return resolveInfo != null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasUsageStatsAccess(Context context) {

        // Access is treated as granted when a yearly query over the last year returns at least one
        // entry. A denied permission and a year with no recorded usage both give false, because
        // queryUsageStats2 returns null or an empty list.
        Calendar calendar = Calendar.getInstance();
        long end = calendar.getTimeInMillis();
        // The window reaches exactly one calendar year back from now. A call at noon looks back to
        // noon on the same date one year earlier.
        calendar.add(Calendar.YEAR, -1);
        long start = calendar.getTimeInMillis();
        List<UsageStats> usageStatsList = queryUsageStats2(context, UsageStatsManager.INTERVAL_YEARLY, start, end);
        return usageStatsList != null && usageStatsList.size() > 0;
    }

    /**
     * Same logic as isAppInMarket, using its own looked-up action, URI and log tag.
     */
    public static boolean isAppInMarketStore(Context context, String packageName) {
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(StringLookup.getString(""));
        Uri uri = Uri.parse(StringLookup.getString(""));
        intent.setData(uri);
        List<ResolveInfo> uriinfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : uriinfo) {
            if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                LogUtils.logd(StringLookup.getString(""), info.activityInfo.packageName);
                return true;
            }
        }
        return false;
    }

    /**
     * Starts true and turns false only if an exception is thrown while getting the launch intent
     * or starting it. Each such exception is printed.
     */
    public static boolean launchApp(Context context, String pkgName) {
        boolean success = true;
        try {
            Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Works like startActivitySafely, but the result comes back to the activity's onActivityResult
     * with this request code.
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int code) {
        try {
            activity.startActivityForResult(intent, code);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Queries all activities that match the looked-up category and action, then reports whether
     * packageName owns one of them. The loop stops at the first match.
     */
    public static boolean isLauncherPackage(String packageName, Context context) {
        boolean isLauncher = false;
        if (packageName == null || context == null) {
            return isLauncher;
        }
        Intent t1 = new Intent();
        t1.addCategory(StringLookup.getString(""));
        t1.setAction(StringLookup.getString(""));
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(t1, 0);
        if (launchers != null) {
            for (ResolveInfo res : launchers) {
                if (res.activityInfo != null && res.activityInfo.packageName != null && res.activityInfo.packageName.equals(packageName)) {
                    isLauncher = true;
                    break;
                }
            }
        }
        return isLauncher;
    }

    /**
     * Errors from an unresolvable action are swallowed by startActivitySafely.
     */
    public static void openSettingsPage(Context context) {
        Intent intent = new Intent(StringLookup.getString(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /*
     * 判断当前激活的栈顶APP
     * */
    public static boolean isTopPackage(Context context, String pkgName) {
        // A null context or package name returns false before ActivityManager is touched.
        if (context == null || pkgName == null) {
            return false;
        }

        try {
            // As in isTopActivity, on API 21 and later only this app's own tasks are reported. Any
            // exception gives false.
            ActivityManager am = (ActivityManager) context.getSystemService(StringLookup.getString(""));
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // The empty-list guard keeps get(0) from throwing. For a top-activity package other
            // than pkgName it falls through to false.
            if (!tasks.isEmpty()) {
                String name = tasks.get(0).topActivity.getPackageName();
                if (name.equals(pkgName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Loads a class by its looked-up name without initialising it, then calls a declared
     * no-argument method on it with a null receiver, so the method must be static. The value is
     * returned only if it is a String. Any Throwable, such as a missing class or method, gives
     * null.
     */
    public static String getReflectedString() {
        String result = null;
        try {
            Class<?> claz = Class.forName(StringLookup.getString(""), false, Application.class.getClassLoader());
            Method mthd = claz.getDeclaredMethod(StringLookup.getString(""));
            mthd.setAccessible(true);
            Object returned = mthd.invoke(null);
            if (returned instanceof String) result = (String) returned;
        } catch (Throwable tr) {
        }
        return result;
    }

    /**
     * 获取第一次安装时间
     **/
    public static long getFirstInstallTime(Context context) {
        // Returns the cached value once a non-zero time has been stored.
        if (firstInstallTime != 0) {
            return firstInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            long first_t = info.firstInstallTime;
            long last_t = info.lastUpdateTime;
            // Logs the first-install and last-update times together, but only the first-install
            // time is cached.
            LogUtils.logd(StringLookup.getString(""), StringLookup.getString("") + first_t + StringLookup.getString("") + last_t);
            firstInstallTime = first_t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static void openDefaultSettings(Context context) {
        // Like openSettingsPage, but with its own looked-up action. Failures are swallowed.
        Intent intent = new Intent(StringLookup.getString(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    public static void openSystemIntent(Context context) {
        // There is no catch here, so if no activity handles the action the exception reaches the
        // caller, unlike openSettingsPage.
        Intent intent = new Intent(StringLookup.getString(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPermissionSettings(Context context) {

        // When the looked-up permission is held, the looked-up action is started. Otherwise the
        // permission is requested with request code 1001, and the answer arrives in the Activity's
        // onRequestPermissionsResult. A non-Activity context without the permission does nothing.
        if (ContextCompat.checkSelfPermission(context, StringLookup.getString("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringLookup.getString(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions(
                    (Activity) context,
                    new String[]{StringLookup.getString("")},
                    1001);
        }
    }

    /**
     * @return 判断Service是否开启
     */
    public static boolean isServiceRunning(Context context, String classServiceName) {

        // Scans at most 100 running services and matches the service class name exactly. On API 26
        // and later the platform reports only the caller's own services.
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(StringLookup.getString(""));
        ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) manager.getRunningServices(100);

        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo info = serviceList.get(i);
            if (info.service != null && info.service.getClassName().toString().equals(classServiceName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(StringLookup.getString(""));
            if (activityManager == null) return false;
            // get all the current running processes
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager
                    .getRunningAppProcesses();

            if (runningProcesses == null)
                return false;

            String packageName = context.getPackageName();

            // only the first process named after the package is checked
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                // Any importance other than IMPORTANCE_FOREGROUND gives false, including
                // IMPORTANCE_VISIBLE. isAppInBackground, by contrast, counts VISIBLE as not in the
                // background.
                if (processInfo.processName.equals(packageName)) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                    return false;
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * 检测Intent是否可用
     */
    public static boolean canResolveComponent(Context context, ComponentName component) {
        // True when at least one activity resolves for an intent aimed at exactly this component.
        // Null arguments and lookup failures give false.
        if (context == null || component == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(component);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                    0);
            if (list != null && !list.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An exception or OutOfMemoryError while loading the icon is swallowed, and null is returned.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            drawable = info.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {

        }
        return drawable;
    }

    public static void openOwnAppStore(Context context) {
        // Same two-step resolve and fallback as openSchemeUrl, with this app's own package name
        // appended to each looked-up prefix.
        Uri uri = Uri.parse(StringLookup.getString("") + context.getPackageName());
        Intent intent = new Intent(StringLookup.getString(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringLookup.getString("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }

    /**
     * Returns null for null arguments, an unknown activity or an out-of-memory error while
     * loading.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName activityName) {
        if (context == null || activityName == null) {
            return null;
        }
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            drawable = pm.getActivityIcon(activityName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        return drawable;
    }

    /**
     * info.icon is 0 when the app declares no icon, which looks the same as a failed lookup.
     */
    public static int getAppIconResId(Context context, String packageName) {
        if (context == null || packageName == null) {
            return 0;
        }
        int resId = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            resId = info.icon;

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {

        }
        return resId;
    }

    /**
     * Null when either argument is null or when the package has no launcher entry.
     */
    public static Intent getLaunchIntent(String packageName, Context paramActivity) {
        Intent localIntent = null;
        if ((packageName != null) && (paramActivity != null)) {
            PackageManager localPackageManager = paramActivity.getPackageManager();

            localIntent = localPackageManager.getLaunchIntentForPackage(packageName);

        }
        return localIntent;
    }

    /**
     * Returns an empty string when the package is unknown or the lookup throws.
     */
    public static String getAppLabel(Context context, String packageName) {
        String label = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            label = pm.getApplicationLabel(info).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Returns null rather than an empty list when the service lookup or the query throws.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUsageStats2(Context context, int intervalType, long beginTime, long endTime) {
        List<UsageStats> usageStatsList = null;
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(StringLookup.getString(""));
            usageStatsList = usageStatsManager.queryUsageStats(intervalType, beginTime, endTime);
        } catch (Exception e) {
        }
        return usageStatsList;
    }

    /**
     * Returns an empty string only for null arguments or a null label. Otherwise it uses whatever
     * loadLabel gives back.
     */
    public static String getApplicationLabel(Context context, ApplicationInfo info) {
        String label = "";
        if (context != null && info != null) {
            PackageManager pm = context.getPackageManager();
            CharSequence sequence = info.loadLabel(pm);
            if (sequence != null) {
                label = sequence.toString();
            }
        }
        return label;
    }

    /**
     * True as soon as any process reported by ActivityManager has the given pid.
     */
    public static boolean isProcessRunning(Context context, int pid) {
        ActivityManager localActivityManager = (ActivityManager) context.getSystemService(StringLookup.getString(""));
        for (ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo : localActivityManager.getRunningAppProcesses()) {
            if (localRunningAppProcessInfo.pid == pid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from the application context, which is why buildInstallIntent sets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static boolean installApk(Context context, File apkFile) {
        Intent intent = buildInstallIntent(context, apkFile);
        return startActivitySafely(context.getApplicationContext(), intent);
    }

    /**
     * Picks one of three paths and reports no result. The replaceable installer is used if it is
     * enabled. Otherwise ShellLauncher is used on API 29 and later, and startActivitySafely below
     * that.
     */
    public static void installApkWithFallback(Context context, File apkFile) {
        Intent intent = buildInstallIntent(context, apkFile);
        if (installer.isEnabled()) {
            installer.startActivity(context.getApplicationContext(), intent);
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            ShellLauncher.launch(context.getApplicationContext(), intent);
        } else {
            startActivitySafely(context.getApplicationContext(), intent);
        }
    }

    /**
     * Keeps the first launch time in preferences. The first call stores the current time and later
     * calls return that stored value. A stored 0 is treated as unset and gets overwritten.
     */
    public static long getFirstLaunchTime(Context context) {
        PrefStore prefs = new PrefStore(context, StringLookup.getString(""));
        long firstLaunch = prefs.getLong(StringLookup.getString(""));
        if (firstLaunch == 0L) {
            firstLaunch = System.currentTimeMillis();
            prefs.putLong(StringLookup.getString(""), firstLaunch);
        }
        return firstLaunch;
    }

    public static Drawable getAppIconFromInfo(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return null;
        }
        return info.loadIcon(context.getPackageManager());
    }

    /**
     * Returns null for a null context. Otherwise it returns the names of all installed packages
     * without FLAG_SYSTEM. System apps that were updated still carry that flag, so they are left
     * out as well.
     */
    public static List<String> listUserPackages(Context context) {
        if (context == null) {
            return null;
        }
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> result = new ArrayList<>();
        for (PackageInfo info : packages) {
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                result.add(info.packageName);
            }
        }
        return result;
    }

    public static boolean isAppInBackground() {
        // Uses the process-wide context from BaseApplicationProxy, not a parameter. A null
        // ActivityManager or process list counts as background.
        ActivityManager am = (ActivityManager) BaseApplicationProxy.getContext().getSystemService(StringLookup.getString(""));
        boolean background = true;
        if (am == null) return background;

        String packageName = BaseApplicationProxy.getContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return true;
        }
        // the last matching process decides
        for (ActivityManager.RunningAppProcessInfo process : appProcessInfoList) {
            if (process != null && process.processName.equals(packageName)) {
                int importance = process.importance;
                // Either IMPORTANCE_FOREGROUND or IMPORTANCE_VISIBLE counts as foreground. Any
                // other importance, for example a process kept only for a service, counts as
                // background.
                if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    background = false;// 前台
                } else {
                    background = true;// 后台
                }
            }
        }
        return background;
    }

    /**
     * Always returns an intent with the looked-up action, the read-grant flag and the new-task
     * flag. Data and type are set only when context is non-null and apkFile exists as a regular
     * file. In every other case the intent carries no data.
     */
    public static Intent buildInstallIntent(Context context, File apkFile) {
        Intent i = new Intent(StringLookup.getString(""));
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            Uri uri = null;
            // A content URI from FileProvider is used only when the app targets API 24 or later
            // and the device also runs API 24 or later. Those are the conditions in which handing
            // a file URI to another app raises FileUriExposedException. Otherwise a plain file URI
            // is used.
            boolean isNewVersion = (context.getApplicationInfo().targetSdkVersion
                    >= Build.VERSION_CODES.N) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
            if (isNewVersion) {
                // The authority is the package name plus a looked-up suffix. FileProvider needs it
                // to match a provider declared in the manifest, or getUriForFile throws.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + StringLookup.getString(""), apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            i.setDataAndType(uri, StringLookup.getString(""));
        }
        return i;
    }

    /** This app's version name. */
    public static String getVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /** Label of an installed app (the name shown under its icon). */
    public static String getAppName(Context context, String packageName) {
        return getAppLabel(context, packageName);
    }

    /**
     * Same result as isPackageInstalled, including false for null arguments.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** Brings this app to the front. */
    public static boolean launchApp(Context context) {
        return launchApp(context, context.getPackageName());
    }

    /** Shows the home screen. */
    public static void goToHome(Context context) {
        // Uses platform constants instead of looked-up strings. Failures are swallowed by
        // startActivitySafely.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, home);
    }
}
