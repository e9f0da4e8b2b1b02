// Stand-in for the rommatch permission library's PermissionRetainDialog: asks the user to go on repairing
// permissions; "continue" runs the callback.
package com.test.rommatch.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public final class PermissionRetainDialog {
    private PermissionRetainDialog() {
    }

    public static void show(Activity activity, Runnable confirmCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("权限未修复完成，来电秀可能无法正常显示")
                .setPositiveButton("继续修复", (dialog, which) -> {
                    dialog.dismiss();
                    if (confirmCallback != null) {
                        confirmCallback.run();
                    }
                })
                .setNegativeButton("放弃", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
