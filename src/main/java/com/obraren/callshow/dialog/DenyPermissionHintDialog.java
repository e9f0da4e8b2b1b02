/*
 * Shows a non-cancelable dialog that lists the permissions still denied and has a button that
 * opens the permission settings page. Pressing that button also starts a hint toast that repeats
 * every 5 seconds while the app is in the background, and marks the dialog as having sent the user
 * away. When the dialog resumes, a task posted 100 ms later sees that mark. It then stops the
 * toast loop through the shared static flag, dismisses the dialog and runs the caller's grant
 * callback. Pausing cancels that pending task.
 */
package com.obraren.callshow.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.PermissionDialogListAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.view.DenyPermissionToastView;

import unnamed.AdReporter;
import unnamed.DisplayUtils;
import unnamed.MainThreadHelper;
import unnamed.Logger;
import unnamed.AppUtils2;
import unnamed.PermissionHelper;
import unnamed.SettingsNavigator;
import unnamed.ViewUtils;

public class DenyPermissionHintDialog extends BaseDialog {

    public final static String TAG = DenyPermissionHintDialog.class.getSimpleName();

    /**
     * Passed to the settings navigator as the request code for the settings request this dialog
     * starts.
     */
    public int requestCode = 100;
    /**
     * Set both by the open button and by onActivityResult; while it is true, the next resume
     * closes the dialog. It is cleared only after a grant callback has run.
     */
    public boolean returnedFromSettings = false;
    public RecyclerView permissionListView;
    public PermissionDialogListAdapter permissionAdapter;
    /**
     * Static, so the static toast loop and every dialog instance share it; true stops the
     * repeating toast, and each showDenyToast call resets it to false.
     */
    public static boolean toastDismissed = false;

    public Runnable dismissTask;
    public Runnable grantCallback;

    public DenyPermissionHintDialog() {
    }

    /**
     * Builds the dialog with the callback to run once the user comes back from settings. It turns
     * off cancelling, reports the page event and then shows the dialog.
     */
    public static void show(FragmentActivity activity, Runnable r){
        DenyPermissionHintDialog dialog = new DenyPermissionHintDialog(activity);
        dialog.setCancelable(false);
        dialog.setGrantCallback(r);
        AdReporter.reportPage("视频详情页", 15);
        dialog.showDialog("check_close_callshow");
    }

    public DenyPermissionHintDialog(FragmentActivity context) {
        super(context);
    }

    public void setGrantCallback(Runnable r){
        grantCallback = r;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_permission_deny_permission_hint;
    }

    @Override
    public void initViews(View root) {
        bindClickListener(R.id.close_iv);
        bindClickListener(R.id.open);

        // closes the dialog once the user has come back from the settings page
        dismissTask = new Runnable() {

            @Override
            public void run() {
                // A resume that follows neither the open button nor a settings result does
                // nothing, so the dialog stays up.
                if(returnedFromSettings) {
                    // Set before dismissing so the toast loop stops at its next tick, even when no
                    // grant callback is set.
                    toastDismissed = true;
                    dismiss();
                    if(grantCallback != null){
                        grantCallback.run();
                        returnedFromSettings = false;
                    }
                }
            }
        };
    }

    @Override
    public void onViewClick(@IdRes int viewId) {
        if(viewId == R.id.close_iv) {
            trackClick("关闭");
            dismiss();
        } else if(viewId == R.id.open) {
            trackClick("去开启");
            // The flag is set after the navigation call, but that still works because the pause
            // and resume it causes come later on the main thread.
            SettingsNavigator.requestPermissionSettings(this, requestCode);
            showDenyToast(getActivity());
            returnedFromSettings = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult");
        returnedFromSettings = true;
    }

    private void trackClick(String target) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a dismiss check that has not run yet, so it cannot fire while the dialog is out
        // of the foreground.
        MainThreadHelper.cancel(dismissTask);
        Logger.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        // Width is fixed at 310 dp converted to pixels and height wraps the content; this is
        // applied before super.onResume.
        setWindowSize(SizeUtils.dp2px(310), ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
        Logger.d(TAG, "onResume");
        // The list is filled only on the first resume; later resumes reuse the same adapter and
        // its denied-permission list.
        if(permissionListView == null) {
            permissionListView = (RecyclerView) findViewById(R.id.permission_list_rv);
            permissionAdapter = new PermissionDialogListAdapter(getActivity(), PermissionHelper.getDenyPermissionList(getActivity()));
            permissionListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            permissionListView.setAdapter(permissionAdapter);
        }
        // The 100 ms delay moves the return-from-settings check until after this resume has
        // finished.
        MainThreadHelper.postDelayed(dismissTask, 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop");
    }

    /**
     * The toast is built once around the custom view and placed 140 dp below the top; the first
     * check runs after 1 second.
     */
    public static void showDenyToast(final Activity activity) {
        toastDismissed = false;
        final View toastView = new DenyPermissionToastView(activity);
        final Toast toast = new Toast(CallShowApplication.getContext());
        toast.setView(toastView);
        toast.setGravity(Gravity.TOP, 0, DisplayUtils.dp2px(140));
        toast.setDuration(Toast.LENGTH_LONG);
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While the app is in the foreground the toast view is removed instead of shown,
                // so the hint appears only over other screens such as settings.
                if (AppUtils2.isAppInForeground(CallShowApplication.getMyApplication())) {
                    ViewUtils.removeView(toastView);
                } else {
                    toast.show();
                }
                // keeps repeating the hint until the dialog has been closed
                if (!toastDismissed) {
                    // The same Runnable reposts itself, so each call starts its own loop. Two
                    // calls give two loops, and the single shared flag stops both.
                    MainThreadHelper.postDelayed(this, 5000);
                }
            }
        }, 1000);
    }

    public static boolean getToastDismissed() {
        return toastDismissed;
    }

    /**
     * Lets other code stop the toast loop without closing the dialog.
     */
    public static void setToastDismissed() {
        toastDismissed = true;
    }
}
