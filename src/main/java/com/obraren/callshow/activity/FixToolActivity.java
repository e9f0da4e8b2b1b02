/*
 * Shows a list of the app's permissions in an expandable list, split into a not-granted group and
 * a granted group, and lets the user open the matching system screen for each one. initViews wires
 * the views, the click handlers and the adapter. After that, each onResume recomputes the one-key
 * panel and the all-granted view, then calls showDialog, which rebuilds the list through initData.
 * Tapping an item stores it in pendingPermission before leaving for a settings screen. On return,
 * showDialog re-reads id 15 from PowerManager, or asks the user whether the permission was enabled
 * and records the answer. The static oneKeyShown flag decides whether the one-key fix panel shows
 * on the next resume.
 */
package com.obraren.callshow.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.PermissionItemInfo;
import com.obraren.callshow.receiver.MyDeviceReceiver;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.OnekeyFixConstraintLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils2;
import unnamed.PermissionResultCallback;
import unnamed.PermissionUtil;
import unnamed.StatusBarUtil;
import unnamed.AdReporter;
import unnamed.VideoDataLoader;
import unnamed.PermissionStateRefresher;
import unnamed.ReportManager;
import unnamed.DisplayUtils;
import unnamed.PermissionUtil;
import unnamed.PermissionRequester;
import unnamed.PermissionExpandAdapter;
import unnamed.AgreementNavigator;
import unnamed.RomUtils;
import unnamed.Observables;
import unnamed.SdkSwitchHelper;
import unnamed.SpUtils;

/**
 * Permission list screen. Ids 14 and 15 are app-side extras whose granted state comes from
 * SdkSwitchHelper flags; every other id is checked through PermissionUtil.
 */
@SuppressLint("NonConstantResourceId")
public class FixToolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Analytics labels for ids 14 and 15, which the click and dialog handlers look up instead of
     * calling PermissionRequester.getPermissionName for those two ids.
     */
    public static ArrayMap<Integer, String> permissionNames = new ArrayMap<>(6);

    static {
        permissionNames.put(14, "设备管理应用");
        permissionNames.put(15, "不进行电池优化");
    }

    /**
     * Static, so it outlives this instance. initViews sets it from the 'onekey' extra, which
     * defaults to true. A tap on the circle button clears it, and onResume clears it after reading
     * it, so later resumes hide the panel until a new launch sets the flag again.
     */
    public static boolean oneKeyShown = false;

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.expand_list_view)
    public ExpandableListView mExpandListView;
    @BindView(R.id.one_key_fix_layout)
    public View mOneKeyFixView;
    @BindView(R.id.fix_line_dash_iv)
    public ImageView mLineDashIv;
    @BindView(R.id.one_key_tips_tv)
    public TextView mOnKeyTipsTv;
    @BindView(R.id.fix_bottom_view)
    public ImageView mFixBottomView;
    @BindView(R.id.one_key_fix_tv)
    public TextView mOnKeyFixTv;
    @BindView(R.id.circle_out)
    public View mOneKeyBtn;

    @BindView(R.id.view_one_key)
    public OnekeyFixConstraintLayout mOneKeyView;
    @BindView(R.id.view_all_permissions_allow)
    public View mAllPermissionsAllowView;
    @BindView(R.id.btn_set_call_show)
    public TextView mBtnSetCallshow;
    @BindView(R.id.view_fling_up)
    public TextView mFlyingUpTv;

    /**
     * Created lazily by startLineDashAnimation and reused on later calls. onPause cancels it, and
     * cancel also fires onAnimationEnd, which hides the dashed line.
     */
    public ValueAnimator lineDashAnimator;

    /**
     * Read once when the activity is constructed and used to pick trial-style drawables in the
     * build methods. initPermissionViews, initActionBar and getLayoutId query the application flag
     * again each time instead.
     */
    public final boolean storeCheckHidden = CallShowApplication.getCallShowApplication().isStoreCheckHide();

    public PermissionExpandAdapter permissionAdapter;
    /**
     * The item the user last left this screen to enable. showDialog checks it on resume, and its
     * dialog and battery branches set it back to null once the result is recorded. The -1 item
     * clears it on tap, so no dialog follows that flow.
     */
    public PermissionItemInfo pendingPermission;

    /**
     * Ids that initData appends after those from PermissionUtil.getPermissionStates, in this
     * order. buildExtraPermission may drop one by returning null.
     */
    public final int[] extraPermissionIds = {
            14,
            15
    };

    /**
     * Sizes the dashed guide line to span the not-granted rows: 60 dp per row plus the adapter's
     * header height. For example, 3 rows on a 2x density screen give 360 px plus the header. With
     * no not-granted rows the line is hidden and no animation starts.
     */
    private void updateLineDashHeight(int visibleSize) {
        // This also runs from a delayed post, and unbind can have set the view to null by then.
        if (mLineDashIv == null) {
            return;
        }
        if (visibleSize > 0) {
            mLineDashIv.getLayoutParams().height = DisplayUtils.dp2px(FixToolActivity.this, 60) * visibleSize + permissionAdapter.getHeaderHeight();
            mLineDashIv.requestLayout();
            startLineDashAnimation();
        } else {
            mLineDashIv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the action bar, the first visibility of the one-key and all-granted views, the click
     * listeners, and the adapter with its item-click routing. It must run before initData, which
     * fills the permissionAdapter created here.
     */
    private void initPermissionViews() {
        initActionBar();

        // The one-key panel needs all three conditions: the launch asked for it, something is
        // still missing, and the ROM supports the one-key flow.
        if (oneKeyShown && !PermissionUtil.isAllGranted() && !RomUtils.isOneKeyFixUnsupported()) {
            mOneKeyView.setVisibility(View.VISIBLE);
        } else {
            mOneKeyView.setVisibility(View.GONE);
        }

        if (PermissionUtil.isAllGranted()) {
            mAllPermissionsAllowView.setVisibility(View.VISIBLE);
        } else {
            mAllPermissionsAllowView.setVisibility(View.GONE);
        }

        // In store-check builds the set-call-show button is hidden but keeps its layout space, and
        // its listener is removed so taps do nothing.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            if (mBtnSetCallshow.getVisibility() == View.VISIBLE) {
                mBtnSetCallshow.setVisibility(View.INVISIBLE);
            }
            mBtnSetCallshow.setOnClickListener(null);
        } else {
            mBtnSetCallshow.setOnClickListener(this);
        }

        mOneKeyBtn.setOnClickListener(this);
        mFlyingUpTv.setOnClickListener(this);

        permissionAdapter = new PermissionExpandAdapter(this);
        mExpandListView.setAdapter(permissionAdapter);
        // Every tap records an analytics event. Except for -1 and extras whose flag is already
        // set, the tap also stores the item in pendingPermission so the next onResume can confirm
        // the outcome.
        permissionAdapter.setOnItemClickListener(info -> {
            switch (info.getPermissionId()) {
                // -1 为替换来电界面项
                case -1:
                    pendingPermission = null;
                    // Opens the call-screen setting while the replacement is not yet active, and
                    // the loader's own settings once it is.
                    if (!VideoDataLoader.isCallScreenReplaced(this)) {
                        AgreementNavigator.openCallScreenSetting(this);
                    } else {
                        VideoDataLoader.openSettings(this);
                    }
                    AdReporter.trackPermission(true, false, PermissionRequester.getPermissionName(info.getPermissionId()));
                    break;
                case 14:
                    // If the flag is already set, only a toast is shown. pendingPermission is left
                    // unchanged, so no new confirmation is queued.
                    if (SdkSwitchHelper.getBoolean("permission_14")) {
                        ToastUtils2.show("你已成功开启权限");
                    } else {
                        pendingPermission = info;
                        ToastUtils2.showLong(getString(R.string.permission_toast_device));
                        // Asks the system to activate MyDeviceReceiver as a device admin. The user
                        // confirms the outcome through the dialog in showDialog.
                        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                        ComponentName component = new ComponentName(this, MyDeviceReceiver.class);
                        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, component);
                        startActivity(intent);
                    }
                    AdReporter.trackPermission(true, false, permissionNames.get(14));
                    break;
                case 15:
                    if (SdkSwitchHelper.getBoolean("permission_15")) {
                        ToastUtils2.show("你已成功开启权限");
                    } else {
                        pendingPermission = info;
                        // Unlike id 14, the outcome for id 15 is later read back from PowerManager
                        // in showDialog rather than asked of the user.
                        requestIgnoreBatteryOptimization(15);
                    }
                    AdReporter.trackPermission(true, false, permissionNames.get(15));
                    break;
                default:
                    AdReporter.trackPermission(true, false, PermissionRequester.getPermissionName(info.getPermissionId()));
                    pendingPermission = info;
                    // Request code 1001. A result arriving in onActivityResult is handed to
                    // PermissionRequester.handleResult.
                    PermissionRequester.getInstance().requestPermission(this, 1001, info.getPermissionId());
                    break;
            }
        });

        // Returning true consumes group clicks, so the groups that initData expands can't be
        // collapsed. The click is still tracked.
        mExpandListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
            return true;
        });
    }

    /**
     * Builds the row for id 14 or 15, with its granted state taken from the 'permission_<id>'
     * flag. It returns null for any other id, and for 14 below API 23 (M), so that row is not
     * listed there. initData skips null results.
     */
    private PermissionItemInfo buildExtraPermission(int permissionId) {
        PermissionItemInfo info = new PermissionItemInfo();
        info.setPermissionId(permissionId);
        info.setGranted(SdkSwitchHelper.getBoolean("permission_" + permissionId));

        // Both extras share one jump icon, chosen by the store-check flag.
        int jumpDrawableId = storeCheckHidden ? R.mipmap.ic_permission_list_background_jump_trial : R.mipmap.ic_permission_background_jump;
        switch (permissionId) {
            case 14: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    info.setResId(jumpDrawableId);
                    info.setName("保持应用稳定");
                } else {
                    return null;
                }
            }
            break;
            case 15: {
                info.setResId(jumpDrawableId);
                info.setName("减少应用耗电");
            }
            break;
            default:
                return null;
        }
        return info;
    }

    /**
     * Creates and configures the animator only on the first call, then restarts it on every call.
     */
    private void startLineDashAnimation() {
        if (lineDashAnimator == null) {
            // Seven keyframes alternate alpha between 0 and 1, so across 8 s the line fades in and
            // out three times, about 1.33 s per fade. It repeats until cancelled.
            lineDashAnimator = ValueAnimator.ofFloat(0.00f, 1.00f, 0.00f, 1.00f, 0.00f, 1.00f, 0.00f);
            lineDashAnimator.setDuration(8000);
            lineDashAnimator.setRepeatCount(ValueAnimator.INFINITE);
            lineDashAnimator.addUpdateListener(animation -> {
                if (mLineDashIv != null) {
                    mLineDashIv.setAlpha((Float) animation.getAnimatedValue());
                }
            });
            // Shows the line when the animation starts and hides it when the animation ends, which
            // also happens on cancel.
            lineDashAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mLineDashIv != null) {
                        mLineDashIv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (mLineDashIv != null) {
                        mLineDashIv.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        lineDashAnimator.start();
    }

    /**
     * Rebuilds the list from current states: system ids from PermissionUtil first, then the
     * extras, then the -1 call-screen item when it is supported. Empty groups are left out, so the
     * adapter ends up with zero, one or two groups, with the not-granted group first.
     */
    private void initData() {
        List<String> group = new ArrayList<>();
        List<List<PermissionItemInfo>> children = new ArrayList<>();

        List<PermissionItemInfo> allowedList = new ArrayList<>();
        List<PermissionItemInfo> notAllowedList = new ArrayList<>();

        Map<Integer, Boolean> permissions = PermissionUtil.getPermissionStates(this);
        Iterator<Map.Entry<Integer, Boolean>> iterator = permissions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            Integer permissionId = entry.getKey();
            // Only the key is used; buildSystemPermission checks the granted state again itself.
            PermissionItemInfo info = buildSystemPermission(permissionId);
            if (info.isGranted()) {
                allowedList.add(info);
            } else {
                notAllowedList.add(info);
            }
        }

//        添加额外的权限到列表中
        for (int permissionId : extraPermissionIds) {
            // ofNullable with ifPresent skips any id that buildExtraPermission rejected.
            Observables.ofNullable(buildExtraPermission(permissionId))
                    .ifPresent(info -> {
                        if (info.isGranted()) {
                            allowedList.add(info);
                        } else {
                            notAllowedList.add(info);
                        }
                    });
        }

        if (PermissionUtil.isCallScreenSupported()) {
            PermissionItemInfo info = new PermissionItemInfo();
            info.setPermissionId(-1);
            info.setResId(storeCheckHidden ? R.mipmap.ic_permission_call_trial : R.mipmap.ic_permission_call);
            info.setName("替换来电界面");
            if (VideoDataLoader.isCallScreenReplaced(this)) {
                info.setGranted(true);
                allowedList.add(info);
            } else {
                info.setGranted(false);
                notAllowedList.add(info);

                // When the call-screen item is the only not-granted entry, the one-key panel is
                // hidden. This step can only hide the panel, never show it.
                if (notAllowedList.size() == 1) {
                    mOneKeyView.setVisibility(View.GONE);
                }
            }
        }

        if (!notAllowedList.isEmpty()) {
            group.add("未开启");
            children.add(notAllowedList);
        }

        if (!allowedList.isEmpty()) {
            group.add("已开启");
            children.add(allowedList);
        }

        permissionAdapter.setData(group, children);
        // The adapter is set again after setData, and then every group is expanded so no rows
        // start collapsed.
        mExpandListView.setAdapter(permissionAdapter);
        for (int i = 0; i < permissionAdapter.getGroupCount(); i++) {
            mExpandListView.expandGroup(i);
        }
        // Runs 500 ms later with the not-granted count captured from this rebuild, after the list
        // has had time for a layout pass.
        mExpandListView.postDelayed(() -> {
            updateLineDashHeight(notAllowedList.size());
        }, 500);
    }

    /**
     * Builds the row for a system-checked id; a result of 3 from checkPermission(..., 2) counts as
     * granted. Ids outside 1, 2, 3, 31, 32 and 100 are still returned, but with no icon or name
     * set.
     */
    private PermissionItemInfo buildSystemPermission(int permissionId) {
        PermissionItemInfo info = new PermissionItemInfo();
        info.setPermissionId(permissionId);
        boolean granted = PermissionUtil.checkPermission(this, permissionId, 2) == 3;
        info.setGranted(granted);

        int jumpDrawableId = storeCheckHidden ? R.mipmap.ic_permission_list_background_jump_trial : R.mipmap.ic_permission_background_jump;
        switch (permissionId) {
            case 1: {
                info.setResId(storeCheckHidden ? R.mipmap.ic_permission_floatwindow_trial : R.mipmap.ic_permission_floatwindow);
                info.setName("展示来电视频");
            }
            break;
            case 2: {
                info.setResId(storeCheckHidden ? R.mipmap.ic_permission_notify_trial : R.mipmap.ic_permission_notify);
                info.setName("读取来电通知");
            }
            break;
            case 3: {
                info.setResId(storeCheckHidden ? R.mipmap.ic_permission_autostart_trial : R.mipmap.ic_permission_autostart);
                info.setName("保持来电秀正常启动");
            }
            break;
            case 31: {
                info.setResId(storeCheckHidden ? R.mipmap.ic_permission_list_trial_audio : R.mipmap.ic_permission_set_ring);
                info.setName("修改手机来电铃声");
            }
            break;
            case 32: {
                info.setResId(storeCheckHidden ? R.mipmap.ic_permission_loacksrc_trial : R.mipmap.ic_permission_loacksrc);
                info.setName("锁屏展示来电秀");
            }
            break;
            case 100: {
                info.setResId(jumpDrawableId);
                info.setName("允许后台弹出界面");
                break;
            }
        }
        return info;
    }

    @SuppressLint("BatteryLife")
    private void requestIgnoreBatteryOptimization(int permissionId) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                SdkSwitchHelper.putBoolean("permission_" + permissionId, true);
                Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                // resolveActivity returns null when no activity handles the intent, and in that
                // case startActivity would throw ActivityNotFoundException.
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Logs the back event, then closes the screen.
     */
    private void finishAndReport() {
        AdReporter.trackClick("修复工具", "返回", "");
        finish();
    }

    /**
     * Store-check builds get a plain back icon and a white title, while other builds get an
     * action-button background. Both buttons route their clicks to onClick.
     */
    private void initActionBar() {
        mActionBar.setTitle("修复工具");
        BarUtils.setStatusBarLightMode(getActivity(), true);
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            mActionBar.setBackButtonImg(R.mipmap.ic_back);
            mActionBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        } else {
            mActionBar.setActionBg(R.mipmap.ic_setting_faq);
        }
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setActionButtonOnClickListener(this);
    }

    private void initBottomViews() {
        mFixBottomView.setOnClickListener(this);
        SpannableStringBuilder temp = new SpannableStringBuilder("为您自动解决99%权限问题");
        // Colors characters 6 to 8 (the end index 9 is exclusive), which hold the '99%' figure.
        temp.setSpan(new ForegroundColorSpan(Color.parseColor("#EE4365")), 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mOnKeyTipsTv.setText(temp);
        mOnKeyFixTv.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // Either layout must contain every view id bound in FixToolActivity_ViewBinding, or
        // binding throws.
        return CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.layout.activity_fix_tool_trial : R.layout.activity_fix_tool;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this, true);
        // Runs PermissionRequester's prepare and request chain with an empty list and a no-op
        // listener.
        PermissionRequester.getInstance()
                .prepare(FixToolActivity.this, new ArrayList<>(1))
                .request(FixToolActivity.this, new PermissionResultCallback(), permissions -> {
                });

        // Defaults to showing the one-key panel; an 'onekey' extra overrides the default.
        oneKeyShown = true;

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("onekey")) {
            oneKeyShown = intent.getBooleanExtra("onekey", true);
        }

        initPermissionViews();
        initBottomViews();

        AdReporter.trackPageView("修复工具", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Marks that a result came back before PermissionRequester processes it. The report is
        // then refreshed and sent with no callback attached.
        PermissionRequester.setResultReturned(true);
        PermissionRequester.getInstance().handleResult();

        ReportManager.getInstance().setCallback(null);

        ReportManager.getInstance().refresh();
        ReportManager.getInstance().report();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The analytics event for the back press is sent after the system back handling has run.
        finishAndReport();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Routes every click bound in this class; the analytics tracking after the switch runs for
        // all of them.
        switch (v.getId()) {
            case R.id.btn_set_call_show:
                AdReporter.trackClick("修复工具", "去设置来电秀", "");
                AgreementNavigator.openCallShowTab(7, this);
                break;
            case R.id.iv_back:
                finishAndReport();
                break;
            case R.id.fix_bottom_view:
                AdReporter.trackClick("修复工具", "常见问题", "");
                AgreementNavigator.openFaq(this);
                break;
            case R.id.one_key_fix_tv:
                ReportManager.getInstance().refresh();
                // Starts the one-key flow with request code 100. Unlike the circle button, this
                // one leaves oneKeyShown as it is.
                PermissionRequester.getInstance().startOneKeyFix(FixToolActivity.this, 100);
                break;
            case R.id.circle_out:
                oneKeyShown = false;
                ReportManager.getInstance().refresh();
                PermissionRequester.getInstance().startOneKeyFix(FixToolActivity.this, 100);
                break;
            case R.id.view_fling_up:
                // Collapses the panel using the layout's own animation.
                mOneKeyView.animateCollapse();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the dash animation while the screen is not visible; updateLineDashHeight starts it
        // again after the next rebuild.
        if (lineDashAnimator != null) {
            lineDashAnimator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Decides panel visibility from the static flag, then clears the flag below so the panel
        // can show only on the first resume after launch.
        if (RomUtils.isOneKeyFixUnsupported() || PermissionUtil.isAllGranted()) {
            mOneKeyView.setVisibility(View.GONE);
        } else {
            if (FixToolActivity.oneKeyShown) {
                mOneKeyView.setVisibility(View.VISIBLE);
            } else {
                mOneKeyView.setVisibility(View.GONE);
            }
        }
        oneKeyShown = false;

        if (PermissionUtil.isAllGranted()) {
            mAllPermissionsAllowView.setVisibility(View.VISIBLE);
        } else {
            mAllPermissionsAllowView.setVisibility(View.GONE);
        }

        ReportManager.getInstance().refresh();
        PermissionStateRefresher.refresh();

        // showDialog rebuilds the list right away, or after the user answers its dialog.
        showDialog();
    }

    /**
     * Resolves pendingPermission after the user returns from a settings screen. If checkPermission
     * still reports it as not granted, id 15 is re-read from PowerManager and stored without
     * asking. Other ids get a yes/no dialog whose answer is recorded and tracked. If nothing is
     * pending, or the item now checks as granted, the list is simply rebuilt.
     */
    public void showDialog() {
        if (pendingPermission != null
                && PermissionUtil.checkPermission(this, pendingPermission.getPermissionId(), 2) != 3) {

            if (pendingPermission.getPermissionId() == 15) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    boolean granted = pm.isIgnoringBatteryOptimizations(getPackageName());
                    SdkSwitchHelper.putBoolean("permission_15", granted);
                    AdReporter.trackPermission(false, granted, permissionNames.get(15));
                }
                // Cleared before initData so that a later resume does not repeat this check.
                pendingPermission = null;
                initData();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(FixToolActivity.this);
            if (pendingPermission.getPermissionId() == 14) {
                builder.setMessage("是否已开启【保持应用稳定】权限？");
            } else {
                builder.setMessage("是否已开启【" + PermissionRequester.getPermissionName(pendingPermission.getPermissionId()) + "】权限？");
            }
            builder.setPositiveButton("已经开启", (dialog, which) -> {
                // pendingPermission may already be null by the time the button is pressed, and in
                // that case the dialog is only dismissed.
                if (pendingPermission == null) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    return;
                }

                // A 'yes' for these ids stores a flag through SpUtils; ids 2, 14, 15 and -1 get no
                // flag here.
                if (pendingPermission.getPermissionId() == 1) {
                    SpUtils.getInstance(FixToolActivity.this).putBoolean("float_window_permission", true);
                } else if (pendingPermission.getPermissionId() == 3) {
                    SpUtils.getInstance(FixToolActivity.this).putBoolean("cm_permission_auto_start", true);
                } else if (pendingPermission.getPermissionId() == 31) {
                    SpUtils.getInstance(FixToolActivity.this).putBoolean("write_system_setting", true);
                } else if (pendingPermission.getPermissionId() == 32) {
                    SpUtils.getInstance(FixToolActivity.this).putBoolean("screen_lock_display", true);
                } else if (pendingPermission.getPermissionId() == 100) {
                    SpUtils.getInstance(FixToolActivity.this).putBoolean("start_bg_activity", true);
                }

                // Id 14 has no system check, so the user's answer itself sets the 'permission_14'
                // flag that buildExtraPermission reads.
                if (pendingPermission.getPermissionId() == 14) {
                    SdkSwitchHelper.putBoolean("permission_14", true);
                    AdReporter.trackPermission(false, true, permissionNames.get(14));
                } else {
                    AdReporter.trackPermission(false, true, PermissionRequester.getPermissionName(pendingPermission.getPermissionId()));
                }
                pendingPermission = null;
                initData();

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
            builder.setNegativeButton("未开启", (dialog, which) -> {
                if (pendingPermission == null) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    return;
                }

                if (pendingPermission.getPermissionId() == 14) {
                    AdReporter.trackPermission(false, false, permissionNames.get(14));
                } else {
                    AdReporter.trackPermission(false, false, PermissionRequester.getPermissionName(pendingPermission.getPermissionId()));
                }
                // A 'no' stores nothing, so the item stays in the not-granted group after the
                // rebuild.
                pendingPermission = null;
                initData();
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
            builder.show();
        } else {
            initData();

            // This branch is reached when the pending item now checks as granted, and
            // pendingPermission is left set here.
            if (pendingPermission != null) {
                AdReporter.trackPermission(false, true, PermissionRequester.getPermissionName(pendingPermission.getPermissionId()));
            }
        }
    }
}
