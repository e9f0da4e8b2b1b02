package unnamed;

import android.content.Context;

import com.obraren.callshow.dialog.PermissionTipsDialog;
import com.test.rommatch.adapters.PermissionListAdapter;
import com.test.rommatch.entity.AutoPermission;

import java.util.List;

/**
 * Keeps the permission-tips list up to date: each check reads the state of every listed
 * permission again, refreshes the list, and runs the done action once nothing is missing.
 */
public class PermissionChecker {

    public final PermissionListAdapter adapter;
    public final PermissionTipsDialog dialog;
    public final Runnable onAllGranted;

    public PermissionChecker(PermissionListAdapter adapter, PermissionTipsDialog dialog, Runnable onAllGranted) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.onAllGranted = onAllGranted;
    }

    public static boolean hasWriteSettingsPermission(Context context) {
        return PermissionUtil.canWriteSettings(context);
    }

    public static boolean hasPermission(Context context) {
        return PermissionUtil.hasPermission(context);
    }

    private void refresh(List<AutoPermission> permissions) {
        Context context = dialog.getContext();
        if (context == null || permissions == null) {
            return;
        }
        for (AutoPermission permission : permissions) {
            permission.setOpen(PermissionUtil.isSpecialGranted(context, permission.getPermissionId()));
        }
    }

    public void startCheck(List<AutoPermission> permissions, Runnable done) {
        refresh(permissions);
        if (isPermissionsGranted(permissions) && onAllGranted != null) {
            onAllGranted.run();
        }
        if (done != null) {
            done.run();
        }
    }

    public void updateList(List<AutoPermission> permissions) {
        refresh(permissions);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isPermissionsGranted(List<AutoPermission> permissions) {
        if (permissions == null) {
            return true;
        }
        for (AutoPermission permission : permissions) {
            if (!permission.isOpen()) {
                return false;
            }
        }
        return true;
    }
}
