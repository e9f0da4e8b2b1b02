/*
 * Shows the user's liked items as two tabs, videos first and rings second, under a title bar and a
 * notification-permission banner. initViews sets up the status bar, the banner, the action bar and
 * the starting page from the launch intent. onResume refreshes the banner and rebuilds the pager
 * and tab strip each time the screen returns. onPageSelected keeps the last chosen page in
 * currentPosition, so each rebuild reopens that tab. Back presses and the back button both go
 * through goBack, which logs a page event before finishing.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.FragmentAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.view.NonSwipeableViewPager;
import com.obraren.callshow.fragment.MineLikeRingFragment;
import com.obraren.callshow.fragment.MineLikeVideoFragment;
import com.obraren.callshow.view.CommonActionBar;

import java.util.ArrayList;

import unnamed.AdReporter;
import unnamed.NotificationUtils;
import unnamed.StatusBarUtil;

/**
 * <p>
 * 我喜欢的列表页
 */
public class MineLikeRingActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.fl_notify_tips)
    public FrameLayout flNotifyTipsLayout;

    @BindView(R.id.tablayout)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public NonSwipeableViewPager mViewPager;

    public String[] tabTitles;
    public FragmentAdapter pagerAdapter;

    //意图type 0：去喜欢视频  1：去喜欢铃声
    public int intentType = 0;
    /**
     * Index of the last selected tab, written by onPageSelected and read by initViewPager; it
     * starts at 0, the video tab.
     */
    public int currentPosition = 0;

    /**
     * Tab indexes that match the order in which initViewPager adds the fragments: 0 for videos, 1
     * for rings.
     */
    public interface TabType {
        int TYPE_VIDEO = 0;
        int TYPE_RING = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_like_ring;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this, true);
        updateNotifyTips();
        initActionBar();
        readIntentType();

        AdReporter.logPageEnter("我喜欢的", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flNotifyTipsLayout != null) {
            updateNotifyTips();
        }
        // New fragments, a new adapter and a new listener are created on every resume, and the tab
        // strip is rebound afterwards so it is attached to a pager that already holds its adapter.
        initViewPager();
        initTabLayout();
    }

    /**
     * 更新提示铃声模块是否显示
     */
    private void updateNotifyTips() {
        boolean enabled = NotificationUtils.isNotificationEnabled(this);
        // The banner is hidden when notifications are allowed and shown when they are not,
        // inviting the user to turn them on.
        int visibility = enabled ? View.GONE : View.VISIBLE;
        flNotifyTipsLayout.setVisibility(visibility);
    }

    @OnClick(R.id.iv_switcher)
    public void onNotifyOpenClick(View v) {
        NotificationUtils.openNotificationSettings(this);
        AdReporter.logEvent("我喜欢的", "开启通知权限", "");
    }

    private void readIntentType() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "type" extra falls back to the video tab, and any value other than 0
            // selects the ring tab; for example, 5 opens tab 1.
            intentType = intent.getIntExtra("type", TabType.TYPE_VIDEO);
            mViewPager.setCurrentItem(intentType == TabType.TYPE_VIDEO ? TabType.TYPE_VIDEO : TabType.TYPE_RING);
        }
    }

    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        MineLikeVideoFragment mineLikeVideoFragment = new MineLikeVideoFragment();
        fragments.add(mineLikeVideoFragment);
        fragments.add(new MineLikeRingFragment());

        //初始化ViewPager
        mViewPager.setSwipeable(true);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        //设置当前位置
        mViewPager.setCurrentItem(currentPosition);
    }

    private void initTabLayout() {
        // Titles are given in the same order as the fragments, so title 0 labels the video list
        // and title 1 labels the ring list.
        tabTitles = new String[]{"视频列表", "铃声列表"};
        mTabLayout.setViewPager(mViewPager, tabTitles);
        mTabLayout.setTextsize(17);
        mTabLayout.setTextSelectColor(Color.parseColor("#333333"));
        mTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        mTabLayout.setTabPadding(10);
    }

    private void initActionBar() {
        mActionBar.setTitle("我的收藏");
        mActionBar.setBackButtonOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Remembered so that the next rebuild in onResume reopens this tab instead of the first
        // one.
        this.currentPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 返回
     */
    private void goBack() {
        AdReporter.logEvent("我喜欢的", "返回", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the action bar's back button is handled here; every click that arrives is still
        // passed to the analytics tracker.
        if (v.getId() == R.id.iv_back) {
            goBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
