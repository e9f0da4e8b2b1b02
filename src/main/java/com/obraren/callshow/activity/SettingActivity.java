/*
 * Settings screen activity that builds its list of rows, hides some of them by debug mode, a
 * store-check flag, the platform version and stored widget flags, and sends each click to another
 * screen, a helper call or an analytics report. initViews sets up the action bar and the user row
 * through initListeners, and only then decides the widget row's visibility. The login state lives
 * in loginState: initUserInfo seeds it from the launching intent, and the WeChat bind flow updates
 * it later. Between onCreate and onDestroy the activity stays registered with StatsReporter, and
 * onSunbscribe receives events that update the widget row.
 */
package com.obraren.callshow.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.AppUpdateConfigInfo;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ToastUtils2;
import unnamed.VoiceHelper;
import unnamed.StatusBarUtil;
import unnamed.AppWidgetUtils;
import unnamed.AdReporter;
import unnamed.ChannelUtil;
import unnamed.EventMessage;
import unnamed.DeviceInfo;
import unnamed.EnvUtil;
import unnamed.StatsReporter;
import unnamed.ClipboardHelper;
import unnamed.AgreementNavigator;
import unnamed.SdkSwitchHelper;
import unnamed.MainThreadHelper;
import unnamed.WechatLoginHelper;

/**
 * Lint is told to ignore non-constant resource ids because onClick switches on R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.item_voice)
    public SettingItemSwitchView mItemVoice;
    @BindView(R.id.item_about)
    public SettingItemSwitchView mItemAbout;
    @BindView(R.id.item_mine_theme)
    public SettingItemSwitchView mItemMineTheme;
    @BindView(R.id.line_mine_theme)
    public View mMineThemeLine;
    @BindView(R.id.item_mine_like)
    public SettingItemSwitchView mItemMineLike;
    @BindView(R.id.item_faq)
    public SettingItemSwitchView mItemFaq;
    @BindView(R.id.item_feedback)
    public SettingItemSwitchView mItemFeedback;
    @BindView(R.id.line_under_appwidget)
    public View mLineUnderAppWidget;
    @BindView(R.id.item_appwidget)
    public SettingItemSwitchView mItemAppWidget;
    @BindView(R.id.item_common)
    public SettingItemSwitchView mCommon;
    @BindView(R.id.item_switch_environment)
    public SettingItemSwitchView mItemSwitchEnvironment;
    @BindView(R.id.item_mm_state)
    public SettingItemSwitchView mItemWeChatBinding;
    @BindView(R.id.divide_msg_binding)
    public View divideMsgBinding;
    @BindView(R.id.item_test_setting)
    public SettingItemSwitchView mItemTestSetting;

    /**
     * Read from the "userInfo" intent extra in initUserInfo, and null when the extra is absent.
     */
    public UserData.UserInfo userInfo;
    /**
     * This is a boxed Boolean that stays null until initUserInfo finds user info, and bindWeChat
     * later sets it to true or false.
     */
    public Boolean loginState;
    public AppUpdateConfigInfo app;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, true);
        initListeners();
        // Runs after initListeners and sets only the widget row and its divider, so it is the sole
        // place that decides their initial visibility.
        initAppWidget();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so the registration lasts exactly the
        // activity's lifetime.
        StatsReporter.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatsReporter.unregister(this);
    }

    private void initActionBar() {
        mActionBar.setTitle("设置");
        mActionBar.setBackButtonOnClickListener(this);
        // A long press on the action bar's tv_coin_tip view shows the channel and copies
        // "channel-deviceId" to the clipboard. For example, channel "abc" and device id "123" give
        // "abc-123". Returning false leaves the long press unconsumed.
        mActionBar.findViewById(R.id.tv_coin_tip).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(mActionBar.getContext(), ChannelUtil.getChannel(), Toast.LENGTH_LONG).show();
                ClipboardHelper.copy(ChannelUtil.getChannel() + "-" + DeviceInfo.getDeviceId(Utils.getApp()));
                return false;
            }
        });
    }

    private void initListeners() {
        initActionBar();
        initUserInfo();
        // The row is checked when voice is not muted, which is the inverse of
        // VoiceHelper.isVoiceMuted.
        mItemVoice.setChecked(!VoiceHelper.isVoiceMuted(this));

        // The test-settings row is made visible and given a click listener only in debug mode. In
        // other builds it keeps its layout visibility and has no listener.
        if (EnvUtil.isDebugMode()) {
            mItemTestSetting.setVisibility(View.VISIBLE);
            mItemTestSetting.setOnClickListener(this);
        }
        // When the store-check hide flag is set, the theme row and its divider line are removed
        // together so no orphan divider remains.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            mItemMineTheme.setVisibility(View.GONE);
            mMineThemeLine.setVisibility(View.GONE);
        }

        // The WeChat binding row is left out here because initUserInfo gives it its own listener,
        // and the test row is wired only in the debug branch above.
        mItemVoice.setOnClickListener(this);
        mItemAbout.setOnClickListener(this);
        mItemSwitchEnvironment.setOnClickListener(this);
        mItemMineTheme.setOnClickListener(this);
        mItemAppWidget.setOnClickListener(this);
        mItemMineLike.setOnClickListener(this);
        mCommon.setOnClickListener(this);
        mItemFaq.setOnClickListener(this);
        mItemFeedback.setOnClickListener(this);
    }

    private void initAppWidget() {
        // The widget counts as already added if either of the two stored flags is true.
        boolean appWidgetAdded = SdkSwitchHelper.getBoolean("key_is_keepalive_appwidget_added_in_idiom")
                || SdkSwitchHelper.getBoolean("key_is_keepalive_appwidget_added_in_ks");

        // The anti-loss widget row appears only on API 26 (O) or later and only when no widget is
        // recorded as added, and it always starts unchecked. For example, on API 25 the row is
        // hidden even when neither flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !appWidgetAdded) {
            mItemAppWidget.setVisibility(View.VISIBLE);
            mLineUnderAppWidget.setVisibility(View.VISIBLE);
            mItemAppWidget.setChecked(false);
        } else {
            mItemAppWidget.setVisibility(View.GONE);
            mLineUnderAppWidget.setVisibility(View.GONE);
        }

        // The store-check flag overrides the decision above and hides the row even when it would
        // otherwise be shown.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            mItemAppWidget.setVisibility(View.GONE);
            mLineUnderAppWidget.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Branches are chosen by view id. Every path, including unknown ids, ends at
        // trackViewOnClick, so each click is tracked exactly once.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_about:
                Intent intentAbout = new Intent(this, SettingAboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.item_voice:
                // Stores the negation of the row's isChecked2() value as the new voice-enabled
                // setting.
                VoiceHelper.setVoiceEnabled(!mItemVoice.isChecked2(), this);
                break;
            case R.id.item_switch_environment:
                // Flips the test-environment flag to the negation of isChecked2(), clears the
                // stored "tabIconData" value, and then calls ActivityManager.restartPackage on
                // this app's own package.
                EnvUtil.setTestEnvironment(!mItemSwitchEnvironment.isChecked2());
                SdkSwitchHelper.put("tabIconData", null);
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                manager.restartPackage(getPackageName());
                break;
            case R.id.item_test_setting:
                startActivity(new Intent(this, TestSettingActivity.class));
                break;
            case R.id.item_mine_theme:
                ContactModifyActivity.start(this);
                AdReporter.reportEvent("设置", "我的来电秀", "");
                break;
            case R.id.item_appwidget:
                // Clears the can-show-start flag before the pin request. onResume sets it back to
                // true one second after the activity resumes again.
                CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                AppWidgetUtils.pinAppWidget(this, "设置");
                // The row is reset to unchecked right away. Its real state arrives later through
                // onSunbscribe.
                mItemAppWidget.setChecked(false);
                AdReporter.reportEvent("设置", "来电秀防丢失", "");
                break;
            case R.id.item_common:
                startActivity(new Intent(this, SettingCommonActivity.class));
                AdReporter.reportEvent("设置页", "通用设置", "");
                break;
            case R.id.item_faq:
                AgreementNavigator.openFaq(getActivity());
                AdReporter.reportEvent("设置", "常见问题", "");
                break;
            case R.id.item_feedback:
                AgreementNavigator.openFeedback(getActivity());
                AdReporter.reportEvent("设置", "反馈", "");
                break;
            case R.id.item_mine_like:
                AgreementNavigator.openLikes(getActivity(), 0);
                AdReporter.reportEvent("设置", "我喜欢的", "");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe
    public void onSunbscribe(EventMessage event) {
        switch (event.getWhat()) {
            case 10:
                if (mItemAppWidget != null && mItemAppWidget.getVisibility() == View.VISIBLE) {
                    Object data = event.getData();
                    if (data instanceof Boolean) {
                        boolean enable = (boolean) data;
                        mItemAppWidget.setChecked(enable);
                        mItemAppWidget.setVisibility(enable ? View.GONE : View.VISIBLE);
                        mLineUnderAppWidget.setVisibility(enable ? View.GONE : View.VISIBLE);
                        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules the can-show-start flag to be set back to true 1000 ms later on
        // the main thread, which undoes the false set before pinning a widget.
        MainThreadHelper.postDelayed((Runnable) () -> CallShowApplication.getCallShowApplication().setmCanShowStart(true), 1000L);
    }

    /**
     * A static setter on loginState that returns the value it just stored.
     */
    public static Boolean setLoginState(SettingActivity settingActivity, Boolean b) {
        settingActivity.loginState = b;
        return b;
    }

    public static Boolean getLoginState(SettingActivity settingActivity) {
        Boolean loginState = settingActivity.loginState;
        return loginState;
    }

    public void bindWeChat() {
        AdReporter.reportEvent("设置页面", "微信绑定", "");
        // On success, loginState becomes true, and after a 300 ms delay the user-info endpoint is
        // requested so the row can show the new nickname. On failure, loginState becomes false and
        // a retry toast appears.
        WechatLoginHelper.login(SHARE_MEDIA.WEIXIN, this, new WechatLoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("微信绑定成功！");
                setLoginState(SettingActivity.this, true);
                MainThreadHelper.postDelayed(() -> {

                    RequestUtil.postRequest("/callshow-account/api/user/userInfo", UserData.class, null, result -> {
                        // The result is mapped to its data payload. A missing result or payload
                        // yields null, and the row is then left unchanged.
                        UserData.UserInfo info = result.map(UserData::getData)
                                .orElse(null);

                        if (info != null) {
                            // This shows the nickname while loginState is still true, and
                            // otherwise the no-nickname string resource.
                            mItemWeChatBinding.setContent(getLoginState(SettingActivity.this) ? info.getNickname() : getString(R.string.setting_list_mm_state_no_nickname));
                        }
                    });
                }, 300L);
            }

            @Override
            public void onFailure() {
                setLoginState(SettingActivity.this, false);
                ToastUtils.showShort("微信绑定失败，请重试！");
            }
        });
    }

    public void checkWeChatBind() {
        AdReporter.reportEvent("设置", "授权微信入口", "");
        // This method is reached only from the row listener that initUserInfo sets after it
        // assigns loginState, so the unboxing here runs on a value initUserInfo has set. An
        // already-bound user only gets a toast.
        if (loginState) {
            ToastUtils.showShort(R.string.setting_list_mm_state_true);
        } else {
            // If WeChat is not installed, a toast appears and the method returns without starting
            // the bind flow.
            boolean isMmInstalled = UMShareAPI.get(this).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
            if (!isMmInstalled) {
                ToastUtils2.showToast("未安装微信");
                return;
            }
            bindWeChat();
        }
    }

    public void initUserInfo() {
        // Without the "userInfo" extra, the binding row and its divider are hidden and no click
        // listener is set, so checkWeChatBind cannot be reached.
        userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo != null) {
            loginState = userInfo.isLogin();
            mItemWeChatBinding.setContent(loginState ? userInfo.getNickname() : getString(R.string.setting_list_mm_state_false));
            // This lambda does not go through onClick, so it calls trackViewOnClick itself to keep
            // analytics consistent.
            mItemWeChatBinding.setOnClickListener(v -> {
                checkWeChatBind();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mItemWeChatBinding.setVisibility(View.GONE);
            divideMsgBinding.setVisibility(View.GONE);
        }
    }
}
