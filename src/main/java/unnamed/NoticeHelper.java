package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.dialog.DenyPermissionHintDialog;

/**
 * The notice shown on a page after the user closed the permission dialog without granting: the
 * hint that the call show stays off until the permissions are granted.
 */
public class NoticeHelper {

    public static void showNotice(FragmentActivity activity, String page) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DenyPermissionHintDialog.show(activity, null);
    }
}
