/*
 * Runs the app's main screen: a ViewPager of fragments under a bottom TabLayout, with tabs taken
 * from a cached server tab list or from a built-in default set. Tab types that have no fragment
 * are dropped, so tabInfos, the adapter's fragments and the tabs share one index. After wiring the
 * pager, initViews fires background requests for the update check, home configs, new-user guide
 * and old-user recommendations; each callback returns early once mDestroyed is set. Launch intents
 * and push payloads are routed to a tab, a web page or a detail screen, and each push is handled
 * only once. Back presses, the transparent tab bar for a hidden home tab, the task-center guide
 * popup and permission reporting on first pause are handled here as well.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.FragmentAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.AppUpdateConfigInfo;
import com.obraren.callshow.bean.AppUpdateData;
import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.bean.FloatAdData;
import com.obraren.callshow.bean.IconData;
import com.obraren.callshow.bean.MainTab;
import com.obraren.callshow.bean.NewUserGuideBean;
import com.obraren.callshow.bean.PushMessageInfo;
import com.obraren.callshow.bean.RedirectDto;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.dialog.CheckVersionDialog;
import com.obraren.callshow.dialog.ExitSceneSdkDialog;
import com.obraren.callshow.dialog.OldUserCallShowRecommendDialog;
import com.obraren.callshow.fragment.BaoQuGameFragment;
import com.obraren.callshow.fragment.ChengYuFragment;
import com.obraren.callshow.fragment.CustomSettingFragment;
import com.obraren.callshow.fragment.FuLiFragment;
import com.obraren.callshow.fragment.HomeFragment;
import com.obraren.callshow.fragment.MineFragmentNew;
import com.obraren.callshow.fragment.RecommendShowFragment;
import com.obraren.callshow.fragment.SceneSdkWebFragment;
import com.obraren.callshow.fragment.SimpleKSShortVideoFragment;
import com.obraren.callshow.fragment.SimpleMineFragment;
import com.obraren.callshow.fragment.TabWebFragment;
import com.obraren.callshow.fragment.TaskCenterFragment;
import com.obraren.callshow.fragment.trial.TrialMusicFragment;
import com.obraren.callshow.ring.fragment.RingListFragment;
import com.obraren.callshow.service.UpdateApkService;
import com.obraren.callshow.util.DateTimeUtils;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.MainTabViewPager;
import com.obraren.callshow.view.VideoItemView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtils2;
import unnamed.NotificationUtils;
import com.annimon.stream.Stream;
import unnamed.PushChannel;
import unnamed.WallpaperUtils;
import unnamed.PermissionUtil;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.StatusBarUtil;
import unnamed.AppWidgetUtils;
import unnamed.AdReporter;
import unnamed.ImageLoader2;
import unnamed.EventMessage;
import unnamed.Logger;
import unnamed.DeviceInfo;
import unnamed.VideoDataLoader;
import unnamed.StatsReporter;
import unnamed.EnvUtil;
import unnamed.ThemeListLoader;
import unnamed.EventMessage2;
import unnamed.ThemeManager;
import unnamed.ThreadHelper;
import unnamed.PauseListener;
import unnamed.GuidePopup;
import unnamed.EventBusHelper;
import unnamed.WallpaperGuide;
import unnamed.CallSoundManager;
import unnamed.ApkUtils;
import unnamed.RecommendSwitch;
import unnamed.RandomUtil;
import unnamed.Observables;
import unnamed.GuideSwitch;
import unnamed.CoinUtil;
import unnamed.AgreementNavigator;
import unnamed.RomUtils;
import unnamed.RingTabState;
import unnamed.SdkSwitchHelper;
import unnamed.ConfigManager;
import unnamed.SignUtil;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.activity_main_viewpager)
    public MainTabViewPager mViewPager;
    @BindView(R.id.activity_main_tablayout)
    public TabLayout mTabLayout;
    @BindView(R.id.tab_line)
    public View mTabLine;

    /**
     * One entry per tab, in pager and TabLayout order; replaced by the cached list or filled by
     * buildDefaultTabs. buildTabFragments removes entries whose type has no fragment, so position
     * lookups such as tabInfos.get(tab.getPosition()) stay aligned.
     */
    public List<IconData.IconInfo> tabInfos = new ArrayList<>();
    public FragmentAdapter mFragmentAdapter;
    /**
     * Stays -1 until setupTabView meets a tab of redirect type 107; TabLayout.getTabAt(-1) returns
     * null, so showGuidePopup does nothing before then.
     */
    public int mTaskCenterTabIndex = -1;
    /**
     * Set in onDestroy; every network callback checks it first because responses can arrive after
     * the activity is gone.
     */
    public boolean mDestroyed = false;

    /**
     * Last visibility sent through a VideoItemView.TAG_HASH event; it only hides the bar while
     * mTransparentMode is on.
     */
    public boolean mTabVisible = true;
    public boolean mTransparentMode;


    /**
     * When false, back skips ExitSceneSdkDialog and uses the press-twice-to-exit toast instead.
     */
    public boolean mEnableExitDialog = true;
    /**
     * Starts at 0, so the first back press always falls past the 2000 ms window and shows the
     * toast.
     */
    public long lastBackPressTime;

    /**
     * Index of the tab of redirect type 105, or -1 when there is none; onPageSelected reports a
     * ring-tab event for this page.
     */
    public int mRingTabPosition = -1;

    public GuidePopup mGuidePopup;

    /**
     * True between onResume and onPause; the event-10 "added" toast is only shown while this
     * holds.
     */
    public boolean resumed = false;
    /**
     * Makes reportAuthorityStatus run from onPause at most once per activity instance.
     */
    public boolean hasCheck = false;

    /**
     * Set to true in initViews just before handleLaunchIntent, so push extras are only acted on
     * after the startup requests are fired.
     */
    public boolean canHandlePush = false;
    public boolean isMainTabHidden;
    /**
     * Time of the previous reselect of page 0, used for double-tap detection in onTabReselected.
     */
    public long lastTabReselectTime;

    public PauseListener pauseHelper;

    /**
     * Read at construction and refreshed on every onResume from GuideSwitch.
     */
    public boolean canShowGuide = !GuideSwitch.isDisabled();
    /**
     * Static and overwritten with the "from" extra by each handleLaunchIntent, so it holds the
     * value from the latest launch intent.
     */
    public static String from;


    /**
     * Opened anew on every loadOldUserRecommend call; onRecommendLoaded saves each page's themes
     * into it.
     */
    public ThemeListLoader recommendStore;
    /**
     * Null means every theme counts as recommendable in isRecommendable; set only when
     * ThemeManager has themes.
     */
    public List<ThemeData> recommendThemes;
    public String recommendClassifyId;
    /**
     * Zero before the first request; loadOldUserRecommend increments it before sending, so
     * requests start at page 1.
     */
    public int recommendPage;
    public OldUserCallShowRecommendDialog oldUserRecommendDialog;
    /**
     * Rotating index into sceneAdUrls, advanced only when recommendProtocol is empty.
     */
    public int adIndex = 0;
    /**
     * Filled by requestRecommendProtocol; when non-empty the exit dialog launches it instead of
     * sceneAdUrls.
     */
    public String recommendProtocol;
    /**
     * JSON launch descriptors passed to SceneAdSdk.launch in turn by the exit dialog's confirm
     * button.
     */
    public String[] sceneAdUrls = new String[]{
            "{\"type\":\"wheel\" }",
            "{\"type\":\"idiom_answer\"}",
            "{\"type\": \"webview\",\"param\": {\"title\": \"\",\"isFullScreen\": true,\"htmlUrl\": \"http://service.example/scenead_frontend_service/common?funid=20&appid=1\",\"showTitle\": false}}"
    };

    public List<ThemeData> pendingThemes = new LinkedList<>();


    /**
     * Read once at construction; gates both the old-user recommendation and the
     * isShowSetWallpaperWindow flag in initViews.
     */
    public boolean mShowRecommend = !RecommendSwitch.isDisabled();

    /**
     * Set by EventMessage2 code 2004; once true, showGuidePopup shows nothing for this instance.
     */
    public boolean isGuideDismiss = false;
    /**
     * Set in onRestart and never cleared here, so every onResume after the first return from the
     * stopped state picks mode 88.
     */
    public boolean restarted = false;

    /**
     * Either 88 or 89, chosen in onResume; onActivityResult reports 2 for 88 and 3 for anything
     * else.
     */
    public int wallpaperResultMode = 88;

    /** 底部Tab双击判定间隔 */
    public static final int TAB_RESELECT_INTERVAL = 600;

    /**
     * Copies every extra of the caller's intent, then adds the store-check flag and the tab list.
     * The list travels as a Serializable, and buildTabFragments reads it back to build
     * HomeFragment.
     */
    public static void start(Activity activity, boolean isStoreCheckHide, List<MainTab> mainTabs, Intent intent) {
        Intent startIntent = new Intent(activity, MainActivity.class);
        startIntent.putExtras(intent);
        startIntent.putExtra("isStoreCheckHide", isStoreCheckHide);
        startIntent.putExtra("mainTabs", (Serializable) mainTabs);
        activity.startActivity(startIntent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PermissionHelper is initialised with the application before any view setup;
        // StatsReporter registered here is unregistered in onDestroy.
        PermissionHelper.init(CallShowApplication.getCallShowApplication().getApplication());
        StatsReporter.register(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // setupViewPager must run before handleLaunchIntent, because the intent's tab lookup walks
        // tabInfos, which setupViewPager fills through loadTabsFromCache.
        StatusBarUtil.setLightMode(this, true);
        //注册华为推送
        connectHuaweiPush();
        //设置fragment相关
        setupViewPager();
        //设置推荐信息
        loadRecommendSettings();
        // Store-check mode skips both recommendation branches. The old-user branch needs the
        // rookie flag (default true) to be false, the recommend switch on, the user-type flag set
        // and a stored show time that is not today.
        if (!CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            //老用户推荐弹窗当天没展示过时才请求
            if (!SdkSwitchHelper.getBoolean("EarnCashTipsViewRookieToRookie", true) && mShowRecommend
                    && SdkSwitchHelper.getFlag("dialogOldUserCallShowRecommendUserType")
                    && !DateTimeUtils.isSameDay(SdkSwitchHelper.getLong("DialogOldUserCallShowRecommendTime"))) {
                SdkSwitchHelper.putBoolean("isShowSetWallpaperWindow", false);
                loadOldUserRecommend();
            } else if (!SdkSwitchHelper.getBoolean("showedPowerLiveWindow", false) && mShowRecommend) {
                SdkSwitchHelper.putBoolean("isShowSetWallpaperWindow", true);
            }
        }

        //加载配置
        loadHomeConfigs();
        //检查更新
        checkAppUpdate();
        //加载新用户指导
        loadNewUserGuide();

        //开始处理推送
        canHandlePush = true;
        // canHandlePush was set just above, so push extras carried by the launch intent are
        // handled now.
        handleLaunchIntent();
        //请求系统权限
        requestSystemPermissions();
        //处理健康工具栏快捷方式
        handleFitToolIntent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onRestart() {
        super.onRestart();

        restarted = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain schedules showGuidePopup after 100 ms for rookies (flag defaults to
        // true) or for returning users with EarnCashTipsViewToReturn on; the mGuidePopup check
        // inside keeps popups from stacking.
        if (hasFocus) {
            if ((SdkSwitchHelper.getBoolean("EarnCashTipsViewRookieToRookie", true))) {
                ThreadHelper.postToMainDelayed(this::showGuidePopup, 100);
            } else if (CoinUtil.isReturnUser() && SdkSwitchHelper.getBoolean("EarnCashTipsViewToReturn", true)) {
                ThreadHelper.postToMainDelayed(this::showGuidePopup, 100);
            }
        }
    }

    private void checkAppUpdate() {
        // Sends the client IP; the dialog appears only when the response's update flag is set.
        RequestUtil.postRequest("/callshow-account/api/sys/app/update", AppUpdateData.class, requestBuilder -> {
            requestBuilder.put("cip", RequestUtil.getIpAddress());
        }, response -> {
            if (mDestroyed) {
                return;
            }
            AppUpdateData data = response.orElse(null);
            if (data != null && data.getData() != null && data.getData().isUpdateFlag()) {
                AppUpdateConfigInfo config = data.getData().getConfig();

                long lastShownTimes = SdkSwitchHelper.getLong("updateDialogShownTime");
                // Forced updates show on every launch; optional ones at most once per calendar
                // day, because the show time is stored only for optional ones.
                if (config.isForceUpdate() || !DateTimeUtils.isSameDay(lastShownTimes)) {
                    CheckVersionDialog dialog = new CheckVersionDialog(this, config);
                    dialog.setCloseListener(v -> {
                        // Event code 99 marks a forced update and 98 an optional one; the same
                        // pair is used for the show and confirm events.
                        AdReporter.trackDialogClick("首页",
                                config.isForceUpdate() ? 99 : 98, "关闭");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    dialog.setConfirmListener(v -> {
                        // An empty stored hash always means downloading. Otherwise a local APK
                        // whose signature matches is installed directly and no download starts.
                        String md5 = SdkSwitchHelper.getUrlMd5(config.getDownUrl());
                        String filePath = ApkUtils.getApkPath(config.getVersionName());
                        File localFile = new File(filePath);
                        boolean needDownload = true;
                        if (!TextUtils.isEmpty(md5)) {
                            if (localFile.exists()) {
                                // Newlines are removed from the computed signature before it is
                                // compared with the stored hash string.
                                String fileMd5 = SignUtil.getFileSign(localFile).replace("\n", "");
                                if (md5.equals(fileMd5)) {
                                    needDownload = false;
                                    ApkUtils.installApk(this, filePath);
                                    if (!config.isForceUpdate()) {
                                        dialog.dismissSafely();
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }
                        }
                        if (needDownload) {
                            Intent intent = new Intent(this, UpdateApkService.class);
                            intent.putExtra("downloadUrl", config.getDownUrl());
                            intent.putExtra("downloadFilePath", filePath);
                            startService(intent);
                            // For a forced update the button is disabled and relabelled while the
                            // dialog stays open, so it cannot be dismissed; an optional update
                            // closes the dialog.
                            if (config.isForceUpdate() && v instanceof TextView) {
                                ((TextView) v).setText("正在下载...");
                                v.setEnabled(false);
                            } else {
                                dialog.dismissSafely();
                            }
                            AdReporter.trackDialogClick("首页",
                                    config.isForceUpdate() ? 99 : 98, "立即体验");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Only optional updates may close the dialog by themselves.
                    dialog.setAutoDismiss(!config.isForceUpdate());
                    dialog.showSafely();

                    if (!config.isForceUpdate()) {
                        SdkSwitchHelper.putLong("updateDialogShownTime", System.currentTimeMillis());
                    }

                    // The show event is reported under the title of the tab selected at that
                    // moment, or "首页" when the custom view has no title view.
                    TabLayout.Tab currentTab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
                    if (currentTab != null) {
                        View customView = currentTab.getCustomView();
                        if (customView != null) {
                            int event = config.isForceUpdate() ? 99 : 98;
                            TextView titleView = customView.findViewById(R.id.view_main_tab_title);
                            AdReporter.trackDialogShow(titleView != null ? titleView.getText().toString() : "首页", event);
                        }
                    }
                }
            }
        });
    }

    private void loadHomeConfigs() {
        // 拉取首页标签配置
        RequestUtil.postRequest("/callshow-account/api/app/tab/list", IconData.class, requestBuilder -> {
            // tabType 1 selects the bottom-tab list.
            requestBuilder.put("tabType", 1);
        }, response -> {
            if (mDestroyed) {
                return;
            }
            IconData iconData = response.orElse(null);
            if (iconData != null && !iconData.isFailure() && iconData.getData() != null) {
                IconData.Data data = iconData.getData();
                // The list is only cached. Tabs for this session were already built, so it takes
                // effect on the next start through loadTabsFromCache; an empty list leaves the old
                // cache in place.
                if (data.getTabList() != null && !data.getTabList().isEmpty()) {
                    SdkSwitchHelper.putObject("tabIconData", data);
                }

            }
        });
        // 拉取Banner配置
        RequestUtil.postRequest("/callshow-account/api/banner/list", BannerData.class, null, response -> {
            if (mDestroyed) {
                return;
            }
            BannerData data = response.orElse(null);
            if (data != null && !data.isFailure() && data.getData() != null) {
                Map<String, List<BannerData.BannerInfo>> bannerMap = data.getData().getBannerConfigs();
                if (bannerMap != null) {
                    ConfigManager.getInstance().setBannerConfigs(bannerMap);
                    // Code 2 is posted after ConfigManager is updated, so subscribers read the new
                    // configs.
                    EventMessage<String> msg = new EventMessage2();
                    msg.setWhat(2);
                    EventBusHelper.getDefault().post(msg);

                    // The lock screen is on exactly when the banner map has key "9"; the stored
                    // switch and the SDK are set together so they agree.
                    if (bannerMap.containsKey("9")) {
                        SdkSwitchHelper.setLockScreenEnabled(true);
                        SceneAdSdk.lockScreen().setEnable(true);
                    } else {
                        SdkSwitchHelper.setLockScreenEnabled(false);
                        SceneAdSdk.lockScreen().setEnable(false);
                    }
                }
            }
        });
        // 拉取悬浮广告配置
        RequestUtil.postRequest("/callshow-account/api/banner/fprbFloatWindow", FloatAdData.class, null, response -> {
            if (mDestroyed) {
                return;
            }
            FloatAdData data = response.orElse(null);
            if (data != null && !data.isFailure() && data.getData() != null) {
                Map<String, FloatAdData.FloatAdInfo> adMap = data.getData();
                if (adMap != null) {
                    // Same flow as the banners: store the map in ConfigManager, then post code 2.
                    ConfigManager.getInstance().setFloatAdConfigs(adMap);
                    EventMessage<String> msg = new EventMessage2();
                    msg.setWhat(2);
                    EventBusHelper.getDefault().post(msg);
                }
            }
        });
        requestRecommendProtocol();
    }

    private void loadNewUserGuide() {
        // 新用户指引
        if (SdkSwitchHelper.needNewUserGuide()) {
            // Asked only while needNewUserGuide holds.
            RequestUtil.postRequest("/callshow-account/api/feature/config", NewUserGuideBean.class, null, response -> {
                if (mDestroyed) {
                    return;
                }
                NewUserGuideBean newUserGuideBean = response.orElse(null);
                // If the popup flag is on, the popup is enabled, marked as showing and the cash
                // tab is selected. A null response or missing data disables it.
                if (newUserGuideBean != null && newUserGuideBean.getData() != null
                        && newUserGuideBean.getData().getNewUserRedEnvelopePop().isPop()) {
                    SdkSwitchHelper.setNewUserPopDisabled(false);
                    CallShowApplication.getCallShowApplication().setIsNewUserDialogShowing(true);
                    scrollToCashTab();
                } else {
                    SdkSwitchHelper.setNewUserPopDisabled(true);
                    CallShowApplication.getCallShowApplication().setIsNewUserDialogShowing(false);
                }

                // The two ad switches are written only when data came back; otherwise their
                // previous values remain.
                if (newUserGuideBean != null && newUserGuideBean.getData() != null) {
                    SdkSwitchHelper.putBoolean("ringSetAdSwitch", newUserGuideBean.getData().isRingSetAdSwitch());
                    SdkSwitchHelper.putBoolean("ringSearchAdSwitch", newUserGuideBean.getData().isRingSearchAdSwitch());
                }
            });
        }
    }

    private void requestSystemPermissions() {
        // Runs only on API 23 and below, and only on ROMs matched by RomUtils.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (RomUtils.matchesOverlayRom() || RomUtils.matchesLegacyOverlayRom()) {
                CallSoundManager.getInstance().checkPermission(this);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // handleLaunchIntent and handleFitToolIntent read getIntent(), so the new intent must be
        // installed first.
        setIntent(intent);

        handleLaunchIntent();

        handleFitToolIntent();
    }

    private void handleFitToolIntent() {
        // 处理健康工具栏快捷方式
        Intent intent = getIntent();
        // The stored request flag triggers the widget request even without the fit-tool extra.
        boolean isMainRequestAddAppWidget = SdkSwitchHelper.getBoolean("isMainRequestAddAppWidget", false);
        if (isMainRequestAddAppWidget || (intent != null && intent.hasExtra("toMainFromFitTool"))) {
            boolean fromFitTool = intent.getBooleanExtra("toMainFromFitTool", false);
            // Start display is blocked here; onResume re-enables it 200 ms after resuming.
            CallShowApplication.getCallShowApplication().setmCanShowStart(false);
            AppWidgetUtils.requestAddWidget(this, "首页");
            // The stored flag is cleared only when the request did not come from the fit-tool
            // extra.
            if (!fromFitTool) {
                SdkSwitchHelper.putBoolean("isMainRequestAddAppWidget", false);
            }
        }

    }

    private void loadTabsFromCache() {
        boolean isStoreCheckHide = CallShowApplication.getCallShowApplication().isStoreCheckHide();
        IconData.Data data = (IconData.Data) SdkSwitchHelper.getObject("tabIconData");
        // Store-check mode always uses the default tabs, even when a cached list exists.
        if (data == null || isStoreCheckHide) {// 商店版本走默认配置
            buildDefaultTabs(isStoreCheckHide);
        } else {
            List<IconData.IconInfo> icons = data.getTabList();
            // A cached but null or empty list also falls back to the defaults.
            if (icons != null && icons.size() > 0) {
                tabInfos = icons;
                // tabInfos is replaced right away, while fragments and tab views are built in the
                // posted buildTabFragments.
                ThreadHelper.runOnUiThread(this::buildTabFragments);
            } else {
                buildDefaultTabs(isStoreCheckHide);
            }
        }
    }

    private void setupViewPager() {
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indexes tabInfos by page, relying on buildTabFragments keeping the two lists the
                // same length.
                if (tabInfos.get(i).getTabName().contains("成语")) {
                    AgreementNavigator.idiomTabShown = true;
                }
                //进来处于隐藏主tab状态下，且这时候滑出首页
                if (i == 0 && isMainTabHidden) {
                    //设置透明
                    setTabTransparent(true);
                } else {
                    //取消透明
                    setTabTransparent(false);
                }

                if (mRingTabPosition >= 0 && i == mRingTabPosition) {
                    AdReporter.trackModuleEvent("来电秀铃声模块", "点击铃声Tab", 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Creates one tab per adapter page; buildTabFragments later attaches custom views to these
        // tabs by index.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Must run after setupWithViewPager so the tabs exist. tabInfos is filled here at once,
        // while fragments and tab views are built through ThreadHelper.runOnMain.
        loadTabsFromCache();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clears the tab's red dot and closes the guide popup if it is anchored on this
                // tab.
                hideTabRedDot(tab.getCustomView());
                dismissGuidePopup(tab);
                if (tab.getPosition() == mTaskCenterTabIndex) {
                    //隐藏弹框
                    if (mGuidePopup != null) {
                        mGuidePopup.hideGuide();
                    }
                }
                updateTabIcon(tab, true);
                // Reports 2002 when the pager shows page 0 and 2003 otherwise.
                Observables.ofNullable(mViewPager).ifPresent(viewPager -> {
                    if (mViewPager.getCurrentItem() == 0) {
                        //如果是首页
                        StatsReporter.post(2002);
                    } else {
                        StatsReporter.post(2003);
                    }
                });
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabIcon(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Observables.ofNullable(mViewPager).ifPresent(viewPager -> {
                    // Double tap on page 0: taps at 1000 and 1400 ms differ by 400 ≤ 600, so the
                    // HomeFragment gets onFragmentInvisible and the time resets to 0. A tap at
                    // 2100 then only records a new time.
                    if(mViewPager.getCurrentItem() == 0){
                        //首页双击
                        long current = System.currentTimeMillis();
                        if(current - lastTabReselectTime <= TAB_RESELECT_INTERVAL){
                            lastTabReselectTime = 0L;
                            if(mFragmentAdapter.currentFragment instanceof HomeFragment){
                                mFragmentAdapter.currentFragment.onFragmentInvisible();
                            }
                        }else {
                            lastTabReselectTime = current;
                        }
                    }
                });
            }
        });

        //商店版本 设置Tab水波纹颜色 并且设置tab的水波纹超出边界
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            // Store-check mode changes only the ripple color and lets the ripple extend past the
            // tab bounds.
            mTabLayout.setTabRippleColorResource(R.color.gradient_button_trial_normal_end_press);
            mTabLayout.setUnboundedRipple(true);
        }
    }

    private void showGuidePopup() {
        // Shows one popup at a time, only while the switch allows it and event 2004 has not
        // arrived; the task-center tab must exist and the wallpaper guide must be hidden.
        if (mTabLayout != null && mGuidePopup == null && canShowGuide && !isGuideDismiss) {
            TabLayout.Tab currentTab = mTabLayout.getTabAt(mTaskCenterTabIndex);
            if (currentTab != null && !WallpaperGuide.isShowing()) {
                View anchorView = currentTab.getCustomView();
                if (anchorView == null) {
                    return;
                }
                // Posted to the anchor so it runs once the view is laid out; the tag lets
                // dismissGuidePopup match the popup to its tab.
                anchorView.post(()->{
                    try {
                        mGuidePopup = GuidePopup.show(anchorView);
                        anchorView.setTag(mGuidePopup);
                        // A popup created while the bar is transparent gets the matching
                        // non-opaque style.
                        if (mTransparentMode) {
                            mGuidePopup.setOpaqueStyle(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    private void dismissGuidePopup(TabLayout.Tab tab) {
        View anchorView = tab.getCustomView();
        // Compares by identity, so only the popup anchored on this tab's view is dismissed.
        if (mGuidePopup != null && anchorView != null && anchorView.getTag() == mGuidePopup) {
            mGuidePopup.dismiss();
        }
    }

    private void hideTabRedDot(@Nullable View customView) {
        if (customView == null) {
            return;
        }
        TextView reddotView = customView.findViewById(R.id.view_main_tab_reddot);
        // Clears the badge that showTaskRedDot shows for type-6 tabs.
        if (reddotView.getVisibility() == View.VISIBLE) {
            reddotView.setVisibility(View.GONE);
        }
    }

    private void setTabTransparent(boolean transparent) {
        // Returns at once when the mode does not change, so repeated page selections do no work.
        if (mTransparentMode == transparent) {
            return;
        }
        if (mTabLayout == null || mViewPager == null) {
            return;
        }

        // The new mode is stored before refreshTabViews and the visibility re-check, both of which
        // read it; the null-data event keeps mTabVisible.
        mTransparentMode = transparent;

        //刷新所有tab的透明度 图标
        refreshTabViews();
        // 刷新Tab栏的显示状态
        onSunbscribe(new EventMessage<Object>(VideoItemView.TAG_HASH, null));

        if (transparent) {
            StatusBarUtil.setLightMode(this, true);
            // Transparent mode uses a fixed color parsed from a string and hides the divider line;
            // the opaque mode restores the resource color and the line.
            mTabLayout.setBackgroundColor(Color.parseColor("#33000000"));
            mTabLine.setVisibility(View.GONE);
            if (mGuidePopup != null) {
                mGuidePopup.setOpaqueStyle(false);
            }
        } else {
            StatusBarUtil.setLightMode(this, true);
            StatsReporter.post(9);
            mTabLayout.setBackgroundColor(getResources().getColor(R.color.bottom_tab_bgcolor_orgin));
            mTabLine.setVisibility(View.VISIBLE);
            if (mGuidePopup != null) {
                mGuidePopup.setOpaqueStyle(true);
            }
        }
    }

    private void refreshTabViews() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }
            // The tab's position indexes tabInfos, the same order buildTabFragments left it in.
            IconData.IconInfo tabInfo = tabInfos.get(tab.getPosition());

            View customView = tab.getCustomView();

            ImageView iconView = customView.findViewById(R.id.view_main_tab_icon);
            // Transparent mode uses the transparent icon for every tab; otherwise the selected or
            // unselected icon is used.
            String iconUrl = mTransparentMode ? tabInfo.getTransparentTabIcon()
                    : tab.isSelected() ? tabInfo.getAfterTabIcon() : tabInfo.getBeforeTabIcon();
            int defaultRes = mTransparentMode ? tabInfo.getTabIconTransparent() :
                    tab.isSelected() ? tabInfo.getDefaultAfterTabIcon() : tabInfo.getDefaultBeforeTabIcon();
            // A server URL takes priority over the bundled resource; a ".gif" suffix picks the GIF
            // loader. A resource is animated only for a selected tab whose info is flagged as GIF.
            if (!TextUtils.isEmpty(iconUrl)) {
                if (iconUrl.endsWith(".gif")) {
                    ImageLoader2.loadGif(iconView, iconUrl, this);
                } else {
                    ImageLoader2.loadImage(this, iconView, iconUrl, 0);
                }
            } else if (defaultRes > 0) {
                if (tab.isSelected() && tabInfo.isGif()) {
                    ImageLoader2.loadGifResource(iconView, defaultRes, this);
                } else {
                    iconView.setImageResource(defaultRes);
                }
            }

            //设置字体颜色
            TextView titleView = customView.findViewById(R.id.view_main_tab_title);
            if (mTransparentMode) {
                // A server color string, parsed by Color.parseColor, beats the resource color;
                // with neither, the title keeps its color.
                if (!TextUtils.isEmpty(tabInfo.getTransparentFontColor())) {
                    titleView.setTextColor(Color.parseColor(tabInfo.getTransparentFontColor()));
                } else if (tabInfo.getTabTextColorTransparent() > 0) {
                    titleView.setTextColor(getResources().getColor(tabInfo.getTabTextColorTransparent()));
                }
            } else {
                if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                    titleView.setTextColor(tab.isSelected() ? getResources().getColor(R.color.bottom_tab_textcolor_select) :
                            getResources().getColor(R.color.bottom_tab_textcolor_unselect));
                } else {
                    titleView.setTextColor(tab.isSelected() ? getResources().getColor(R.color.bottom_tab_textcolor_unselect_origin) :
                            getResources().getColor(R.color.bottom_tab_textcolor_unselect));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The current fragment sees the back key first and consumes it by returning true.
            boolean handledByFragment = mFragmentAdapter != null
                    && mFragmentAdapter.currentFragment != null
                    && mFragmentAdapter.currentFragment.onKeyDown(keyCode, event);

            if (handledByFragment) {
                return true;
            }

            boolean sceneSdkDisabled = CallShowApplication.getCallShowApplication().isStoreCheckHide();

            // Press-twice exit: at 10000 ms a press shows the toast and records the time; at 11500
            // the gap is 1500 ≤ 2000, so the default back handling runs. At 13000 the gap would
            // exceed 2000 and the toast would show again.
            if (!mEnableExitDialog || sceneSdkDisabled || isDestroyed() || isFinishing()) {
                long now = System.currentTimeMillis();
                if (now - lastBackPressTime > 2000) {
                    Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                    lastBackPressTime = now;
                    return true;
                }

                lastBackPressTime = now;
                return super.onKeyDown(keyCode, event);
            }

            ExitSceneSdkDialog dialog = new ExitSceneSdkDialog(this);
            dialog.setClickListeners(v -> {//退出挽留确定按钮
                // On the home page the confirm button selects the cash tab; elsewhere it launches
                // a scene descriptor.
                if(mFragmentAdapter.getCurrentFragment() instanceof HomeFragment){
                    //试图滑动到现金
                    scrollToCashTab();
                } else {
                    String inspire;
                    if (TextUtils.isEmpty(recommendProtocol)) {
                        inspire = sceneAdUrls[adIndex];
                        // With three descriptors the index cycles 0, 1, 2, 0 over successive
                        // confirms.
                        adIndex = (adIndex + 1) % sceneAdUrls.length;
                    } else {
                        inspire = recommendProtocol;
                    }
                    // An empty descriptor falls back to selecting the cash tab.
                    if(TextUtils.isEmpty(inspire)){
                        scrollToCashTab();
                    } else {
                        SceneAdSdk.launch(this, inspire);
                    }
                }

                dialog.dismiss();
                AdReporter.trackDialogClick("首页",
                        12,
                        "立即领取");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }, v -> {//退出挽留取消按钮
                // The cancel button clears the video and ring ids and closes the activity through
                // the overridden finish.
                CallShowApplication.getCallShowApplication().resetVideoARingIds();
                AdReporter.trackDialogClick("首页",
                        12,
                        "放弃领取");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            dialog.show();
            AdReporter.trackDialogShow("首页", 12);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void scrollToCashTab() {
        // Needs at least 3 tabs and exactly one tabInfos entry per tab, so an index in tabInfos is
        // also a tab index.
        if(mTabLayout != null && mTabLayout.getTabCount() >= 3
                && tabInfos != null
                && tabInfos.size() == mTabLayout.getTabCount()){
            // The loop does not stop at a match, so with several matching names the last one ends
            // up selected; indexOf returns the first equal entry.
            for (IconData.IconInfo info : tabInfos) {
                if(!TextUtils.isEmpty(info.getTabName())
                        && (info.getTabName().equals("现金签到") || info.getTabName().equals("赚现金"))){
                    int index = tabInfos.indexOf(info);
                    if(index >= 0 && index < mTabLayout.getTabCount()){
                        if(mTabLayout.getTabAt(index) != null){
                            mTabLayout.getTabAt(index).select();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        canShowGuide = !GuideSwitch.isDisabled();
        // Re-enables start display 200 ms after resuming, undoing the block set in
        // handleFitToolIntent.
        ThreadHelper.runDelayed(() -> CallShowApplication.getCallShowApplication().setmCanShowStart(true), 200);
        CallShowApplication.getCallShowApplication().setRunningWallpaper(WallpaperUtils.isWallpaperActive(this) || WallpaperUtils.isWallpaperActive(this));
        
        if (WallpaperGuide.isEnabled()) {
            // 88 after a return from the stopped state, 89 on a first resume; onActivityResult
            // reports this choice.
            wallpaperResultMode = restarted ? 88 : 89;
            ThreadHelper.postToMainDelayed(()-> {
                // The guide is shown 100 ms later over layout_root, only if WallpaperGuide returns
                // an instance.
                if (WallpaperGuide.getInstance(this) != null) {
                    WallpaperGuide.getInstance(this).show(this,findViewById(R.id.layout_root),wallpaperResultMode);
                }
            },100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (pauseHelper != null) {
            pauseHelper.onPause();
        }
        resumed = false;

        // Reported on the first pause after the permission SDK is ready, then never again for this
        // instance.
        if (PermissionUtil.isSdkReady() && !hasCheck) {
            LogUtils.e("权限SDK权限埋点");
            reportAuthorityStatus();
            hasCheck = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; pending request callbacks see it and return.
        mDestroyed = true;
        StatsReporter.unregister(this);
        // The first-open flag is cleared when this activity is destroyed.
        if(CallShowApplication.getCallShowApplication().isIsFirstOpenApp()){
            CallShowApplication.getCallShowApplication().setIsFirstOpenApp(false);
        }
    }

    /**
     * 上报权限SDK各权限及默认应用的开启状态
     */
    private void reportAuthorityStatus() {
        // Every group's permissions are merged into one flat list; each is reported as type 1, and
        // the type-1 total is true only if all were granted.
        Map<String, List<String>> authorityMap = PermissionUtil.getPermissionGroups();
        List<String> arrayList = new ArrayList<>();
        for (String key : authorityMap.keySet()) {
            arrayList.addAll(authorityMap.get(key));
        }
        boolean allAuthorityOpen = true;
        for (String authority : arrayList) {
            boolean open = PermissionUtil.isPermissionGranted(authority, this);
            if (!open) {
                allAuthorityOpen = false;
            }
            reportAppAuthority(authority, 1, open);
        }
        //默认应用
        reportAppAuthority("设置为默认应用", 3, VideoDataLoader.isDefaultApp(this));
        //上报一级权限
        reportAllAuthority(1, allAuthorityOpen);

        //上报二级权限
        Map<Integer, Boolean> mapSecond = PermissionUtil.getSpecialPermissionStates(this);
        // Special permission states are reported as type 2, named through
        // AdReporter.getPermissionName.
        for (Integer type : mapSecond.keySet()) {
            Boolean open = mapSecond.get(type);
            reportAppAuthority(AdReporter.getPermissionName(type), 2, open);
        }

        // Each key of FixToolActivity.permissionNames is also reported as type 2, with its value
        // read from the stored flag "permission_" + key.
        for (Integer integer : FixToolActivity.permissionNames.keySet()) {
            reportAppAuthority(AdReporter.getPermissionName(integer), 2, SdkSwitchHelper.getFlag("permission_" + integer));
        }
        //上报二级全部权限
        reportAllAuthority(2, PermissionUtil.isAllGranted());
    }

    /**
     * ASYNC mode means EventBus delivers this on a background thread, not on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessage(EventMessage2 message) {
        int what = message.getWhat();
        if (what == 500) {
            if (WallpaperGuide.isEnabled() && WallpaperGuide.getInstance(this) != null) {
                WallpaperGuide.getInstance(this).dismiss();
            }
        } else if (what == 2004) {
            // Once set, showGuidePopup shows no popup for the rest of this instance.
            isGuideDismiss = true;
        }
    }

    @Subscribe
    public void onSunbscribe(EventMessage message) {
        // Null data keeps the previous mTabVisible, which lets setTabTransparent re-apply
        // visibility after a mode change.
        if (message.getWhat() == VideoItemView.TAG_HASH) {
            if (message.getData() != null) {
                mTabVisible = (boolean) message.getData();
            }

            if (mTabLayout != null) {
                // The bar is INVISIBLE only when transparent and hidden; INVISIBLE keeps its
                // layout space.
                boolean storeHide = mTransparentMode && !mTabVisible;
                mTabLayout.setVisibility(storeHide ? View.INVISIBLE : View.VISIBLE);
            }
        }

        // Code 1 re-runs the full permission report, unlike the once-only report in onPause.
        if (message.getWhat() == 1) {
            reportAuthorityStatus();
        } else if (message.getWhat() == 13) {
            scrollToCashTab();
        } else if (message.getWhat() == 17) {
            // Code 17 carries a Boolean telling whether the shortcut could be added.
            boolean canAdd = (boolean) message.getData();
            AdReporter.trackShortcutResult(PermissionUtil.isAllGranted(), canAdd);
        } else if (message.getWhat() == 10) {
            if (message.getData() instanceof Boolean) {
                boolean hasAdd = (boolean) message.getData();

                // Code 10 shows the success toast only for a true Boolean while the activity is
                // resumed.
                if (hasAdd && resumed) {
                    ToastUtils.showLong("添加成功");
                }
            }
        }
    }

    private void reportAppAuthority(String authority, int type, boolean open) {
        JSONObject props = new JSONObject();
        // A JSONException only prints its trace; the event is still sent with whatever properties
        // were set.
        try {
            props.put("app_model", DeviceInfo.getModel());
            props.put("app_android_version", DeviceInfo.getAndroidVersion());
            props.put("app_authority_name", authority);
            props.put("app_authority_type", type);
            props.put("is_open_authority", open);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.track("CSAppAuthority", props);
    }

    private void reportAllAuthority(int type, boolean open) {
        JSONObject props = new JSONObject();
        try {
            props.put("app_model", DeviceInfo.getModel());
            props.put("app_android_version", DeviceInfo.getAndroidVersion());
            props.put("app_authority_type", type);
            props.put("is_open_success", open);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.track("CSAppAllAuthority", props);
    }


    /**
     * 根据配置决定使用哪些Tab，进行加载
     */
    private void buildTabFragments() {

        // Built in step with tabInfos: each kept entry adds one fragment, and unknown types are
        // removed from both.
        ArrayList fragments = new ArrayList<>();
        boolean isStoreCheckHide = CallShowApplication.getCallShowApplication().isStoreCheckHide();
        //清除掉上次的
        RingTabState.setEnabled(false);
        Iterator<IconData.IconInfo> it = tabInfos.iterator();
        while (it.hasNext()) {
            IconData.IconInfo info = it.next();
            Object fragment = null;
            if ("成语答题".equals(info.getTabName())) {
                SdkSwitchHelper.putBoolean("key_show_widget_tip_in_idiom_frg", true);
            }
            // When an entry has no positive type, the type is copied from its redirectDto and
            // stored, so setupTabView and selectTabByRedirectType can read getRedirectType
            // directly.
            int iconTabType = info.getRedirectType();
            if (iconTabType <= 0 && info.getRedirectDto() != null) {
                iconTabType = info.getRedirectDto().getRedirectType();
                info.setRedirectType(iconTabType);
            }
            switch (iconTabType) {
                case 9://我的
                    if (isStoreCheckHide) {
                        fragment = new SimpleMineFragment();
                    } else {
                        fragment = new MineFragmentNew();
                    }
                    break;
                case 107://现金签到
                    fragment = new TaskCenterFragment();
                    break;
                case 104://个性定制
                    fragment = new CustomSettingFragment();
                    break;
                case 105://铃声
                    RingTabState.setEnabled(true);
                    // Earlier removals have already happened, so indexOf gives this entry's final
                    // position.
                    mRingTabPosition = tabInfos.indexOf(info);
                    fragment = new RingListFragment();
                    break;
                case 106:
                    fragment = new SimpleKSShortVideoFragment();
                    break;
                case 7://首页
                    if (isStoreCheckHide) {
                        fragment = new RecommendShowFragment();
                        AdReporter.trackPageView("来电秀假页面", "");
                    } else {
                        List mainTabs = null;
                        // The tab list passed to start() reaches HomeFragment here, or null when
                        // none was given.
                        if (getIntent().getSerializableExtra("mainTabs") != null)
                            mainTabs = (List) getIntent().getSerializableExtra("mainTabs");
                        fragment = HomeFragment.newInstance(mainTabs);
                        AdReporter.trackPageView("来电秀真页面", "");
                    }
                    break;
                case 109:
                    fragment = new TrialMusicFragment();
                    break;
                case 10:
                    // Web fragments receive the entry's redirect data as a string argument.
                    SceneSdkWebFragment sceneSdkWebFragment = new SceneSdkWebFragment();
                    fragment = sceneSdkWebFragment;
                    Bundle bundle = new Bundle();
                    bundle.putString("redirectDto",info.getRedirectDtoString());
                    sceneSdkWebFragment.setArguments(bundle);
                    break;
                case 1:
                    TabWebFragment tabWebFragment = new TabWebFragment();
                    fragment = tabWebFragment;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("redirectDto",info.getRedirectDtoString());
                    tabWebFragment.setArguments(bundle2);
                    break;
                case 102:
                    fragment = new ChengYuFragment();
                    break;
                case 5:
                    fragment = new BaoQuGameFragment();
                    break;
                case 4:
                    fragment = new FuLiFragment();
                    break;
                default:
                    // Unknown types are dropped from tabInfos through the iterator; the tab-view
                    // loop below then skips them.
                    it.remove();
                    break;
            }
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        mFragmentAdapter.setFragments(fragments);
        if (mViewPager != null) {
            // Keeps every page alive: 5 fragments give a limit of 4; an empty list gives 0.
            mViewPager.setOffscreenPageLimit(fragments.size() > 0 ? fragments.size() - 1 : 0);
        }
        for (int i = 0; i < tabInfos.size(); i++) {
            setupTabView(tabInfos.get(i), i);
        }
    }

    private void setupTabView(IconData.IconInfo info, int index) {
        if (mTabLayout == null) {
            return;
        }
        TabLayout.Tab currentTab = mTabLayout.getTabAt(index);
        if (currentTab == null) {
            return;
        }
        // Inflates view_main_tab into the existing tab; a missing tab at this index means the
        // method returns before this.
        currentTab.setCustomView(R.layout.view_main_tab);
        View customView = currentTab.getCustomView();
        if (customView != null) {
            TextView titleView = customView.findViewById(R.id.view_main_tab_title);
            titleView.setText(info.getTabName());
            //设置字体颜色
            if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                // Title color depends on store-check mode and on whether the tab is already
                // selected.
                titleView.setTextColor(currentTab.isSelected() ? getResources().getColor(R.color.bottom_tab_textcolor_select_origin) :
                        getResources().getColor(R.color.bottom_tab_textcolor_unselect_origin));
            } else {
                titleView.setTextColor(currentTab.isSelected() ? getResources().getColor(R.color.bottom_tab_textcolor_unselect_origin) :
                        getResources().getColor(R.color.bottom_tab_textcolor_unselect));
            }
            ImageView iconView = customView.findViewById(R.id.view_main_tab_icon);
            String iconUrl = currentTab.isSelected() ? info.getAfterTabIcon() : info.getBeforeTabIcon();
            int defaultRes = currentTab.isSelected() ? info.getDefaultAfterTabIcon() : info.getDefaultBeforeTabIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                if (iconUrl.endsWith(".gif")) {
                    ImageLoader2.loadGif(iconView, iconUrl, this);
                } else {
                    ImageLoader2.loadImage(this, iconView, iconUrl, 0);
                }
            } else if (defaultRes > 0) {
                if (currentTab.isSelected() && info.isGif()) {
                    ImageLoader2.loadGifResource(iconView, defaultRes, this);
                } else {
                    iconView.setImageResource(defaultRes);
                }
            }
            showTaskRedDot(info, customView);

            // Records the task-center tab that showGuidePopup anchors to.
            if(info.getRedirectType() == 107){
                mTaskCenterTabIndex = index;
            }
        }
    }

    private void showTaskRedDot(IconData.IconInfo info, View customView) {
        if (info.getRedirectType() == 6) {
            TextView reddotView = customView.findViewById(R.id.view_main_tab_reddot);
            reddotView.setVisibility(View.VISIBLE);
            // Shows a count of RandomUtil.nextInt(18) + 3; a draw of 0 shows 3.
            reddotView.setText(String.valueOf(RandomUtil.nextInt(18) + 3));
        }
    }

    private void updateTabIcon(TabLayout.Tab tab, boolean selected) {
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            // The tab's position indexes tabInfos for its icon data.
            int index = tab.getPosition();
            //设置选中，未选中的字体颜色
            TextView titleView = customView.findViewById(R.id.view_main_tab_title);
            if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                titleView.setTextColor(tab.isSelected() ? getResources().getColor(R.color.bottom_tab_textcolor_select_origin) :
                        getResources().getColor(R.color.bottom_tab_textcolor_unselect_origin));
            } else {
                titleView.setTextColor(tab.isSelected() ? getResources().getColor(R.color.bottom_tab_textcolor_unselect_origin) :
                        getResources().getColor(R.color.bottom_tab_textcolor_unselect));
            }
            ImageView iconView = customView.findViewById(R.id.view_main_tab_icon);
            IconData.IconInfo info = tabInfos.get(index);
            String iconUrl = tab.isSelected() ? info.getAfterTabIcon() : info.getBeforeTabIcon();
            int defaultRes = tab.isSelected() ? info.getDefaultAfterTabIcon() : info.getDefaultBeforeTabIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                if (iconUrl.endsWith(".gif")) {
                    ImageLoader2.loadGif(iconView, iconUrl, this);
                } else {
                    ImageLoader2.loadImage(this, iconView, iconUrl, 0);
                }
            } else if (defaultRes > 0) {
                if (tab.isSelected() && info.isGif()) {
                    ImageLoader2.loadGifResource(iconView, defaultRes, this);
                } else {
                    iconView.setImageResource(defaultRes);
                }
            }
            //选中时上报个性定制tab
            if (selected && 104 == info.getRedirectType()) {
                AdReporter.trackModuleEvent("来电秀个性接挂模块", "点击个性定制TAB", 1);
            }

            // The click event is reported for both the selected and the unselected tab of each
            // switch.
            AdReporter.trackClick("首页", titleView.getText() + "tab", "");
        }
    }

    private Boolean isRecommendable(ThemeData data) {
        if (recommendThemes == null) {
            return true;
        }
        // Membership uses ThemeData.equals.
        return recommendThemes.contains(data);
    }

    private void loadRecommendSettings() {
        // An empty theme list leaves recommendThemes null, so every theme counts as recommendable.
        if (ThemeManager.getAvailableThemes().size() > 0) {
            recommendThemes = ThemeManager.getAvailableThemes();
        }

        recommendClassifyId = SdkSwitchHelper.getString("dialogOldUserCallShowRecommendClassifyId");
    }

    public void loadOldUserRecommend() {
        // Runs first from initViews and later as the dialog's load-more callback, so each call
        // asks for the next page.
        ++recommendPage;
        SdkSwitchHelper.putString("DialogOldUserCallShowRecommendSortId", recommendClassifyId);

        long firstTime = SdkSwitchHelper.getLong("firstOpenAppTime");
        // A stored first-open time of 0 also counts as the first day.
        boolean first = DateTimeUtils.isSameDay(firstTime) || firstTime == 0;//是否是当天

        boolean isFirstStart = CallShowApplication.getCallShowApplication().isIsFirstOpenApp();
        recommendStore = ThemeListLoader.open("recommend_call_show");

        // Asks for 18 themes per page in the stored classify; the response goes to
        // onRecommendLoaded.
        RequestUtil.postRequest("/callshow-account/api/app/material/recommend/materialclassifyInfo", ThemeListData.class, requestBuilder -> {
            requestBuilder.put("classifyId", recommendClassifyId);
            requestBuilder.put("firstDayUser", first);//是否为新用户第一天
            requestBuilder.put("firstStartApp", isFirstStart);//是否首次启动App
            requestBuilder.put("page", recommendPage);
            requestBuilder.put("size", 18);

        }, this::onRecommendLoaded);
    }


    public void onRecommendLoaded(Observables<ThemeListData> response) {
        response
                .map(ThemeListData::getData)
                .mapValue(ThemeListData.Data::isHasNext)
                .defaultTo(false);
        // Keeps themes of type 1, 2 or 8, and themes not in recommendThemes; a missing list gives
        // an empty result.
        List<ThemeData> callShows = Stream.of(response.map(ThemeListData::getData)
                .map(ThemeListData.Data::getList)
                .orElse(Collections.emptyList()))
                .filter(theme -> theme.getType() == 1
                        || theme.getType() == 2
                        || !isRecommendable(theme)
                        || theme.getType() == 8)
                .toList();
        // No themes on page 1 means no dialog and no message; on a later page a toast reports that
        // there is nothing more.
        if (callShows.size() <= 0) {
            if (recommendPage == 1) {
                return;
            }

            ToastUtils.showLong(R.string.dialog_old_user_call_show_recommend_null_tip);
            return;
        }

        recommendStore.save(callShows);
        // Page 1 creates the dialog and wires loadOldUserRecommend as its load-more callback;
        // later pages refresh that dialog's data.
        if (recommendPage == 1) {

            if (!isFinishing() && !isDestroyed()) {
                oldUserRecommendDialog = new OldUserCallShowRecommendDialog(
                        callShows,
                        this,
                        this::loadOldUserRecommend);
                oldUserRecommendDialog.setDimAmount(0.85f);
                oldUserRecommendDialog.setCancelable(false);
                oldUserRecommendDialog.showDialog("");
            }
        } else if (!isFinishing() && !isDestroyed()) {
            oldUserRecommendDialog.updateData(callShows);
        }
    }

    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Read before any branch, so it is updated even for intents that carry no tab or push.
            from = intent.getStringExtra("from");
            boolean directGoTab = intent.hasExtra("tab");
            if (directGoTab) {
                // A "tab" extra with no int value defaults to type 7.
                int tabTYpe = intent.getIntExtra("tab", 7);
                // The loop below only moves the pager, using whatever tabInfos already holds. The
                // delayed select by type runs again once the tabs built through
                // ThreadHelper.runOnMain may be ready.
                ThreadHelper.postToMainDelayed(() -> selectTabByRedirectType(tabTYpe), TAB_RESELECT_INTERVAL);
                for (int i = 0; i < tabInfos.size(); i++) {
                    IconData.IconInfo iconInfo = tabInfos.get(i);
                    int iconTabType = iconInfo.getRedirectType();
                    // Same type fallback through redirectDto that buildTabFragments applies.
                    if (iconTabType <= 0 && iconInfo.getRedirectDto() != null) {
                        iconTabType = iconInfo.getRedirectDto().getRedirectType();
                    }
                    if (iconTabType == tabTYpe) {
                        mViewPager.setCurrentItem(i);
                        break;
                    }
                }
            } else {//如果已经处理过推送消息 不再处理
                // Push extras are handled only when the application has not handled a push yet and
                // canHandlePush is on.
                if (!CallShowApplication.getCallShowApplication().isHandlerMessagePush() && canHandlePush && intent.getExtras() != null && (intent.getExtras().get("msg") != null || intent.hasExtra("pushMsg"))) {
                    // The raw-message channel carries the push as a JSON string in "msg"; other
                    // channels carry a serialized PushMessageInfo in "pushMsg".
                    if (PushChannel.isRawMessageChannel(this)) {
                        if (intent.getExtras().get("msg") != null) {
                            try {
                                String msg = intent.getExtras().getString("msg");
                                PushMessageInfo pushMessageInfo = new Gson().fromJson(msg, PushMessageInfo.class);
                                // Gson returns null for an empty payload, so nothing is handled
                                // then.
                                if (pushMessageInfo == null) {
                                    return;
                                }
                                handlePushMessage(pushMessageInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (intent.hasExtra("pushMsg")) {
                            if (intent.getSerializableExtra("pushMsg") != null
                                    && intent.getSerializableExtra("pushMsg") instanceof PushMessageInfo) {
                                handlePushMessage((PushMessageInfo) intent.getSerializableExtra("pushMsg"));
                            }
                        }
                    }
                } else if (intent.getBooleanExtra("h5", false) && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
                    AgreementNavigator.openWeb(this, intent.getStringExtra("url"));
                } else if (intent.hasExtra("exit")) {
                    finish();
                }
            }
        }
    }


    @Override
    public void finish() {
        // A notification is posted on exit only while some permission is not granted; autoStart
        // runs on every finish.
        if (!PermissionUtil.isAllGranted()) {
            NotificationUtils.notifyOnExit(this);
        }
        CallShowApplication.getCallShowApplication().autoStart();
        super.finish();
    }

    public void selectTabByRedirectType(int redirectType) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mTabLayout == null || mTabLayout.getTabCount() <= 0) {
            return;
        }
        if (tabInfos == null || tabInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < tabInfos.size(); i++) {
            IconData.IconInfo iconInfo = tabInfos.get(i);
            // Compares only the stored type, which buildTabFragments has back-filled from
            // redirectDto.
            if (iconInfo.getRedirectType() != redirectType) {
                continue;
            }
            // The first matching entry whose tab exists is selected.
            if (i < mTabLayout.getTabCount() && mTabLayout.getTabAt(i) != null) {
                mTabLayout.getTabAt(i).select();
                break;
            }
        }
    }

    private void buildDefaultTabs(boolean isStoreCheckHide) {
        boolean inCheck = CallShowApplication.getCallShowApplication().isStoreCheckHide();
        IconData.IconInfo defaultTabHome = new IconData.IconInfo();
        defaultTabHome.setRedirectType(7);
        defaultTabHome.setTabName("首页");
        defaultTabHome.setDefaultAfterTabIcon(R.mipmap.ic_tab_main_select);
        defaultTabHome.setDefaultBeforeTabIcon(R.mipmap.ic_tab_main_unselect);
        defaultTabHome.setTabIconTransparent(R.mipmap.ic_tab_main_select);
        defaultTabHome.setTabTextColorTransparent(-13421773);
        // Entries are appended to the current tabInfos, so the list is expected to be empty here;
        // the home tab is always first.
        tabInfos.add(defaultTabHome);

        // Store-check mode gives home, custom setting, ring and mine tabs.
        if (inCheck) {
            IconData.IconInfo defaultTabDiy = new IconData.IconInfo();
            defaultTabDiy.setRedirectType(104);
            defaultTabDiy.setTabName("个性定制");
            defaultTabDiy.setDefaultAfterTabIcon(R.mipmap.ic_tab_diy_select);
            defaultTabDiy.setDefaultBeforeTabIcon(R.mipmap.ic_tab_diy_unselect);
            defaultTabDiy.setTabIconTransparent(R.mipmap.ic_tab_diy_transparent);
            defaultTabDiy.setTabTextColorTransparent(-13421773);
            tabInfos.add(defaultTabDiy);

            IconData.IconInfo defaultTabRing = new IconData.IconInfo();
            defaultTabRing.setRedirectType(105);
            defaultTabRing.setTabName("铃声");
            defaultTabRing.setDefaultAfterTabIcon(R.mipmap.ic_tab_ring_select);
            defaultTabRing.setDefaultBeforeTabIcon(R.mipmap.ic_tab_ring_unselect);
            defaultTabRing.setTabIconTransparent(R.mipmap.ic_tab_ring_transparent);
            defaultTabRing.setTabTextColorTransparent(-9145222);
            tabInfos.add(defaultTabRing);
        }

        // Normal mode gives home, cash sign-in, a scene web tab of type 10 and mine.
        if (!inCheck) {
            IconData.IconInfo tabMoneySign = new IconData.IconInfo();
            tabMoneySign.setRedirectType(107);
            tabMoneySign.setTabName("现金签到");
            tabMoneySign.setDefaultAfterTabIcon(R.mipmap.ic_tab_money_select);
            tabMoneySign.setDefaultBeforeTabIcon(R.mipmap.ic_tab_money_unselect);
            tabMoneySign.setTabIconTransparent(R.mipmap.ic_tab_money_unselect);
            tabMoneySign.setTabTextColorTransparent(-9145222);
            tabInfos.add(tabMoneySign);


            IconData.IconInfo tabReward = new IconData.IconInfo();
            tabReward.setRedirectType(10);

            RedirectDto redirectDto = new RedirectDto();
            redirectDto.setRedirectType(10);
            String scenUrl = "{\"type\":\"webview\",\"param\":{\"title\":\"\",\"isFullScreen\":true,\"htmlUrl\":\"http://service.example/scenead_frontend_service/common?funid=32&appid=1&isTab=1\",\"showTitle\":false}}";
            // The test environment swaps the descriptor's host; the rest of the JSON is the same.
            if(EnvUtil.isTestEnv()){
                scenUrl = "{\"type\":\"webview\",\"param\":{\"title\":\"\",\"isFullScreen\":true,\"htmlUrl\":\"http://test.service.example/scenead_frontend_service/common?funid=32&appid=1&isTab=1\",\"showTitle\":false}}";
            }
            redirectDto.setRedirectUrl(new String[]{scenUrl});
            tabReward.setRedirectDto(redirectDto);
            tabReward.setTabName("成语答题");
            tabReward.setDefaultAfterTabIcon(R.mipmap.ic_tab_chenyufragment_selected);
            tabReward.setDefaultBeforeTabIcon(R.mipmap.ic_tab_chenyufragment_unselected);
            tabReward.setTabIconTransparent(R.mipmap.ic_tab_chenyufragment_transparent);
            tabReward.setTabTextColorTransparent(-13421773);
            tabInfos.add(tabReward);
        }


        IconData.IconInfo defaultTabMy = new IconData.IconInfo();
        defaultTabMy.setRedirectType(9);
        defaultTabMy.setTabName("我的");
        defaultTabMy.setDefaultAfterTabIcon(R.mipmap.ic_tab_mine_select);
        defaultTabMy.setDefaultBeforeTabIcon(R.mipmap.ic_tab_mine_unselect);
        defaultTabMy.setTabIconTransparent(R.mipmap.ic_tab_mine_transparent);
        defaultTabMy.setTabTextColorTransparent(-9145222);
        tabInfos.add(defaultTabMy);

        // Fragments and tab views are built in a posted buildTabFragments.
        ThreadHelper.runOnUiThread(this::buildTabFragments);
    }

    private void connectHuaweiPush() {
        // Only when RomUtils.isHuawei() holds: connect the HMS agent, then request a push token
        // whose result is only logged.
        if (RomUtils.isHuawei()) {
            HMSAgent.connect(this, rst -> {
                HMSAgent.Push.getToken(rst1 -> {
                    Logger.log("华为推送 connect = " + rst1);
                });
            });
        }
    }

    public void setMainTabHidden(boolean isHidden) {
        this.isMainTabHidden = isHidden;
        // Transparency follows the hidden state at once.
        setTabTransparent(isMainTabHidden);
        if (!isMainTabHidden) {
            if (mTabLayout != null) {
                // When the bar comes back, tab 0 is redrawn as selected.
                updateTabIcon(mTabLayout.getTabAt(0), true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 reports whether a wallpaper is active after returning; the last argument is
        // 2 for mode 88 and 3 otherwise.
        if (requestCode == 1002) {
            if (WallpaperUtils.isWallpaperActive(this)){
                ToastUtils2.show("壁纸省电模式开启成功!\n预计可以节省待机时间50%");
                AdReporter.trackWallpaperResult(null, SdkSwitchHelper.getUserSource(), "主页", 0, true, wallpaperResultMode == 88 ? 2 : 3);
            } else {
                AdReporter.trackWallpaperResult(null, SdkSwitchHelper.getUserSource(), "主页", 0, false, wallpaperResultMode == 88 ? 2 : 3);
            }
        }
    }


    /**
     * Action types read inside redirect type 2; type 4 is handled inline without a constant.
     */
    private static final int BUS_PUSH_ACTION_TYPE_HOME = 1;
    private static final int BUS_PUSH_ACTION_TYPE_DETAIL = 2;
    private static final int BUS_PUSH_ACTION_TYPE_INDEX = 3;
    private static final int BUS_PUSH_ACTION_TYPE_PERMISSION = 6;

    /**
     * 处理推送事件
     */
    private void handlePushMessage(PushMessageInfo pushMessageInfo) {
        int pushSourceScene;
        int redirectType;
        String redirectUrl;
        int pushActionType;
        String pushActionId;
        String pushActionIdNew;
        String pushSearchIndex;
        // Pass-through messages with launch params take every field from those params. Other
        // messages use the top-level fields and also send feedback code 90011 to PushManager.
        if (pushMessageInfo.getPass_through() == 1 && pushMessageInfo.getResponseParams() != null && pushMessageInfo.getResponseParams().getLaunchParams() != null) {
            pushSourceScene = pushMessageInfo.getResponseParams().getLaunchParams().getPushSource();
            redirectType = pushMessageInfo.getResponseParams().getLaunchParams().getRedirectType();
            redirectUrl = pushMessageInfo.getResponseParams().getLaunchParams().getRedirectUrl();
            pushActionType = pushMessageInfo.getResponseParams().getLaunchParams().getActionType();
            pushActionId = pushMessageInfo.getResponseParams().getLaunchParams().getActionId();
            pushActionIdNew = pushMessageInfo.getResponseParams().getLaunchParams().getNewActionId();
            pushSearchIndex = pushMessageInfo.getResponseParams().getLaunchParams().getLabel();
        } else {
            pushSourceScene = pushMessageInfo.getPushSource();
            redirectType = pushMessageInfo.getRedirectType();
            redirectUrl = pushMessageInfo.getRedirectUrl();
            pushActionType = pushMessageInfo.getActionType();
            pushActionId = pushMessageInfo.getActionId();
            pushActionIdNew = pushMessageInfo.getNewActionId();
            pushSearchIndex = pushMessageInfo.getLabel();
            //上报收到推送消息
            PushManager.getInstance().sendFeedbackMessage(this, pushMessageInfo.getTaskId(),
                    pushMessageInfo.getMessageId(), 90011);
        }
        AdReporter.trackPushClick(pushMessageInfo.getMessageId(),
                pushMessageInfo.getTitle(),
                pushMessageInfo.getContent(),
                pushSearchIndex,
                pushSourceScene);

        //跳转相应的入口
        switch (redirectType) {
            case 2:
                switch (pushActionType) {
                    case BUS_PUSH_ACTION_TYPE_HOME:
                        // The new action id wins when present, else the old one.
                        String videoId = TextUtils.isEmpty(pushActionIdNew) ? pushActionId : pushActionIdNew;
                        if (TextUtils.isEmpty(videoId)) {
                            break;
                        }

                        break;
                    case BUS_PUSH_ACTION_TYPE_DETAIL:
                        String detailId = TextUtils.isEmpty(pushActionIdNew) ? pushActionId : pushActionIdNew;
                        if (TextUtils.isEmpty(detailId)) {
                            break;
                        }

                        // Opens the detail screen for that id, tagged as a push click.
                        ThemeDetailsActivity.startFromPush(this,new VideoActivityData("push_click", "推送点击"), detailId);

                        break;
                    case BUS_PUSH_ACTION_TYPE_INDEX:
                        if (mTabLayout != null) {
                            // Delayed 1000 ms so the tabs can be built before the cash tab is
                            // looked up.
                            mTabLayout.postDelayed(this::scrollToCashTab, 1000);
                        }
                        break;
                    case 4:
                        // Posts stats code 23 after the same 1000 ms delay.
                        mTabLayout.postDelayed(()->StatsReporter.post(23), 1000);
                        break;
                    case BUS_PUSH_ACTION_TYPE_PERMISSION:
                        AgreementNavigator.openPermissionGuide(this);
                        break;
                    default:
                        break;
                }
                break;
            case 1://H5
                if (!TextUtils.isEmpty(redirectUrl)) {
                    AgreementNavigator.openWeb(this, redirectUrl);
                }
                break;
            case 4:
                // Redirect type 4 passes the url to PermissionUtil.launch.
                PermissionUtil.launch(redirectUrl);
                break;
        }

        // Set after any processed push, so later intents carrying push extras are skipped by
        // handleLaunchIntent.
        CallShowApplication.getCallShowApplication().setIsHandlerMessagePush(true);
    }


    // 请求推荐协议
    private void requestRecommendProtocol(){
        RequestUtil.requestAdConfig(response -> {
            if(response != null) {
                // An empty response falls back to an empty JSONObject, so a missing body yields a
                // null "data" and nothing is stored.
                JSONObject data = response.orElse(new JSONObject()).optJSONObject("data");
                if(data != null){
                    JSONObject excitation = data.optJSONObject("adModuleExcitationDto");
                    if(excitation != null){
                        // optString returns an empty string when the key is missing, and the exit
                        // dialog treats that like no protocol.
                        recommendProtocol = excitation.optString("recommendProtocol");
                    }
                }
            }
        });
    }
}
