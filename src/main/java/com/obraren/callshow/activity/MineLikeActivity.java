/*
 * Shows the themes the user has liked in a three-column grid, with an empty view when there are
 * none. A banner asks the user to turn notifications on while they are off. initViews creates the
 * adapter before initData hands it the list from ThemeManager, and initData relies on that order.
 * The hardware back key and the action bar's back button both go through onBackClicked, which
 * reports the click and closes the screen.
 */
package com.obraren.callshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.MineLikeAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

import java.util.List;

import unnamed.AdReporter;
import unnamed.NotificationUtils;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;

public class MineLikeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The list passed to the adapter; it may be null when ThemeManager returns no list.
     */
    public List<ThemeData> likedThemes;
    public MineLikeAdapter adapter;

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.rcy_like)
    public RecyclerView mRcyLike;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @BindView(R.id.fl_notify_tips)
    public FrameLayout flNotifyTipsLayout;

    public static MineLikeAdapter getAdapter(MineLikeActivity activity) {
        return activity.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_like;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, true);
        // Calls the private no-argument overload, which must run before initData because initData
        // uses the adapter it creates.
        initViews();
        initData();
        AdReporter.trackPageShow("我喜欢的", "");
    }

    private void initData() {
        likedThemes = ThemeManager.getLikedThemes();
        adapter.setThemes(likedThemes);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The observer only shows the empty view and never hides it again once items
                // reappear.
                if (adapter.getItemCount() <= 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Covers the initial case, since the observer fires only on later change notifications.
        if (likedThemes == null || likedThemes.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is also reported as a click on the back control.
        super.onBackPressed();
        onBackClicked();
    }

    private void onBackClicked() {
        AdReporter.trackClick("我喜欢的", "返回", "");
        finish();
    }

    private void initActionBar(){
        mActionBar.setTitle("我喜欢的");
        mActionBar.setBackButtonOnClickListener(this);
    }

    private void initViews() {
        initActionBar();
        boolean notify = NotificationUtils.areNotificationsEnabled(this);
        // The banner is visible only while notifications are off.
        flNotifyTipsLayout.setVisibility(notify ? View.GONE : View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRcyLike.setLayoutManager(layoutManager);
        adapter = new MineLikeAdapter(this);
        mRcyLike.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on resume so the banner updates after the user returns from notification
        // settings. The null check covers the field being cleared by unbind.
        if (flNotifyTipsLayout != null){
            boolean notify = NotificationUtils.areNotificationsEnabled(this);
            flNotifyTipsLayout.setVisibility(notify ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_switcher})
    public void onNotifyOpenClick(View view) {
        NotificationUtils.openNotificationSettings(this);
        AdReporter.trackClick("我喜欢的", "开启通知权限", "");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only iv_back leads to onBackClicked; every click is reported to analytics.
        if (v.getId() == R.id.iv_back){
            onBackClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
