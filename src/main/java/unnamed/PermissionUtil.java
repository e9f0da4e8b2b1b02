package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Permission checks of the app, one place for all names the screens use.
 * <p>
 * Runtime permissions: what call show needs ({@link PermissionHelper#callShowPermissions()}).
 * Special permissions, by the ids of the fix tool: 1 overlay ("展示来电视频"), 2 notification access
 * ("读取来电通知"), 31 write settings (ringtones), and the ROM settings without an Android API
 * that the user confirms in the fix tool and {@link PermissionStore} remembers: 3 auto start, 32
 * lock-screen show, 100 background pop-up (also under the SpUtils keys the fix tool writes).
 */
public class PermissionUtil {

    public static final int ID_OVERLAY = 1;
    public static final int ID_NOTIFICATION = 2;
    public static final int ID_AUTO_START = 3;
    public static final int ID_WRITE_SETTINGS = 31;
    public static final int ID_LOCK_SCREEN = 32;
    public static final int ID_BACKGROUND_POPUP = 100;

    /** The answer of {@link #getPermissionStatus(Context, int, int)} for a granted permission. */
    public static final int STATUS_GRANTED = 3;
    public static final int STATUS_DENIED = 2;

    private static final int[] SYSTEM_IDS = {ID_OVERLAY, ID_NOTIFICATION, ID_AUTO_START, ID_WRITE_SETTINGS, ID_LOCK_SCREEN, ID_BACKGROUND_POPUP};
    private static final int[] ROM_IDS = {ID_AUTO_START, ID_LOCK_SCREEN, ID_BACKGROUND_POPUP};

    private static final String KEY_LOGGED_IN = "user_logged_in";

    private static Context app() {
        return CallShowApplication.getContext();
    }

    // ------------------------------------------------------------ runtime permissions

    public static boolean hasPermission(String permission, Context context) {
        return PermissionHelper.hasPermission(permission, context);
    }

    /** The call-show runtime permissions are all granted. */
    public static boolean hasPermission() {
        return PermissionHelper.hasPermission(null, app());
    }

    public static boolean hasAllPermissions() {
        return hasPermission();
    }

    public static boolean isAllGranted() {
        return hasPermission();
    }

    public static boolean isAllPermissionGranted() {
        return hasPermission();
    }

    public static boolean isPermissionGranted() {
        return hasPermission();
    }

    public static boolean hasThemePermissions() {
        return hasPermission();
    }

    public static boolean hasCallPermission() {
        return hasPermission();
    }

    public static boolean isGranted() {
        return hasPermission();
    }

    public static boolean hasPermissions(Activity activity) {
        return PermissionHelper.hasPermission(null, activity);
    }

    public static boolean hasNecessaryPermissions(Activity activity) {
        return hasPermissions(activity);
    }

    public static boolean hasRequiredPermissions(Activity activity) {
        return hasPermissions(activity);
    }

    /** One permission by its Android name, or a group by its name ("电话", "通讯录", "存储"). */
    public static boolean isPermissionGranted(String permission, Context context) {
        List<String> group = getPermissionGroups().get(permission);
        if (group != null) {
            return PermissionHelper.hasPermission(null, context) && isAll(context, group);
        }
        return PermissionHelper.hasPermission(permission, context);
    }

    private static boolean isAll(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!PermissionHelper.hasPermission(permission, context)) {
                return false;
            }
        }
        return true;
    }

    /** The runtime permissions by the name the reports use. */
    public static Map<String, List<String>> getPermissionGroups() {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("电话", new ArrayList<>(Arrays.asList(PermissionHelper.permissionsOf(PermissionHelper.GROUP_PHONE))));
        groups.put("通讯录", new ArrayList<>(Arrays.asList(PermissionHelper.permissionsOf(PermissionHelper.GROUP_CONTACTS))));
        groups.put("存储", new ArrayList<>(Arrays.asList(PermissionHelper.permissionsOf(PermissionHelper.GROUP_STORAGE))));
        return groups;
    }

    /** The launch permissions (phone state and storage) not granted yet. */
    public static List<String> getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        String[] launch = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : launch) {
            if (!PermissionHelper.hasPermission(permission, app())) {
                missing.add(permission);
            }
        }
        return missing;
    }

    // ------------------------------------------------------------ special permissions

    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission() {
        return hasOverlayPermission(app());
    }

    public static boolean isGranted(Context context) {
        return hasOverlayPermission(context);
    }

    public static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean hasSettingPermission() {
        return canWriteSettings(app());
    }

    public static boolean hasWriteSettingsPermission(Context context) {
        return canWriteSettings(context);
    }

    /** Ringtones can be set: the write-settings permission is held. */
    public static boolean hasPermission(Context context) {
        return canWriteSettings(context);
    }

    public static boolean hasRingtonePermission(Context context) {
        return canWriteSettings(context);
    }

    public static boolean canSetRing(Context context) {
        return canWriteSettings(context);
    }

    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Whether the permission of a fix-tool id is held. */
    public static boolean isSpecialGranted(Context context, int id) {
        switch (id) {
            case ID_OVERLAY:
                return hasOverlayPermission(context);
            case ID_NOTIFICATION:
                return hasNotificationAccess(context);
            case ID_WRITE_SETTINGS:
                return canWriteSettings(context);
            case ID_AUTO_START:
                return PermissionStore.isGranted(id) || SdkSwitchHelper.getBoolean("cm_permission_auto_start");
            case ID_LOCK_SCREEN:
                return PermissionStore.isGranted(id) || SdkSwitchHelper.getBoolean("screen_lock_display");
            case ID_BACKGROUND_POPUP:
                return PermissionStore.isGranted(id) || SdkSwitchHelper.getBoolean("start_bg_activity");
            default:
                return PermissionStore.isGranted(id);
        }
    }

    /** {@link #STATUS_GRANTED} (3) when the permission of the id is held, else {@link #STATUS_DENIED}. */
    public static int getPermissionStatus(Context context, int id, int mode) {
        return isSpecialGranted(context, id) ? STATUS_GRANTED : STATUS_DENIED;
    }

    public static int checkPermission(Context context, int id, int mode) {
        return getPermissionStatus(context, id, mode);
    }

    /** Every fix-tool permission id with whether it is held. */
    public static Map<Integer, Boolean> getPermissionStates(Context context) {
        Map<Integer, Boolean> states = new LinkedHashMap<>();
        for (int id : SYSTEM_IDS) {
            states.put(id, isSpecialGranted(context, id));
        }
        return states;
    }

    public static Map<Integer, Boolean> getPermissionStatus(Context context) {
        return getPermissionStates(context);
    }

    /** The ROM settings only (auto start, lock-screen show, background pop-up). */
    public static Map<Integer, Boolean> getSpecialPermissionStates(Context context) {
        Map<Integer, Boolean> states = new LinkedHashMap<>();
        for (int id : ROM_IDS) {
            states.put(id, isSpecialGranted(context, id));
        }
        return states;
    }

    /** The fix-tool list: one entry per permission id, with its state. */
    public static ArrayList<AutoPermission> getPermissionList() {
        ArrayList<AutoPermission> list = new ArrayList<>();
        for (int id : SYSTEM_IDS) {
            AutoPermission permission = new AutoPermission(id, PermissionRequester.getPermissionName(id));
            permission.setOpen(isSpecialGranted(app(), id));
            list.add(permission);
        }
        return list;
    }

    /** Nothing in the fix tool is left to repair: all ids and the device-admin / battery flags. */
    public static boolean isAllFixed() {
        for (Boolean granted : getPermissionStates(app()).values()) {
            if (!granted) {
                return false;
            }
        }
        for (Integer id : FixToolActivity.permissionNames.keySet()) {
            if (!PermissionStore.isGranted(id)) {
                return false;
            }
        }
        return !needsExtraPermission() || VideoDataLoader.isEnabled(app());
    }

    // ------------------------------------------------------------ the default dialer

    /** Android 6.0 and up let an app replace the call screen as the default dialer. */
    public static boolean isCallScreenSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean needsExtraPermission() {
        return isCallScreenSupported();
    }

    public static boolean canSetDefaultDialer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = app().getSystemService(RoleManager.class);
            return roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER);
        }
        return isCallScreenSupported();
    }

    // ------------------------------------------------------------ other switches

    /** The permission SDK is ready once the helper has the application. */
    public static boolean isSdkReady() {
        return app() != null;
    }

    /** The resident notification bar exists on every supported version. */
    public static boolean supportsNotificationBar() {
        return true;
    }

    /** Ads may show: neither the ad shield nor the store-review mode is on. */
    public static boolean canShowAd() {
        CallShowApplication application = CallShowApplication.getCallShowApplication();
        return application != null && !application.isAdvertShield() && !application.isStoreCheckHide();
    }

    /** The "nature" store-review layout; the v1 tree has no switch that turns it on. */
    public static boolean isNatureTrial() {
        return false;
    }

    /** A push with the permission guide: opens the fix tool. */
    public static void launch(String redirectUrl) {
        Intent intent = new Intent(app(), FixToolActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(intent);
    }

    /**
     * The permission guide of a page (the ad-controller key names the page): when call-show
     * permissions are missing they are asked for, and the answer comes back as the result of
     * requestCode.
     */
    public static void requestPermission(String key, int requestCode, Activity activity) {
        if (activity == null || activity.isFinishing() || hasPermission()) {
            return;
        }
        PermissionRequester.getInstance().requestPermission(activity, requestCode);
    }

    // ------------------------------------------------------------ login (WeChat)

    public static boolean isUserLoggedIn() {
        return app().getSharedPreferences(PermissionStore.PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setUserLoggedIn(boolean loggedIn) {
        app().getSharedPreferences(PermissionStore.PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    static boolean isGrantedRuntime(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
