/*
 * Builds the home theme page: a horizontal tab strip above one child ThemeListFragment, whose
 * content changes through setMainTab on tab clicks instead of by swapping fragments. Tabs come
 * from the "mainTabs" argument when it is present, otherwise from a tab-list request. setupTabs
 * then fills tabNames and mainTabs, builds the strip, and adds the child for the first tab. A
 * floating banner picked by pickBannerInfo is shown by showFloatAd at setup, on event-bus messages
 * and when the page becomes visible after resuming. The page registers on the event bus in
 * onCreate and unregisters in onDestroy.
 */
package com.obraren.callshow.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.LocalVideoUploadActivity;
import com.obraren.callshow.adapter.MainTabItemAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.bean.ConfigData;
import com.obraren.callshow.bean.MainTab;
import com.obraren.callshow.bean.RedirectDto;
import com.obraren.callshow.bean.TabData;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CenterLayoutManager;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtils2;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.PermissionUtil;
import unnamed.AdReporter;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.StatsReporter;
import unnamed.EventMessage2;
import com.bumptech.glide.request.transition.Transition;
import unnamed.MainThreadHelper;
import unnamed.EventBusHelper;
import com.bumptech.glide.Glide;
import unnamed.Observables;
import unnamed.AgreementNavigator;
import unnamed.SdkSwitchHelper;
import unnamed.ConfigManager;

@SuppressLint("NonConstantResourceId")
public class ThemeListPageFragment extends BaseFragment {

    @BindView(R.id.theme_list_float_ad)
    public ImageView mFloatAd;

    @BindView(R.id.loadFailView)
    public LoadFailView mLoadFailView;

    @BindView(R.id.btn_goto_local_video)
    public ImageView mBtnLocalVideo;

    @BindView(R.id.local_video_guide)
    public ImageView mIvLocalVideoGuide;

    @BindView(R.id.theme_list_top_list_horizontal)
    public RecyclerView mOneLineList;

    @BindView(R.id.view_main_tab_shadow)
    public View mMainTabShadow;

    /**
     * Tab titles in the same order as mainTabs, so one position indexes both; trackTabClick
     * bounds-checks against this array.
     */
    public String[] tabNames;

    /**
     * The one child fragment that lists themes; addThemeListFragment replaces it, and tab clicks
     * only retarget it.
     */
    public ThemeListFragment themeListFragment;

    public List<MainTab> mainTabs;

    /**
     * Set in onResume and not cleared in this class, so once the page has resumed, every later
     * visible hint calls showFloatAd.
     */
    public boolean resumed = false;

    /**
     * Written by pickBannerInfo and read by the float-ad click listener to choose between
     * reporting a stat and navigating.
     */
    public boolean showingManualBanner;

    /**
     * Rotation index into the preview banner list; starting at -1 makes the first pick land on
     * index 0.
     */
    public int bannerIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme_list;
    }

    /**
     * 是否首页第一次进入场景页面
     */
    public boolean isFirstInScene;

    /**
     * 获取展示的预览图, 或者 配置的手动图
     */
    private BannerData.BannerInfo pickBannerInfo() {
        BannerData.BannerInfo manualBanner = ConfigManager.getInstance().getBanner("10");
        // The manual banner wins only while isFirstInScene is set; otherwise the preview list is
        // used.
        if (isFirstInScene && manualBanner != null) {
            showingManualBanner = true;
            return manualBanner;
        }
        List<BannerData.BannerInfo> previewBanner = ConfigManager.getInstance().getBannerList("3");
        // With no preview banners this returns null and leaves showingManualBanner at its previous
        // value.
        if (previewBanner == null || previewBanner.isEmpty()) {
            return null;
        }
        showingManualBanner = false;
        // Cycles through the list: with 3 banners, successive calls give 0, 1, 2, 0, and so on.
        bannerIndex = (bannerIndex + 1) % previewBanner.size();
        return previewBanner.get(bannerIndex);
    }

    @OnClick(R.id.local_video_guide)
    public void OnLocalVideoGuideClick() {
        if (themeListFragment != null) {
            // Started from the child fragment with request code 1, so the result goes to the
            // child; this page's onActivityResult only calls super.
            themeListFragment.startActivityForResult(new Intent(requireActivity(), LocalVideoUploadActivity.class), 1);
            AdReporter.trackClick("首页", "自制来电秀", "");
        }
        // The guide is hidden even when no child fragment exists yet.
        mIvLocalVideoGuide.setVisibility(View.GONE);
    }


    @Override
    public void onFragmentInvisible() {
        if (themeListFragment != null) {
            themeListFragment.onFragmentInvisible();
        }
    }

    @OnClick(R.id.btn_goto_local_video)
    public void gotoLocalVideo() {
        if (themeListFragment != null) {
            // Does the same as the guide click, for the button itself.
            themeListFragment.startActivityForResult(new Intent(requireActivity(), LocalVideoUploadActivity.class), 1);
            AdReporter.trackClick("首页", "自制来电秀", "");
        }
        mIvLocalVideoGuide.setVisibility(View.GONE);
    }

    public static ThemeListPageFragment newInstance(List<MainTab> mainTabs) {
        Bundle args = new Bundle();
        // The list is cast to Serializable, so the caller must pass a serializable List; loadTabs
        // reads it back under the same key and then skips the request.
        args.putSerializable("mainTabs", (Serializable) mainTabs);
        ThemeListPageFragment pageFragment = new ThemeListPageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private void removeThemeListFragment() {
        if (themeListFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(themeListFragment);
            // Allowing state loss lets the removal go through after state is saved, at the cost
            // that it may not survive a restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Read before loadTabs and showFloatAd, since pickBannerInfo depends on it; it defaults to
        // true.
        isFirstInScene = SdkSwitchHelper.getBoolean("isFirstInSceneSdkFragment", true);
        loadTabs();
        mLoadFailView.setOnRefreshListener(() -> {
            // The retry dismisses any open dialog, reloads tabs and the child's content, then
            // shows a new loading dialog; setupTabs calls dismissLoadingDialog when tabs are set
            // up.
            dismissLoadingDialog();
            loadTabs();
            if (themeListFragment != null) {
                themeListFragment.reload();
            }
            showLoadingDialog("正在重新加载", true);
            mLoadFailView.hide();
        });
        showFloatAd();
        loadManualIcon();
    }

    private void loadManualIcon() {

        RequestUtil.postRequest("/callshow-account/api/sys/conf", ConfigData.class,
                body -> body.put("key", "callshow_manual_icon"), response1 -> {
            Map<String, Object> result = response1.map(ConfigData::getData).orElse(null);
            if (result != null) {
                String icon = (String) result.get("icon");
                boolean open = (boolean) result.get("open");
                // The button image is replaced only when an icon URL is set and the open flag is
                // true; the placeholder and the error image are both the built-in local-video
                // icon.
                if (!TextUtils.isEmpty(icon) && open) {
                    final ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                            .url(icon).placeholder(R.mipmap.ic_home_goto_local_video)
                            .error(R.mipmap.ic_home_goto_local_video).build();
                    ImageLoader2.getInstance().getLoader().loadImage(mBtnLocalVideo, options, requireActivity());
                }
            }
        });


    }

    private void showFloatAd() {
        // Returns early without the permission, before the view is bound, or when there is no
        // banner to show.
        if (!PermissionUtil.isGranted()) {
            return;
        }

        if (mFloatAd == null) {
            return;
        }

        // Each call moves the preview rotation forward one step.
        BannerData.BannerInfo bannerInfo = pickBannerInfo();
        if (bannerInfo == null) {
            return;
        }


        List<String> urlList = bannerInfo.getPicUrlList();
        RedirectDto redirectDto = bannerInfo.getRedirectDto();
        int redirectType = redirectDto.getRedirectType();
        String redirectId = redirectDto.getRedirectId();

        if (urlList != null && !urlList.isEmpty()) {
            // Picks one of the banner's pictures at random on each call.
            int randomIndex = new Random().nextInt(urlList.size());
            mFloatAd.setVisibility(View.VISIBLE);
            ImageOptions options = new ImageOptions.ImageOptionsBuilder().url(urlList.get(randomIndex))
                    .size(bannerInfo.getPicWidth(), bannerInfo.getPicHeight()).build();
            ImageLoader2.getInstance().getLoader().loadImage(mFloatAd, options, requireActivity().getApplicationContext());

            AdReporter.trackAdShow(bannerInfo.getTitle(), redirectType, 0, redirectId, 4, "");
        }

        // The listener is attached whether or not a picture was loaded, and it captures this
        // bannerInfo.
        mFloatAd.setOnClickListener(v -> {
            // A manual-banner click only reports a stat; a preview click navigates, reports, and
            // after 1 second calls showFloatAd again, which moves on to the next preview banner.
            if(showingManualBanner) {
                StatsReporter.report(13);
            } else {
                AgreementNavigator.navigate(requireActivity(), bannerInfo.getRedirectDtoString(), null);

                AdReporter.trackAdClick(bannerInfo.getTitle(), redirectType, 0, redirectId, 4, "");
                // 延时1s获取下一张图
                MainThreadHelper.postDelayed(this::showFloatAd, 1000);
            }
        });
    }

    private void showLocalVideoGuide() {
        // Runs only when the home guide lines cannot be shown and the switch allows it.
        if (!CallShowApplication.getCallShowApplication().isCanShowHomeGuideLines()) {
            if (SdkSwitchHelper.shouldShowLocalVideoGuide()) {
                // Posted to the button so it runs after layout; it clears the switch so later
                // calls skip the guide.
                mBtnLocalVideo.post(() -> {
                    mIvLocalVideoGuide.setVisibility(View.VISIBLE);
                    SdkSwitchHelper.setShowLocalVideoGuide(false);
                });
            }
        }
    }

    private void loadTabs() {
        // Tabs passed as an argument take priority over the network request.
        if (getArguments() != null && getArguments().getSerializable("mainTabs") != null) {
            setupTabs((List<MainTab>) getArguments().getSerializable("mainTabs"));
        } else {
            RequestUtil.postRequest("/callshow-account/api/app/tab/list",
                    TabData.class, body -> body.put("tabType", "2"), response -> {
                        // A response that holds a main tab list goes to setupTabs; any other
                        // result shows a toast and the fail view.
                        response.map(TabData::getData)
                                .map(TabData.Data::getMainTab)
                                .ifPresent(this::setupTabs).orElseRun(
                                () -> {
                                    ToastUtils2.show("无法加载数据，请检查网络是否正常连接");
                                    // Null-checked because the response may arrive after the views
                                    // are unbound.
                                    if (mLoadFailView != null) {
                                        mLoadFailView.show();
                                    }
                                }
                        );
                    });
        }
    }

    private void setupTabs(List<MainTab> mainTabList) {
        // The dialog is dismissed even when the list is empty.
        dismissLoadingDialog();
        // An empty list keeps the earlier tabs and child fragment as they are.
        if (mainTabList.isEmpty()) {
            return;
        }

        tabNames = new String[mainTabList.size()];
        for (int i = 0; i < mainTabList.size(); i++) {
            tabNames[i] = mainTabList.get(i).getTabName();
        }

        mainTabs = mainTabList;
        // The first tab is marked as the first page before it is handed to the child.
        mainTabs.get(0).setFirstPage(true);
        setupTabList(mainTabList);
        addThemeListFragment(mainTabList.get(0));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the views exist, which is why showFloatAd and hideFloatAd
        // null-check mFloatAd.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatAdLoad(EventMessage2 message) {
        // For what 2, showFloatAd runs here and again in the switch below, so the preview rotation
        // moves two steps.
        if (message.getWhat() == 2) {
            showFloatAd();
        }
        switch (message.getWhat()) {
            case 2:
            case 2002:
                // 展示浮层广告
                showFloatAd();
                break;
            case 2003:
                // 隐藏
                hideFloatAd();
                break;
            default:
                break;
        }
    }

    private void hideFloatAd() {
        if (mFloatAd != null) {
            mFloatAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The float ad is refreshed only after the page has resumed at least once.
        if (isVisibleToUser && resumed) {
            showFloatAd();
        }
        if (isVisibleToUser) {
            AdReporter.trackPageView("首页", "");
        }
        if (themeListFragment != null) {
            // The visibility hint is passed on so the child knows when it is shown.
            themeListFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    private void addThemeListFragment(MainTab mainTab) {
        // 删除之前的Fragment
        removeThemeListFragment();

        Bundle bundle = new Bundle();
        // The child reads its starting tab from the "data1" argument.
        bundle.putParcelable("data1", mainTab);
        themeListFragment = new ThemeListFragment();
        themeListFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.theme_list_viewpager, themeListFragment).commitAllowingStateLoss();
        // The commit runs later, so this listener is in place before the child attaches; the
        // child's error display goes through this page's fail view.
        themeListFragment.setErrorClickListener(v -> {
            if (mLoadFailView != null) {
                mLoadFailView.show();
            } else {
                // Falls back to looking the fail view up by id when the bound field has been
                // cleared.
                Observables.<LoadFailView>ofNullable(getView().findViewById(R.id.loadFailView)).ifPresent(LoadFailView::show);
            }
        });
    }

    private void preloadTabIcons(List<MainTab> mainTabList) {
        boolean isSelected = true;
        for (MainTab mainTab : mainTabList) {
            Glide.with(this).asFile()
                    .load(isSelected ? mainTab.getUnselecteIcon() : mainTab.getSelecteIcon()).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {

                }
            });
            isSelected = false;
        }
    }

    private void onTabItemClick(BaseQuickAdapter<MainTab, BaseViewHolder> adapter, View view, int position) {
        ((MainTabItemAdapter) adapter).setSelectedPosition(position);
        selectTabAt(position);
        trackTabClick(position);
        mOneLineList.postDelayed(() -> mOneLineList.smoothScrollToPosition(position), 200L);
    }

    private void selectTabAt(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= mainTabs.size()) {
            return;
        }
        themeListFragment.setMainTab(mainTabs.get(position));
    }

    private void trackTabClick(int position) {
        // Checked against tabNames, which matches mainTabs in length.
        if (position < 0 || position >= tabNames.length) {
            return;
        }
        AdReporter.trackPageView("首页-分类-" + tabNames[position], "");
        AdReporter.trackClick("首页-分类", tabNames[position], "");
    }

    private void setupTabList(List<MainTab> mainTabList) {
        LinearLayoutManager linearLayoutManager = new CenterLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        mOneLineList.setLayoutManager(linearLayoutManager);

        mOneLineList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gaps: 6dp after each tab, 17dp before the first tab, and 17dp after the last tab
                // in place of the 6dp; with a single tab, only the first-tab rule applies.
                outRect.right = SizeUtils.dp2px(6);
                outRect.left = 0;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = SizeUtils.dp2px(17);
                } else if (parent.getChildAdapterPosition(view) == mainTabList.size() - 1) {
                    outRect.right = SizeUtils.dp2px(17);
                }
            }
        });
        BaseQuickAdapter<MainTab, BaseViewHolder> adapter = new MainTabItemAdapter(mainTabList);
        // The adapter gets its own LinkedList copy, so changes to its data do not touch mainTabs.
        adapter.setNewData(new LinkedList<>(mainTabList));
        adapter.setOnItemClickListener(this::onTabItemClick);
        mOneLineList.setAdapter(adapter);

        mOneLineList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The shadow hides once the last tab is fully visible, and shows again while it is
                // not.
                boolean isBottom = linearLayoutManager.findLastCompletelyVisibleItemPosition() == mainTabList.size() - 1;
                mMainTabShadow.setVisibility(isBottom ? View.GONE : View.VISIBLE);
            }
        });
    }

}
