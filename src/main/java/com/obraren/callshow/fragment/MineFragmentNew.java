/*
 * Drives the personal-center screen: a three-column grid of cash-out reward cards, a staggered
 * grid of service banners led by a repair-tool entry, the coin balance with its cash estimate, and
 * one banner ad. Views are wired once in initData2; the first onResume only sets hasResumed, and
 * later resumes or becoming visible call loadShow or refreshGoldDisplay to reload banners, the ad,
 * rewards and coins. A reward click goes through eligibility checks, then WEIXIN login or
 * exchangeReward. An OK result for REQUEST_CODE_REWARD then opens a confirm dialog for
 * selectedReward. The userInfo field is replaced after each successful user-info request.
 */
package com.obraren.callshow.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.SettingActivity;
import com.obraren.callshow.adapter.MineBannerAdapter;
import com.obraren.callshow.adapter.RewardNewAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.bean.BannerData.BannerInfo;
import com.obraren.callshow.bean.ExchangeData;
import com.obraren.callshow.bean.RewardData;
import com.obraren.callshow.bean.RewardData.RewardInfo;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.bean.UserData.UserInfo;
import com.obraren.callshow.dialog.AbanRewardDialog;
import com.obraren.callshow.dialog.MineNotifyDialog;
import com.obraren.callshow.dialog.RewardWaGeDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.AgreementNavigator;
import unnamed.CoinUtil;
import unnamed.DisplayUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import unnamed.NotificationUtils;
import unnamed.ConfigManager;
import unnamed.PermissionUtil;
import unnamed.PermissionUtil;
import unnamed.RewardLoginListener;
import unnamed.VideoDataLoader;
import unnamed.ThreadHelper;
import unnamed.NumberUtil;
import unnamed.RandomUtil;
import unnamed.Observables;
import unnamed.ToastUtils2;
import unnamed.WechatLoginHelper;
import unnamed.SdkSwitchHelper;

/**
 * 个人中心
 *
 */
@SuppressLint("NonConstantResourceId")
public class MineFragmentNew extends BaseFragment {

    public static final String TAG = MineFragmentNew.class.getSimpleName();
    @BindView(R.id.rv_mine_frg_cash)
    public RecyclerView rvCash;
    @BindView(R.id.rv_mine_frg_service)
    public RecyclerView mRcyService;
    @BindView(R.id.fly_ad_container)
    public ViewGroup mAdContainer;
    @BindView(R.id.tv_goldcoin)
    public TextView tvGold;
    @BindView(R.id.tv_exchange)
    public TextView tvExchange;
    @BindView(R.id.rly_fix_guide)
    public View mFixGuide;

    @BindView(R.id.cl_frg_mine_cash)
    public ConstraintLayout llCashLayout;
    public RewardNewAdapter rewardAdapter;
    public MineBannerAdapter bannerAdapter;
    /**
     * False until the first onResume finishes; it holds off refreshes and visibility work until
     * the bound views and data exist.
     */
    public boolean hasResumed = false;
    /**
     * At most one live ad worker; loadAd releases the old one first, and releaseAd destroys it and
     * sets this back to null.
     */
    public AdWorker adWorker;
    /**
     * Taken from the application when the fragment is built, and replaced by refreshUserInfo after
     * a successful request.
     */
    public  UserInfo userInfo ;
    /**
     * The card last tapped in the reward grid; onActivityResult reads it when the reward request
     * comes back.
     */
    public RewardInfo selectedReward;

    public static final int REQUEST_CODE_REWARD = 1000;

    public MineFragmentNew() {
        userInfo = CallShowApplication.getCallShowApplication().getUserInfo();
    }

    /**
     * 初始化view的各控件
     */
    private void initView() {
        // Three columns, so each row of reward cards holds up to three cards.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);

        rvCash.setLayoutManager(manager);
        rvCash.setNestedScrollingEnabled(false);

        rvCash.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                // Columns 0 and 1 get an 8dp right gap and column 2 gets none, so the gaps fall
                // only between cards. In a row of three, cards 0 and 1 are followed by 8dp and
                // card 2 meets the edge.
                int dip2px = DisplayUtils.dp2px(getContext(), 8);
                if (spanIndex != 2) {
                    outRect.set(0, 0, dip2px, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });

        // Starts empty; loadRewardList fills it with at most three cards.
        rewardAdapter = new RewardNewAdapter(null);

        rvCash.setAdapter(rewardAdapter);

        //现金提现的点击事件
        rewardAdapter.setOnItemClickListener((adapter, view, position) -> {
            final RewardInfo rewardInfo = (RewardInfo) adapter.getItem(position);
            // Exactly one card is marked selected, the tapped one; the whole list is redrawn so
            // the old highlight clears.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RewardInfo item = (RewardInfo) adapter.getItem(i);
                if (item != null) {
                    item.setSelected(i == position);
                }
            }
            selectedReward = rewardInfo;
            adapter.notifyDataSetChanged();
            //进入提现逻辑判断
            if (userInfo != null && rewardInfo != null) {
                // A type-2 newcomer card needs sign status 1 first; otherwise dialog mode 1
                // explains why it can't be claimed yet.
                if (rewardInfo.getForNewUser() == 2 && rewardInfo.getSignStatus() != 1) {
                    AbanRewardDialog.newInstance(getActivity(), 1)
                            .show(getChildFragmentManager(), "aban_reward");
                    AdReporter.trackEvent("我的", 11);
                } else {
                    // Compares the cached user points with the card's price. For example, 3000
                    // points against a 5000-point card shows dialog mode 0.
                    if (userInfo.getPoint() < rewardInfo.getPoint()) {
                        //提现条件不足
                        AbanRewardDialog.newInstance(getActivity(), 0)
                                .show(getChildFragmentManager(), "aban_reward");
                        AdReporter.trackEvent("我的", 6);
                    } else {
                        // Cash-out needs the WEIXIN app to be installed; if it is missing, only a
                        // toast is shown.
                        if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                            ToastUtils2.showShort("未安装微信");
                        } else {
                            //未登录，进行登录
                            if (!userInfo.isLogin()) {
                                // The login listener keeps this fragment and the card so it can
                                // carry on with the exchange once login succeeds.
                                WechatLoginHelper.login(SHARE_MEDIA.WEIXIN, getActivity(), new RewardLoginListener(this, rewardInfo));
                            } else {
                                exchangeReward(rewardInfo);
                            }
                        }
                        // Logged whenever the points check passes, whether or not WEIXIN is
                        // installed or the user is logged in.
                        AdReporter.trackEvent("我的",7); //用户点击提现按钮


                    }
                }
            }

            AdReporter.trackClick("我的", "微信红包-" +rewardInfo.getAmount() + "元", null);

        });

        // Three columns of service entries; a staggered layout lets entries of different heights
        // pack.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, GridLayoutManager.VERTICAL);
        mRcyService.setLayoutManager(staggeredGridLayoutManager);
        mRcyService.setNestedScrollingEnabled(false);
        bannerAdapter = MineBannerAdapter.createAdapter(null);
        mRcyService.setAdapter(bannerAdapter);

        //各个Banner的点击事件
        bannerAdapter.setOnItemClickListener((adapter, view, position) -> {
            BannerInfo bannerInfo = (BannerInfo) adapter.getItem(position);
            // Codes 1000 to 1003 open local pages. Any other code goes to the generic navigator
            // with the banner's redirect string.
            switch (bannerInfo.getRedirectType()) {
                case 1000://点击是fix页面
                    AgreementNavigator.openFixTool(getActivity());
                    AdReporter.trackClick("我的", "修复工具", "");

                    break;
                case 1001://点击是faqWeb
                    AgreementNavigator.openFaq(getActivity());
                    AdReporter.trackClick("我的", "常见问题", "");
                    break;
                case 1002://点击是反馈
                    AgreementNavigator.openFeedback(getActivity());
                    AdReporter.trackClick("我的", "反馈", "");
                    break;
                case 1003://点击是setting
                    AgreementNavigator.openSetting(getActivity());
                    AdReporter.trackClick("我的", "设置", "");
                    break;
                default:
                    AgreementNavigator.navigate(getActivity(), bannerInfo.getRedirectDtoString(), null);
                    AdReporter.trackClick("我的", bannerInfo.getTitle(), "");
            }

        });

        mRcyService.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();

                // 控制间距
                if (spanIndex != 0) {
                    outRect.set(DisplayUtils.dp2px(getContext(), 0), 0, 0, DisplayUtils.dp2px(getContext(), 0));
                } else {
                    outRect.set(0, 0, 0, DisplayUtils.dp2px(getContext(), 8));
                }
            }
        });
    }

    private void loadAccountInfo() {
            // Does nothing when the application has no user info; otherwise reloads rewards, shows
            // coins and sets the gold labels' visibility.
            Observables.ofNullable(CallShowApplication.getCallShowApplication().getUserInfo())
                    .ifPresent(usrinfos->{
                        loadRewardList();
                        tvGold.setText(String.valueOf(CoinUtil.getCoin()));
                        // The cash estimate is coins divided by 10000, formatted to two decimals.
                        // For example, 25000 coins gives 2.5 before formatting.
                        tvExchange.setText("≈" + (NumberUtil.formatDouble2((double) CoinUtil.getCoin() / 10000, 2) + "元"));
                        updateGoldVisibility(usrinfos.isStoreCheckHide());
                    });
    }

    /**
     * 加载Reward卡片数据
     */
    private void loadRewardList() {
        RequestUtil.postRequest("/callshow-account/api/redEnvelope/rewardList", RewardData.class,null, response -> {
            // The reply can arrive after the view is gone; a null bound layout means the
            // fragment's views were released, so nothing is touched.
            if (llCashLayout == null) {
                return;
            }
            RewardData.Data data = (RewardData.Data) response.map(RewardData::getData).orElse(null);
            if (data != null) {
                List<RewardData.RewardInfo> list = data.getList();
                if ( list== null || list.isEmpty()){//如果列表为空或者等于空，直接隐藏列表
                    llCashLayout.setVisibility(View.GONE);
                    return;
                }
                List<RewardData.RewardInfo> show_data = new ArrayList<>();
                // Keeps, in list order, the first three cards whose status is 1. For statuses
                // [1,0,1,1,1], cards 0, 2 and 3 are shown.
                for (RewardData.RewardInfo info:list){//最多显示三个卡片
                    if (show_data.size() >= 3){
                        break;
                    }
                    if (info.getStatus() == 1){//确保状态是显示的
                        show_data.add(info);
                    }
                }
                if (show_data.size() > 0){
                    // Even with cards available, the section stays hidden while the application's
                    // store-check hide flag is set.
                    boolean show = !CallShowApplication.getCallShowApplication().isStoreCheckHide();
                    llCashLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                    rewardAdapter.setNewData(show_data);
                }else {
                    llCashLayout.setVisibility(View.GONE);
                }



            } else  {//data为空时隐藏列表
                llCashLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, where setUserVisibleHint and loadShow do the first load.
        if (hasResumed) {
            refreshGoldDisplay();
        }
        hasResumed = true;

        if (mFixGuide != null) {//如果所有的权限都开启了就不显示了
            // The repair guide shows only when some permission is still missing and the switch
            // helper allows the guide.
            mFixGuide.setVisibility((PermissionUtil.isAllPermissionGranted() || !SdkSwitchHelper.shouldShowFixGuide())
                    ? View.GONE : View.VISIBLE);
        }
        // Sets the application's start flag to true once this screen has resumed.
        if (!CallShowApplication.getCallShowApplication().ismCanShowStart()) {
            CallShowApplication.getCallShowApplication().setmCanShowStart(true);
        }
    }

    @OnClick(R.id.iv_mine_frg_setting)
    public void onSettingClick(View view) {
        Intent intent = new Intent(getContext(), SettingActivity.class);
        // Passes the current user object to the settings screen. NEW_TASK lets the start work even
        // from a context that isn't an activity.
        intent.putExtra("userInfo", userInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        AdReporter.trackClick("我的", "设置", "");
    }

    @OnClick(R.id.tv_mine_cash_excharge)
    public void showCashingRule(View view) {
        // Dialog mode 2 is the cash-out rules view of the same dialog used for reward errors.
        AbanRewardDialog.newInstance(getActivity(), 2)
                .show(getChildFragmentManager(), "aban_reward");
        AdReporter.trackClick("我的", "提现规则", "");
    }

    @OnClick(R.id.rly_mine_frg_cash_detail)
    public void toCashingRecordPage(View view) {
        String url = RequestUtil.getBaseUrl() + "/frontend_effects_service/common?appid=1&funid=101&service=callshow_service";
        // Builds a router JSON with redirectType 1 so the navigator opens the exchange-record web
        // page under the title given here.
        String router = "{\"redirectType\":1,\"htmlTitle\":\"兑换记录\",\"packageName\":\"\",\"redirectUrl\":[\"" + url + "\"]}";
        AgreementNavigator.navigate(getContext(), router, null);
    }

    @OnClick({R.id.card_shadow, R.id.rly_fix_guide})
    public void onFixGuideClick(View view) {
        // Saves the close time so the switch helper can use it when deciding whether to show the
        // guide again.
        mFixGuide.setVisibility(View.GONE);
        SdkSwitchHelper.setFixGuideCloseTime(System.currentTimeMillis());
    }

    @OnClick(R.id.rly_fix_guide)
    public void onFixToolsClick(View view) {
        AgreementNavigator.openFixTool(getActivity());
        AdReporter.trackClick("我的", "修复工具", "");
    }

    @OnClick(R.id.rly_mine_frg_make_more_money_tag)
    public void onMineExchangeClick(View view) {
        // Page code 107 goes to the generic page opener.
        AgreementNavigator.openPage(107, getActivity());
        AdReporter.trackClick("我的", "赚更多现金", "");
    }

    /**
     * 上报个人中心的苏醒
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only after the first resume, so views and data are ready before loading.
        if (isVisibleToUser && hasResumed) {
            loadShow();

            // The notification guide dialog appears at most once, tracked by a stored flag; on
            // later visits, or when notifications are on, a permission request with code 101 is
            // made instead.
            if (!NotificationUtils.isNotificationEnabled(getActivity()) && SdkSwitchHelper.getBoolean("isFirstShowNotifyDialog",true)){
                new MineNotifyDialog(getActivity()).show();
                SdkSwitchHelper.putBoolean("isFirstShowNotifyDialog",false);
                AdReporter.trackEvent("我的",14);//第一次引导用户开启通知栏的弹框
            }else {
                PermissionUtil.requestPermission("1160", 101, requireActivity());
            }
        }
    }

    /**
     * Logs the page view, then reloads account info and the refreshable parts of the screen.
     */
    private void loadShow() {
        AdReporter.trackPageShow("我的", "");
        // 设置banner/金币
        loadAccountInfo();

        // 刷新最新的金币数
        refreshGoldDisplay();
    }

    private void refreshGoldDisplay() {
        // 其它功能一起更新
        loadServiceBanners();

        // 加载广告
        loadBannerAd();

        // A static flag set elsewhere asks for a full user-info refresh here; it is cleared first
        // so the request runs once per request for it.
        if (AgreementNavigator.needRefreshUser) {//需要刷新用户数据
            AgreementNavigator.needRefreshUser = false;
            refreshUserInfo();
        } else {
            loadRewardList();
            // Coin totals may change just before this, so the labels are re-read from the coin
            // cache after 200 ms. Null checks cover views released during the wait.
            ThreadHelper.runDelayed(() -> {
                // 金币数、现金数可能会更新，需要一起更新
                Observables.ofNullable(tvGold).ifPresent(tvGold -> {
                    tvGold.setText(String.valueOf(CoinUtil.getCoin()));
                });
                Observables.ofNullable(tvExchange).ifPresent(tvExchange -> {
                    tvExchange.setText("≈" + (NumberUtil.formatDouble2((double) CoinUtil.getCoin() / 10000, 2) + "元"));
                });
            }, 200);
        }
    }

    private void refreshUserInfo() {
        // Fetches the server's user record. On success it replaces userInfo, saves total and
        // today's points in the coin cache, and redraws the reward cards and coin labels.
        RequestUtil.postRequest("/callshow-account/api/user/userInfo", UserData.class,null,response -> {
            UserInfo info = (UserInfo) response.map(UserData::getData).orElse(null);
            if (info != null) {//保存下最新的金币数
                loadRewardList();
                userInfo =info;
                int point = info.getPoint();
                CoinUtil.setCoin(info.getPoint());
                CoinUtil.setTodayCoin(info.getTodayPoint());
                tvGold.setText(String.valueOf(point));
                tvExchange.setText("≈" + (NumberUtil.formatDouble2((double) userInfo.getPoint() / 10000, 2) + "元"));
            }
        });
    }

    /**
     * 显示广告
     */
    private void loadBannerAd() {
        // Ad slot entries come from config key "15"; with none configured, no ad is loaded and the
        // container is left as it was.
        List<BannerInfo> ads = (List<BannerInfo>) ConfigManager.getInstance().getAdConfigs().get("15");
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // Picks one configured entry at random, so each refresh can show a different ad source.
        BannerInfo bannerInfo = ads.get(RandomUtil.nextInt(ads.size()));
        final String redirectId = bannerInfo.getRedirectDto().getRedirectId();
        if (TextUtils.isEmpty(redirectId)) {
            return;
        }
        loadAd(bannerInfo, redirectId);
    }

    /**
     * 加载一个广告
     */
    private void loadAd(BannerInfo bannerInfo, String redirectId) {
        // Destroys any previous worker and hides the container so two ads never share the
        // container.
        releaseAd();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(mAdContainer);
        if (getActivity() != null) {
            // Without an attached activity no worker is created, so nothing is loaded.
            adWorker = new AdWorker(getActivity(), new SceneAdRequest(redirectId), params, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // The worker may have been released while loading; the show step is skipped
                    // then, though the load is still logged.
                    if (adWorker != null) {
                        if (mAdContainer != null) {
                            mAdContainer.removeAllViews();
                            mAdContainer.setVisibility(View.VISIBLE);
                        }
                        adWorker.show(getActivity());
                    }

                    AdReporter.trackAdLoad(14, bannerInfo.getTitle(), "", redirectId, 1); //banner广告请求成功
                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdShowed() {
                    AdReporter.trackAdShow(bannerInfo.getTitle(), 2, 0, redirectId, 14, "");

                }

                @Override
                public void onAdClicked() {
                    AdReporter.trackAdClick(bannerInfo.getTitle(), 2, 0, redirectId, 14, "");
                }

                @Override
                public void onAdShowFailed() {
                    // Failure, close and video finish all release the worker and hide the
                    // container.
                    releaseAd();
                }

                @Override
                public void onAdClosed() {
                    releaseAd();
                }

                @Override
                public void onAdFailed(String s) {
                    releaseAd();
                }

                @Override
                public void onVideoFinish() {
                    releaseAd();
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onRewardFinish() {

                }
            });
            if (adWorker != null) {
                adWorker.load();
            }
        }
    }

    /**
     * Safe to call more than once: the worker is destroyed only if present, then the container is
     * emptied and hidden.
     */
    private void releaseAd() {
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the ad worker with the fragment so it doesn't outlive the screen.
        releaseAd();
    }
    /**
     *  根据权限个数正确展示预警文案
     */
    private void loadServiceBanners() {
        // The repair-tool entry always comes first, with configured banners from key "13" after
        // it.
        List<BannerInfo> bannerList = new ArrayList<>();
        BannerInfo fixInfo = new BannerInfo();
        fixInfo.setRedirectType(1000);
        fixInfo.setTitle("修复工具");
        int difBrokenNum = countPendingRepairs();
        // The label shows the pending count, e.g. 2 gives "2项待修复"; with zero the label is cleared.
        if (difBrokenNum > 0) {
            fixInfo.setLabelText(String.format("%d项待修复", difBrokenNum));
        } else {
            fixInfo.setLabelText(null);
        }
        bannerList.add(fixInfo);
        List<BannerInfo> banners = ConfigManager.getInstance().getBanners("13");
        if (banners != null && !banners.isEmpty()) {
            bannerList.addAll(banners);
        }
        bannerAdapter.setNewData(bannerList);
    }

    /**
     * @return 通过权限判断显示Tip前面的数字
     */
    public static int countPendingRepairs() {
        // Adds up three sources: each denied entry in the permission state map, one for the extra
        // permission when it is needed and VideoDataLoader is off, and each repair-tool entry
        // whose "permission_<id>" flag is not set. For example, one denied permission, the extra
        // one missing and two of three tool entries unflagged gives 1+1+2=4.
        int difBrokenNum = 0;
        Map<Integer, Boolean> permissionMap = PermissionUtil.getPermissionStates(CallShowApplication.getContext());
        for (Integer id : permissionMap.keySet()) {
            if (permissionMap != null && !permissionMap.get(id)) {
                difBrokenNum++;
            }
        }
        if (PermissionUtil.needsExtraPermission() && !VideoDataLoader.isEnabled(CallShowApplication.getContext())) {
            difBrokenNum++;
        }
        Map<Integer, ?> names = FixToolActivity.permissionNames;
        for (Integer id : names.keySet()) {
            // Below API 23, entry 14 is skipped and never counted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && id.equals(14)) {
                continue;
            }

            if(SdkSwitchHelper.getFlag("permission_"+id)){
                continue;
            }
            difBrokenNum++;
        }
        return difBrokenNum;
    }

    public void exchangeReward(RewardData.RewardInfo rewardInfo) {
        // Sends the card's id as rewardDetailId. A non-null data reply counts as success: dialog
        // mode 3 is shown and user info is reloaded for the new balance.
        RequestUtil.postRequest("/callshow-account/api/redEnvelope/exchange", ExchangeData.class, params -> {
            params.put("rewardDetailId", rewardInfo.getId());
        }, response -> {
            ExchangeData.Data data = (ExchangeData.Data) response.map(ExchangeData::getData).orElse(null);
            if (data != null) {
                AbanRewardDialog.newInstance(getActivity(), 3)
                        .show(getChildFragmentManager(), "aban_reward");
                refreshUserInfo();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result for request 1000, and only while a card is still selected.
        if (requestCode == REQUEST_CODE_REWARD && resultCode == Activity.RESULT_OK && selectedReward != null) {
            RewardWaGeDialog.show2(getActivity(), selectedReward.getId(), selectedReward.getPoint(), new RewardWaGeDialog.RewardListener() {
                    @Override
                    public void onSuccess() {
                        // For a type-1 newcomer card, success removes the adapter's first item,
                        // clears the new-user flag, reloads account info and posts event 35 to
                        // other listeners.
                        if (selectedReward.getForNewUser() == 1){
                            rewardAdapter.remove(0);
                            CoinUtil.setNewUser(false);
                            loadAccountInfo();
                            EventBusHelper.getInstance().post(new EventMessage<>(35));
                            AdReporter.trackCustomEvent("CSExchangeLowSus",null);
                        }

                    }

                    @Override
                    public void onFailure() {

                    }
                }).show(getChildFragmentManager(), "reward");

            AdReporter.trackEvent("我的",7);

        }
    }

    private void updateGoldVisibility(boolean isStoreCheckHide) {
        // INVISIBLE rather than GONE, so the hidden gold labels keep their space in the layout.
        int visibility = isStoreCheckHide ? View.INVISIBLE : View.VISIBLE;
        // Both labels are looked up first; if either is absent nothing changes.
        if (findViewById(R.id.tv_mine_gold_text) == null || findViewById(R.id.tv_mine_gold) == null) {
            return;
        }
        findViewById(R.id.tv_mine_gold_text).setVisibility(visibility);
        findViewById(R.id.tv_mine_gold).setVisibility(visibility);

    }
}
