/*
 * Lists the permissions that still need fixing in a RecyclerView and re-checks them each time the
 * dialog resumes. initViews filters the list from PermissionUtil and binds it to an adapter.
 * onResume suppresses the permission requester, builds one PermissionChecker that holds the
 * adapter, this dialog and the close action, then starts a check and refreshes the list. The
 * repair button runs the close callback and dismisses only while the checker says the list is not
 * granted. Every dismiss reports a close event first. onDestroy clears PermissionHelper.
 */
package com.obraren.callshow.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.test.rommatch.adapters.PermissionListAdapter;
import com.test.rommatch.dialog.PermissionRetainDialog;
import com.test.rommatch.entity.AutoPermission;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseDialog;

import java.util.ArrayList;

import unnamed.ChannelUtil;
import unnamed.AdReporter;
import unnamed.PermissionChecker;
import unnamed.PermissionFilter;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PermissionUtil;
import unnamed.StatsReporter;

public class PermissionTipsDialog extends BaseDialog {

    /**
     * Always 0. The two limit constants below take their value from it.
     */
    public static final int initFlag;

    static {
        // 渠道判断的结果未被使用，标记固定为 0
        if (!TextUtils.equals("141007", ChannelUtil.getChannelId())) {
            TextUtils.equals("141058", ChannelUtil.getChannelId());
        }
        initFlag = 0;
    }

    /**
     * Starts as the full list and is replaced in initViews by the filtered list. The adapter and
     * checker then use that same filtered instance.
     */
    ArrayList<AutoPermission> permissions = PermissionUtil.getPermissionList();
    PermissionListAdapter adapter;
    AlertDialog alertDialog;
    private AutoPermission selectedPermission;
    PermissionChecker permissionChecker;

    private Runnable onCloseCallback;

    public PermissionTipsDialog() {
    }

    /**
     * Delegates to the retain dialog with the caller's confirm callback, then reports entry 15.
     */
    public static void showRetainDialog(FragmentActivity activity, Runnable confirmCallback) {
        PermissionRetainDialog.show(activity, confirmCallback);
        AdReporter.trackEntry("视频详情页", 15);
    }

    private void trackAction(String action) {
        AdReporter.trackEvent("视频详情页",
                2,
                action);
    }

    public PermissionTipsDialog(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permissiontps;
    }

    @Override
    public void dismiss() {
        // Every dismissal, including the one after the close callback, reports stat 1 and a close
        // event before closing.
        StatsReporter.report(1);
        trackAction("关闭");
        super.dismiss();
    }

    @Override
    public void initViews(View rootView) {
        setBackgroundColor(Color.TRANSPARENT);

        bindClickListener(R.id.dialog_permissiontps_close);
        RecyclerView topList = rootView.findViewById(R.id.dialog_permissiontps_top_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        topList.setLayoutManager(manager);
        topList.setHasFixedSize(true);
        // The list is filtered before the adapter is built, so the adapter and the checker see the
        // same entries.
        permissions = PermissionFilter.filter(permissions);
        adapter = new PermissionListAdapter(permissions, false);
        topList.setAdapter(adapter);
        bindClickListener(R.id.dialog_permissiontps_repair);
    }

    @Override
    public void onResume() {
        // Sets suppression before the checker starts, for as long as this dialog is in the
        // foreground.
        PermissionRequester.setSuppressed(true);
        // onResume runs on every return from settings, so the checker is created once and reused.
        // Later resumes only restart the check and refresh the list.
        if (permissionChecker == null) {
            // The checker receives runCallbackAndDismiss, so it can close the dialog through the
            // same path as the repair button.
            permissionChecker = new PermissionChecker(adapter, this, this::runCallbackAndDismiss);
        }
        setWindowSize(SizeUtils.dp2px(305f), ViewGroup.LayoutParams.WRAP_CONTENT);
        permissionChecker.startCheck(permissions, new Runnable() {
            @Override
            public void run() {
            }
        });
        // Pushes the current list into the checker after the check starts, so the rows reflect the
        // latest state.
        permissionChecker.updateList(permissions);
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        PermissionHelper.clear();
        super.onDestroy();
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.dialog_permissiontps_close) {
            // dismiss() already reports stat 1 and a close event, so a close tap reports stat 1,
            // the close event and then stat 20.
            dismiss();
            StatsReporter.report(20);
        }

        if (viewId == R.id.dialog_permissiontps_repair) {
            trackAction("继续修复");
            // Nothing happens if onResume has not yet built the checker, or if the checker reports
            // every listed permission as granted.
            if (permissionChecker != null && !permissionChecker.isPermissionsGranted(permissions)) {
                runCallbackAndDismiss();
            }
        }
    }

    public void setCloseCallback(Runnable onCloseCallback) {
        this.onCloseCallback = onCloseCallback;
    }

    /**
     * The callback runs before dismiss, so it executes while the dialog is still attached.
     */
    private void runCallbackAndDismiss() {
        if (onCloseCallback != null) {
            onCloseCallback.run();
        }
        dismiss();
    }

    /**
     * How many call shows are set, or videos played, before the permission tips are offered; the
     * same count as {@link #initFlag}.
     */
    public static final int setShowCountLimit = initFlag;

    /**
     * Also fixed at 0 through initFlag.
     */
    public static final int PLAY_COUNT_LIMIT = initFlag;
}
