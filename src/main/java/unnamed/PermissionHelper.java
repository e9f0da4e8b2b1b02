package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obraren.callshow.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests of the call-show screens. A request names an Android permission
 * group ("android.permission-group.STORAGE", CONTACTS, PHONE) or a single permission; the
 * requests without a name ask for the permissions call show needs (phone and contacts). Already
 * granted permissions answer at once; else the system dialog is shown through a headless fragment
 * of the asking activity ({@link RequestFragment}) and the callback gets the answer.
 */
public class PermissionHelper {

    /** Granted or denied. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /** Granted or denied, with the details. */
    public interface PermissionResultListener {
        void onGranted(PermissionResult result);

        void onDenied(PermissionResult result);
    }

    /** Same as {@link PermissionResultListener}, for the requests made with a page name. */
    public interface PromptCallback extends PermissionResultListener {
    }

    /** Denied once, or denied with "don't ask again". */
    public interface PermissionRequestListener {
        void onGranted();

        void onDenied();

        void onDeniedForever();
    }

    /** onCancel: denied with "don't ask again". */
    public interface PermissionListener {
        void onGranted();

        void onDenied();

        void onCancel();
    }

    /** onCancelled: denied with "don't ask again". */
    public interface PermissionDialogCallback {
        void onGranted();

        void onDenied();

        void onCancelled();
    }

    /** onConfirm: all granted; onCancel: something denied. */
    public interface DialogCallback {
        void onConfirm(PermissionResult result);

        void onCancel(PermissionResult result);
    }

    /** Receives the raw answer of one request. */
    private interface Answer {
        void onResult(PermissionResult result);
    }

    public static final String GROUP_STORAGE = "android.permission-group.STORAGE";
    public static final String GROUP_CONTACTS = "android.permission-group.CONTACTS";
    public static final String GROUP_PHONE = "android.permission-group.PHONE";

    private static Application application;
    private static boolean requesting;

    public static void init(Application app) {
        application = app;
    }

    /** Forgets a request in flight, e.g. when the screen that asked goes away. */
    public static void clear() {
        requesting = false;
    }

    /** The permissions behind a group name, or the name itself when it is a single permission. */
    public static String[] permissionsOf(String groupOrPermission) {
        if (groupOrPermission == null) {
            return callShowPermissions();
        }
        switch (groupOrPermission) {
            case GROUP_STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case GROUP_CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
            case GROUP_PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
            default:
                return new String[]{groupOrPermission};
        }
    }

    /** What the call screen needs: the phone state, calls (answer on 8.0 and up) and contacts. */
    public static String[] callShowPermissions() {
        List<String> list = new ArrayList<>(Arrays.asList(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            list.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        return list.toArray(new String[0]);
    }

    private static Context appContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        return application;
    }

    private static boolean isGranted(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context app = appContext(context);
        for (String permission : permissions) {
            if (app == null || app.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(String groupOrPermission, Context context) {
        return isGranted(context, permissionsOf(groupOrPermission));
    }

    public static boolean hasPermissionGroup(String group, Context context) {
        return hasPermission(group, context);
    }

    /** Runs the request; answers at once when everything is granted. */
    private static void ask(Activity activity, String[] permissions, Answer answer) {
        if (isGranted(activity, permissions)) {
            answer.onResult(new PermissionResult(new ArrayList<>(Arrays.asList(permissions)), null, null));
            return;
        }
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            // no place to receive the answer: ask the system and count it as denied for now
            if (activity != null && !activity.isFinishing()) {
                ActivityCompat.requestPermissions(activity, permissions, RequestFragment.REQUEST_CODE);
            }
            answer.onResult(new PermissionResult(null, new ArrayList<>(Arrays.asList(permissions)), null));
            return;
        }
        requesting = true;
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.answer = result -> {
            requesting = false;
            answer.onResult(result);
        };
        try {
            manager.beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // inside another transaction: added with the next round
            manager.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Asks for the permissions once it is attached, hands the answer on and removes itself.
     */
    public static class RequestFragment extends Fragment {

        static final String TAG = "unnamed.PermissionHelper.RequestFragment";
        static final int REQUEST_CODE = 0x5E7;

        String[] permissions;
        Answer answer;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || answer == null) {
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, names, grantResults);
            if (requestCode != REQUEST_CODE || answer == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else if (shouldShowRequestPermissionRationale(names[i])) {
                    denied.add(names[i]);
                } else {
                    deniedForever.add(names[i]);
                }
            }
            Answer target = answer;
            answer = null;
            remove();
            target.onResult(new PermissionResult(granted, denied, deniedForever));
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    private static void ask(Activity activity, String[] permissions, PermissionCallback callback) {
        ask(activity, permissions, result -> {
            if (result.isAllGranted()) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        });
    }

    private static void ask(Activity activity, String[] permissions, PermissionResultListener listener) {
        ask(activity, permissions, result -> {
            if (result.isAllGranted()) {
                listener.onGranted(result);
            } else {
                listener.onDenied(result);
            }
        });
    }

    // ---- a named group or permission ----

    public static void requestPermission(String group, Activity activity, PermissionCallback callback) {
        ask(activity, permissionsOf(group), callback);
    }

    public static void requestPermissionGroup(String group, Activity activity, PermissionCallback callback) {
        ask(activity, permissionsOf(group), callback);
    }

    public static void requestGroupPermission(String group, Activity activity, PermissionCallback callback) {
        ask(activity, permissionsOf(group), callback);
    }

    public static void requestSinglePermission(String group, Activity activity, PermissionCallback callback) {
        ask(activity, permissionsOf(group), callback);
    }

    public static void request(String group, Activity activity, PermissionCallback callback) {
        ask(activity, permissionsOf(group), callback);
    }

    // ---- the call-show permissions; the page name is where the request came from ----

    public static void requestPermission(Activity activity, String page, PermissionResultListener listener) {
        ask(activity, callShowPermissions(), listener);
    }

    public static void requestPermissionWithPrompt(Activity activity, String page, PromptCallback callback) {
        ask(activity, callShowPermissions(), (PermissionResultListener) callback);
    }

    public static void checkBeforeSetTheme(Activity activity, String page, PermissionResultListener listener) {
        ask(activity, callShowPermissions(), listener);
    }

    public static void requestPermissionGroup(Activity activity, String page, PermissionResultListener listener) {
        ask(activity, callShowPermissions(), listener);
    }

    public static void requestPermissionDialog(Activity activity, String page, DialogCallback callback) {
        ask(activity, callShowPermissions(), result -> {
            if (result.isAllGranted()) {
                callback.onConfirm(result);
            } else {
                callback.onCancel(result);
            }
        });
    }

    public static void requestPermissionWithCallback(Activity activity, PermissionCallback callback) {
        ask(activity, callShowPermissions(), callback);
    }

    public static void requestPermissionDirect(Activity activity, PermissionCallback callback) {
        ask(activity, callShowPermissions(), callback);
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        ask(activity, callShowPermissions(), callback);
    }

    /** The given permissions. */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        ask(activity, permissions, callback);
    }

    public static void requestPermissionWithRationale(Activity activity, PermissionRequestListener listener) {
        ask(activity, callShowPermissions(), result -> {
            if (result.isAllGranted()) {
                listener.onGranted();
            } else if (!result.deniedForever.isEmpty()) {
                listener.onDeniedForever();
            } else {
                listener.onDenied();
            }
        });
    }

    public static void requestCorePermission(Activity activity, PermissionListener listener) {
        ask(activity, callShowPermissions(), result -> {
            if (result.isAllGranted()) {
                listener.onGranted();
            } else if (!result.deniedForever.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onDenied();
            }
        });
    }

    public static void requestPermissionsWithDialog(Activity activity, PermissionDialogCallback callback) {
        ask(activity, callShowPermissions(), result -> {
            if (result.isAllGranted()) {
                callback.onGranted();
            } else if (!result.deniedForever.isEmpty()) {
                callback.onCancelled();
            } else {
                callback.onDenied();
            }
        });
    }

    // ---- the permission lists of the hint dialogs ----

    private static String nameOf(String permission) {
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.ANSWER_PHONE_CALLS:
                return "电话权限";
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                return "通讯录权限";
            default:
                return "存储权限";
        }
    }

    /** The names of the call-show permissions not granted yet, each once. */
    public static List<String> getDenyPermissionList(Activity activity) {
        Set<String> names = new LinkedHashSet<>();
        for (String permission : callShowPermissions()) {
            if (!isGranted(activity, new String[]{permission})) {
                names.add(nameOf(permission));
            }
        }
        return new ArrayList<>(names);
    }

    /** The names of all call-show permissions, each once. */
    public static List<String> getPermissions(Activity activity) {
        Set<String> names = new LinkedHashSet<>();
        for (String permission : callShowPermissions()) {
            names.add(nameOf(permission));
        }
        return new ArrayList<>(names);
    }

    /** The list icon of a permission name. */
    public static int getIconRes(String name) {
        if (name != null) {
            if (name.contains("通知")) {
                return R.mipmap.ic_permission_notify;
            }
            if (name.contains("悬浮")) {
                return R.mipmap.ic_permission_floatwindow;
            }
            if (name.contains("自启")) {
                return R.mipmap.ic_permission_autostart;
            }
            if (name.contains("锁屏")) {
                return R.mipmap.ic_permission_loacksrc;
            }
            if (name.contains("后台")) {
                return R.mipmap.ic_permission_background_jump;
            }
        }
        return R.mipmap.ic_permission_call;
    }

    public static boolean isRequesting() {
        return requesting;
    }
}
