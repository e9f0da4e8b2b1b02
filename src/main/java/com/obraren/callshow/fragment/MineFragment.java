/*
 * Drives the personal page: a gold balance and seven-day sign-in strip from the user-info request,
 * a short list of cash rewards, a banner carousel and a service grid from ConfigManager lists, and
 * one randomly chosen ad in a container. initView must run first, because it creates every adapter
 * with empty data and the loaders only swap data into them. Loading repeats through refreshAll on
 * every resume after the first and whenever the page becomes visible after a resume. The user-info
 * callback is what triggers the reward-list request. Clicks route through AgreementNavigator and
 * are reported through AdReporter.
 */
package com.obraren.callshow.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.MineBannerAdapter;
import com.obraren.callshow.adapter.RewardAdapter;
import com.obraren.callshow.adapter.SignAdapterToMineFra;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.bean.RewardData;
import com.obraren.callshow.bean.SignInfo;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.dialog.AbanRewardDialog;
import com.obraren.callshow.dialog.MineNotifyDialog;
import com.obraren.callshow.dialog.RewardDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.AdBannerHolderView;
import com.obraren.callshow.view.HorizontalItemDecoration;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.ConfigManager;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import unnamed.NotificationBarUtil;
import unnamed.NotificationUtils;
import unnamed.AgreementNavigator;
import unnamed.PermissionUtil;
import unnamed.PrefsUtil;
import unnamed.RandomUtil;
import unnamed.AdReporter;

/**
 * Implements the carousel's OnItemClickListener, so banner page taps arrive in onItemClick with
 * the page position.
 */
@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment implements OnItemClickListener {

    public static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.app_bar_layout)
    public AppBarLayout mAppBarLayout;

    @BindView(R.id.toolbar)
    public Toolbar mToolBar;

    @BindView(R.id.tv_mine_sign_text)
    public TextView mTvSignText;

    @BindView(R.id.cb_mine_banner)
    public ConvenientBanner cbBanner;

    @BindView(R.id.rcy_service)
    public RecyclerView mRcyService;

    @BindView(R.id.rcy_welfare)
    public RecyclerView mRcyWelfare;

    @BindView(R.id.rcy_sign)
    public RecyclerView mRcySign;

    @BindView(R.id.nested_scroll_view)
    public NestedScrollView mNestedScrollView;

    @BindView(R.id.btn_sign)
    public TextView mBtnSign;

    @BindView(R.id.tv_mine_gold)
    public TextView tvGold;
    @BindView(R.id.rv_mine_cash)
    public RecyclerView rvCash;
    /**
     * Created empty in initView; each successful loadUserInfo replaces its data with seven fresh
     * SignInfo cells.
     */
    public SignAdapterToMineFra signAdapter;

    public MineBannerAdapter serviceAdapter;

    public MineBannerAdapter welfareAdapter;

    /**
     * Created empty in initView; loadRewardList fills it with at most three entries.
     */
    public RewardAdapter rewardAdapter;

    /**
     * Stays null until a user-info response carries data; the reward click handler and onSignClick
     * check it before reading points or sign state.
     */
    public UserData.UserInfo userInfo;

    @BindView(R.id.rly_welfare)
    public RelativeLayout mRlyWelfare;

    @BindView(R.id.rly_fix_guide)
    public View mFixGuide;

    @BindView(R.id.fly_ad_container)
    public ViewGroup mAdContainer;

    @BindView(R.id.ll_mine_cash)
    public LinearLayout llCashLayout;

    /**
     * False until the first onResume completes. That first resume skips refreshAll, so later
     * resumes and visibility changes do the reloading.
     */
    public boolean hasResumed = false;

    /**
     * Holds the ad being loaded or shown. releaseAd destroys it and sets it back to null, so each
     * loadAd starts without an old worker.
     */
    public AdWorker adLoader = null;

    /**
     * The same list instance is handed to the carousel in initView and later changed in place by
     * loadServiceList, followed by notifyDataSetChanged, so it must not be reassigned.
     */
    public List<BannerData.BannerInfo> bannerInfos = new ArrayList<>();

    /**
     * 加载用户信息和用户签到信息
     */
    private void loadUserInfo() {
        // Posts with no body. The callback gets an optional response, which is unwrapped to the
        // user info or null.
        RequestUtil.postRequest("/callshow-account/api/user/userInfo", UserData.class, null, response -> {

            final UserData.UserInfo userInfo1 = response
                    .map(UserData::getData)
                    .orElse(null);

            // A response without data leaves every view as it was. Only real data triggers the
            // reward list and redraws the strip.
            if (userInfo1 != null) {
                loadRewardList();
                this.userInfo = userInfo1;
                int point = userInfo == null ? 0 : userInfo.getPoint();
                tvGold.setText(String.valueOf(point));
                DecimalFormat df = new DecimalFormat("0.0");
                df.setRoundingMode(RoundingMode.HALF_UP);
                updateGoldVisibility(userInfo1.isStoreCheckHide());
                // Signed today shows the earn-gold label, otherwise the go-sign label.
                mBtnSign.setText(userInfo1.isSignToday() ? "赚金币" : "去签到");
                // Index of the cell marked as today. With signDays=3 and signed today it is 2, the
                // third cell; with signDays=3 and not signed it is 3, the fourth cell. With
                // signDays=7 and not signed it is 7, so no cell is labelled today.
                int position = userInfo1.isSignToday() ? userInfo1.getSignDays() - 1 : userInfo1.getSignDays();
                List<SignInfo> signInfoList = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    SignInfo rewardInfo = new SignInfo();
                    rewardInfo.setDay(i == position ? "今天" : "第" + (i + 1) + "天");
                    // Four icon variants: today on the seventh cell, today elsewhere, the seventh
                    // cell when not today, and an ordinary day. Index 6 always gets one of the
                    // last-day variants.
                    if (i == position && i == 6) {
                        rewardInfo.setIconRes(R.drawable.mine_sign_today_last_icon_bg);
                    } else if (i == position) {
                        rewardInfo.setIconRes(R.drawable.mine_sign_today_icon_bg);
                    } else if (i == 6) {
                        rewardInfo.setIconRes(R.drawable.mine_sign_icon_last);
                    } else {
                        rewardInfo.setIconRes(R.drawable.mine_sign_icon_bg);
                    }
                    // Marks the first signDays cells as done. With signDays=3, indexes 0, 1 and 2
                    // are selected whether or not today is signed.
                    rewardInfo.setSelect(i < userInfo1.getSignDays());
                    signInfoList.add(rewardInfo);
                }
                signAdapter.setNewData(signInfoList);
            }
        });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Only builds views and adapters here; data arrives later through refreshAll.
        initView();
    }

    private void initView() {
        // Reward entries sit in three columns with a spacing decoration of 5.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvCash.setLayoutManager(layoutManager);
        // Nested scrolling is off so the grid scrolls with the page rather than on its own.
        rvCash.setNestedScrollingEnabled(false);
        rvCash.addItemDecoration(new HorizontalItemDecoration(5));
        rewardAdapter = new RewardAdapter(null);
        rvCash.setAdapter(rewardAdapter);
        rewardAdapter.setOnItemClickListener((adapter, view, position) -> {
            RewardData.RewardInfo data = (RewardData.RewardInfo) adapter.getItem(position);
            // Keeps exactly one entry selected, the tapped one, and redraws the whole list.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RewardData.RewardInfo item = (RewardData.RewardInfo) adapter.getItem(i);
                if (item != null) {
                    item.setSelected(i == position);
                }
            }
            adapter.notifyDataSetChanged();
            if (userInfo != null && data != null) {
                // Three outcomes: a new-user reward (forNewUser 2) whose signStatus is not 1 opens
                // the blocked dialog in mode 1; too few points opens it in mode 0; otherwise the
                // claim dialog opens.
                if (data.getForNewUser() == 2 && data.getSignStatus() != 1) {
                    AbanRewardDialog.newInstance(getActivity(), 1).show(getChildFragmentManager(), "aban_reward");
                    AdReporter.trackPageEvent("我的", 11);
                } else if (userInfo.getPoint() < data.getPoint()) {
                    AbanRewardDialog.newInstance(getActivity(), 0).show(getChildFragmentManager(), "aban_reward");
                    AdReporter.trackPageEvent("我的", 6);
                } else {
                    // The dialog callback moves the entry from status 0 to 1 and redraws it once;
                    // an entry already past 0 is left alone.
                    RewardDialog.newInstance(getActivity(), data.getId(), data.getPoint(), () -> {
                        if (data.getStatus() != 0) {
                            return;
                        }
                        data.setStatus(1);
                        rewardAdapter.notifyDataSetChanged();
                    }).show(getChildFragmentManager(), "reward");
                    AdReporter.trackPageEvent("我的", 7);
                }
            }
            // Reported on every tap, whichever dialog branch ran, with the entry's amount in the
            // label.
            AdReporter.trackClick("我的", "微信红包-" + data.getAmount() + "元", null);
        });
        // Seeds one empty BannerInfo so the carousel has a page before any config arrives. Taps on
        // it reach onItemClick, which opens the FAQ because it has no picture.
        if (bannerInfos.size() == 0) {
            bannerInfos.add(new BannerData.BannerInfo());
        }
        cbBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return createAdBannerHolder(itemView);
            }

            public AdBannerHolderView createAdBannerHolder(View view) {
                return new AdBannerHolderView(view);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_ad_banner;
            }
        }, bannerInfos).setOnItemClickListener(this)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Looping, auto-turning and the page indicator only make sense with two or more pages; a
        // single page is held still.
        if (bannerInfos.size() > 1) {
            cbBanner.setCanLoop(true);
            cbBanner.startTurning();
            cbBanner.setPageIndicator(new int[]{R.drawable.page_indicator_unfocused, R.drawable.page_indicator_focused});
        } else {
            cbBanner.setCanLoop(false);
            cbBanner.stopTurning();
        }

        // The text is HTML so the two highlighted spans render in their font colour.
        mTvSignText.setText(Html.fromHtml("签到领金币，连续<font color=\"#FFCB06\">7</font>天得<font color=\"#FFCB06\">神秘大奖</font>"));
        GridLayoutManager mGdlSign = new GridLayoutManager(getActivity(), 7);
        mRcySign.setLayoutManager(mGdlSign);
        mRcySign.setNestedScrollingEnabled(false);
        signAdapter = SignAdapterToMineFra.newInstance(null);
        // Tapping any sign cell acts like the sign button. Unlike onSignClick, it reads userInfo
        // without a null check.
        signAdapter.setOnItemClickListener((adapter, view, position) -> {
            AgreementNavigator.navigate(107, getActivity());
            AdReporter.trackClick("我的", userInfo.isSignToday() ? "赚金币" : "去签到", "");
        });
        mRcySign.setAdapter(signAdapter);

        // Service entries use a three-column vertical staggered grid.
        StaggeredGridLayoutManager mGdlService = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRcyService.setLayoutManager(mGdlService);
        mRcyService.setNestedScrollingEnabled(false);
        serviceAdapter = MineBannerAdapter.createAdapter(null);
        mRcyService.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            BannerData.BannerInfo param = (BannerData.BannerInfo) adapter.getItem(position);
            // Redirect types 1000 to 1003 open built-in pages: fix tool, FAQ, feedback, settings.
            // Any other type follows the entry's redirect DTO string and reports the entry title.
            switch (param.getRedirectType()) {
                case 1003:
                    AgreementNavigator.openSetting(getActivity());
                    AdReporter.trackClick("我的", "设置", "");
                    break;
                case 1001:
                    AgreementNavigator.openFaq(getActivity());
                    AdReporter.trackClick("我的", "常见问题", "");
                    break;
                case 1000:
                    AgreementNavigator.openFixTool(getActivity());
                    AdReporter.trackClick("我的", "修复工具", "");
                    break;
                case 1002:
                    AgreementNavigator.openFeedback(getActivity());
                    AdReporter.trackClick("我的", "反馈", "");
                    break;
                default:
                    AgreementNavigator.navigate(getActivity(), param.getRedirectDtoString(), null);
                    AdReporter.trackClick("我的", param.getTitle(), "");
                    break;
            }
        });

        // Welfare entries sit in a four-column grid; each tap follows the entry's redirect DTO
        // string.
        GridLayoutManager mGdlWelfare = new GridLayoutManager(getActivity(), 4);
        mRcyWelfare.setLayoutManager(mGdlWelfare);
        mRcyWelfare.setNestedScrollingEnabled(false);
        welfareAdapter = MineBannerAdapter.createAdapter(null);
        mRcyWelfare.setAdapter(welfareAdapter);
        welfareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BannerData.BannerInfo param = (BannerData.BannerInfo) adapter.getItem(position);
                AgreementNavigator.navigate(getActivity(), param.getRedirectDtoString(), null);
            }
        });
    }

    /**
     * Reloads user info (which in turn loads rewards), then the service lists, then the ad. The
     * requests are asynchronous, so their callbacks may finish in any order.
     */
    private void refreshAll() {
        loadUserInfo();
        loadServiceList();
        loadAd();
    }

    /**
     * Can be called repeatedly. It destroys the worker if present, empties the container and hides
     * it, so a failed or closed ad leaves no gap.
     */
    private void releaseAd() {
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(View.GONE);
        }
    }

    private void loadAd() {
        // Config key "15" lists candidate ad slots; a missing or empty list means no ad is shown
        // and any current ad stays.
        List<BannerData.BannerInfo> list = ConfigManager.getInstance().getBannerMap().get("15");
        if (list == null || list.isEmpty()) {
            return;
        }
        // Picks one candidate at random. With three entries the index is 0, 1 or 2.
        int index = RandomUtil.randomIndex(list.size());
        BannerData.BannerInfo bannerInfo = list.get(index);
        // The slot's redirect id is the ad position id; an empty id aborts before the current ad
        // is released.
        String workId = bannerInfo.getRedirectDto().getRedirectId();
        if (TextUtils.isEmpty(workId)) {
            return;
        }
        // Releases the previous ad first, so only one worker exists at a time.
        releaseAd();
        AdWorkerParams mAdWorkerParams = new AdWorkerParams();
        mAdWorkerParams.setBannerContainer(mAdContainer);
        // Without an attached activity no worker is created. The old ad has already been released
        // by this point.
        if (getActivity() == null) {
            return;
        }
        adLoader = new AdWorker(getActivity(), new SceneAdRequest(workId), mAdWorkerParams, new IAdListener() {
            @Override
            public void onAdClicked() {
                AdReporter.trackAdClick(bannerInfo.getTitle(), 2, 0, workId, 14, "");
            }

            @Override
            public void onAdClosed() {
                // Closing, load failure, show failure and video end all tear the ad down and hide
                // the container.
                releaseAd();
            }

            @Override
            public void onAdFailed(String reason) {
                releaseAd();
            }

            @Override
            public void onAdLoaded() {
                // The worker may already have been released by the time loading ends. The
                // container is cleared and made visible only when the worker is still held.
                if (adLoader != null) {
                    if (mAdContainer != null) {
                        mAdContainer.removeAllViews();
                        mAdContainer.setVisibility(View.VISIBLE);
                    }
                    adLoader.show(getActivity());
                }
                // The load is reported even when the worker was already released.
                AdReporter.trackAdLoad(14, bannerInfo.getTitle(), "", workId, 1);
            }

            @Override
            public void onAdShowFailed() {
                releaseAd();
            }

            @Override
            public void onAdShowed() {
                AdReporter.trackAdShow(bannerInfo.getTitle(), 2, 0, workId, 14, "");

            }

            @Override
            public void onVideoFinish() {
                releaseAd();
            }

            @Override
            public void onRewardFinish() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onStimulateSuccess() {
            }
        });
        // load only starts the request; showing happens later in onAdLoaded.
        if (adLoader != null) {
            adLoader.load();
        }
    }

    /**
     * 加载我的页面服务菜单列表
     */
    private void loadServiceList() {
        // Config key "14" supplies the carousel pages. A missing or empty list keeps the current
        // pages, such as the initial placeholder.
        List<BannerData.BannerInfo> bannerList = ConfigManager.getInstance().getBannerList("14");
        if (bannerList != null && !bannerList.isEmpty()) {
            bannerInfos.clear();
            bannerInfos.addAll(bannerList);
            cbBanner.notifyDataSetChanged();
            // Same loop rule as in initView, applied again because the page count may have
            // changed.
            if (bannerInfos.size() > 1) {
                cbBanner.setCanLoop(true);
                cbBanner.startTurning();
                cbBanner.setPageIndicator(new int[]{R.drawable.page_indicator_unfocused, R.drawable.page_indicator_focused});
            } else {
                cbBanner.setCanLoop(false);
                cbBanner.stopTurning();
            }
        }
        // The service grid always starts with the fix-tool entry (type 1000), followed by any
        // entries under config key "13".
        List<BannerData.BannerInfo> infos = new ArrayList<>();
        BannerData.BannerInfo fixToolInfo = new BannerData.BannerInfo();
        fixToolInfo.setRedirectType(1000);
        fixToolInfo.setTitle("修复工具");
        // A count above zero becomes the entry's label: with 2 pending, the label reads "2项待修复".
        // Zero clears the label.
        int pendingFixCount = countPendingFixes();
        if (pendingFixCount > 0) {
            fixToolInfo.setLabelText(String.format("%d项待修复", pendingFixCount));
        } else {
            fixToolInfo.setLabelText(null);
        }
        infos.add(fixToolInfo);
        List<BannerData.BannerInfo> fixedList = ConfigManager.getInstance().getBannerList("13");
        if (fixedList != null && !fixedList.isEmpty()) {
            infos.addAll(fixedList);
        }
        serviceAdapter.setNewData(infos);

    }

    /**
     * 计算待修复权限数量
     *
     * @return 待修复数量
     */
    public static int countPendingFixes() {
        // Each permission whose status is false counts once. With three permissions, one denied,
        // and a supported but closed notification bar, the result is 2.
        Map<Integer, Boolean> permissionMap = PermissionUtil.getPermissionStatus(CallShowApplication.getContext());
        int count = 0;
        for (Integer permissionType : permissionMap.keySet()) {
            if (permissionMap != null && !permissionMap.get(permissionType)) {
                count++;
            }
        }
        //判断是否开启主动通知栏
        if (PermissionUtil.supportsNotificationBar() && !NotificationBarUtil.isNotificationBarOpen(CallShowApplication.getContext())) {
            // The notification bar adds one item only on devices where PermissionUtil reports
            // support.
            count++;
        }
        return count;
    }

    /**
     * The sign button and its row open the same target. The click is reported only once user info
     * has loaded, so the label matches today's sign state.
     */
    @OnClick({R.id.btn_sign, R.id.ll_mine_sign_btn})
    public void onSignClick(View view) {
        AgreementNavigator.navigate(107, getActivity());
        if (userInfo != null) {
            AdReporter.trackClick("我的", userInfo.isSignToday() ? "赚金币" : "去签到", "");
        }
    }

    @OnClick({R.id.ll_mine_gold_btn, R.id.tv_mine_gold})
    public void onMineGoldClick(View view) {
        AgreementNavigator.navigate(4, getActivity());
        AdReporter.trackClick("我的", "我的金币", "");
    }

    @OnClick(R.id.btn_mine_exchange)
    public void onMineExchangeClick(View view) {
        AgreementNavigator.openExchange(getActivity());
    }

    /**
     * Hides the fix guide and stores the close time; onResume later consults
     * PrefsUtil.shouldShowFixGuide before showing it again.
     */
    @OnClick({R.id.rly_fix_guide, R.id.btn_fix_tools})
    public void onFixGuideClick(View view) {
        mFixGuide.setVisibility(View.GONE);
        PrefsUtil.setFixGuideClosedTime(System.currentTimeMillis());
    }

    @OnClick(R.id.btn_fix_tools)
    public void onFixToolsClick(View view) {
        AgreementNavigator.openFixTool(getActivity());
        AdReporter.trackClick("我的", "修复工具", "");
    }

    @OnClick(R.id.btn_setting)
    public void onSettingClick(View view) {
        AgreementNavigator.openSetting(getActivity());
        AdReporter.trackClick("我的", "设置", "");
    }

    @OnClick(R.id.btn_privacy)
    public void onPricyClick(View view) {
        AgreementNavigator.openPrivacyPolicy(getActivity());
        AdReporter.trackClick("我的", "隐私政策", "");
    }

    @OnClick(R.id.btn_service)
    public void onServiceClick(View view) {
        AgreementNavigator.openUserAgreement(getActivity());
        AdReporter.trackClick("我的", "用户协议", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAd();
    }

    /**
     * The first resume only sets hasResumed; later resumes reload everything through refreshAll.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            refreshAll();
        }
        hasResumed = true;
        // Restarts carousel turning that onPause stopped, and only for a multi-page carousel that
        // is visible.
        if (isAdded() && bannerInfos.size() > 1) {
            if (cbBanner != null && cbBanner.getVisibility() == View.VISIBLE) {
                cbBanner.startTurning();
            }
        }
        if (mFixGuide != null) {
            // The guide shows only while some fix remains and the stored preference allows it.
            mFixGuide.setVisibility(!PermissionUtil.isAllFixed() && PrefsUtil.shouldShowFixGuide() ? View.VISIBLE : View.GONE);
        }
        // Sets the application's start-show flag to true whenever it is found false.
        if (!CallShowApplication.getCallShowApplication().ismCanShowStart()) {
            CallShowApplication.getCallShowApplication().setmCanShowStart(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible after the first resume counts a page view and reloads the page.
        if (isVisibleToUser && hasResumed) {
            AdReporter.trackPageView("我的", "");
            refreshAll();
            // The notification prompt shows at most once: when notifications are off and the
            // stored flag is still true, the flag is set to false right after showing.
            if (!NotificationUtils.isNotificationEnabled(getActivity()) && PrefsUtil.getBoolean("isFirstShowNotifyDialog", true)) {
                new MineNotifyDialog(getActivity()).show();
                PrefsUtil.putBoolean("isFirstShowNotifyDialog", false);
                AdReporter.trackPageEvent("我的", 14);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses carousel turning to mirror onResume; a single page never turns, so it is skipped.
        if (bannerInfos.size() > 1) {
            if (cbBanner != null && cbBanner.getVisibility() == View.VISIBLE) {
                cbBanner.stopTurning();
            }
        }
    }

    /**
     * 切换金币与金额显示
     *
     * @param isCheck 是否处于审核隐藏状态
     */
    private void updateGoldVisibility(boolean isCheck) {
        // INVISIBLE rather than GONE keeps the gold label and value taking up their space while
        // hidden.
        int goldVis = isCheck ? View.INVISIBLE : View.VISIBLE;
        findViewById(R.id.tv_mine_gold_text).setVisibility(goldVis);
        findViewById(R.id.tv_mine_gold).setVisibility(goldVis);
    }

    @Override
    public void onItemClick(int position) {
        // Rejects positions outside the current page list, which can change size when
        // loadServiceList replaces it.
        if (position < 0 || position >= bannerInfos.size()) {
            return;
        }
        BannerData.BannerInfo bannerInfo = bannerInfos.get(position);
        // The seeded placeholder page from initView has no picture list, so it always takes the
        // FAQ branch.
        if (bannerInfo.getPicUrlList() == null || bannerInfo.getPicUrlList().size() <= 0 || TextUtils.isEmpty(bannerInfo.getPicUrlList().get(0))) {
            // 没有配置广告图片时，打开常见问题页面
            AgreementNavigator.openFaq(getActivity());
        } else {
            AgreementNavigator.navigate(getActivity(), bannerInfo.getRedirectDtoString(), null);
        }
    }

    /**
     * 加载收益金额列表
     */
    private void loadRewardList() {
        RequestUtil.postRequest("/callshow-account/api/redEnvelope/rewardList", RewardData.class, null, response -> {
            // The callback can arrive after the views are gone; a null cash layout ends it early.
            if (llCashLayout == null) {
                return;
            }

            int visibility;
            RewardData.Data data = response
                    .map(RewardData::getData)
                    .orElse(null);
            // No data or an empty list hides the whole cash section.
            if (data == null) {
                visibility = View.GONE;
                llCashLayout.setVisibility(visibility);
                return;
            }
            List<RewardData.RewardInfo> list = data.getList();
            if (list == null || list.isEmpty()) {
                visibility = View.GONE;
                llCashLayout.setVisibility(visibility);
                return;
            }

            List<RewardData.RewardInfo> data1 = new ArrayList<>();
            // Keeps entries with status 1 in server order and stops at three. With statuses 1, 0,
            // 1, 1, 1, it keeps the first, third and fourth.
            for (RewardData.RewardInfo info : list) {
                if (data1.size() >= 3) {
                    break;
                }
                if (info.getStatus() == 1) {
                    data1.add(info);
                }
            }
            if (data1.size() > 0) {
                visibility = View.GONE;
                // Entries exist, but the section shows only when the application's store-check
                // hide flag is off.
                if (!CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                    visibility = View.VISIBLE;
                }
                llCashLayout.setVisibility(visibility);
                rewardAdapter.setNewData(data1);
            } else {
                llCashLayout.setVisibility(View.GONE);
            }
        });
    }
}
