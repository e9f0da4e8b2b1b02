/*
 * Lists local videos in a three-column grid and passes the chosen one on to a preview screen.
 * Tapping an item opens VideoRecordFinishActivity for a result with request code 2. When that
 * returns OK with a "video_path", the path is passed back to this screen's caller and the screen
 * closes. An empty or missing list shows the no-data view, and the go button and the action bar's
 * back button both report a click and close the screen.
 */
package com.obraren.callshow.activity.trial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.VideoRecordFinishActivity;
import com.obraren.callshow.adapter.VideoSelectAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.VideoInfo;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

import unnamed.AdReporter;
import unnamed.StatusBarUtil;
import unnamed.VideoDataLoader;

@SuppressLint("NonConstantResourceId")
public class TrialVideoSelecActivity extends BaseActivity {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.rcy_video)
    public RecyclerView mRcyVideo;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @BindView(R.id.no_data_view)
    public View mNoDataView;

    @BindView(R.id.btn_go_redord)
    public View mBtnGoRecord;

    public VideoSelectAdapter adapter;

    /**
     * Video returned by the right action button; that button does nothing while this is null.
     */
    public VideoInfo selectedVideo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_select;
    }


    /**
     * Sets RESULT_OK with video_path only for a non-empty path. Either way the screen finishes, so
     * an empty path leaves the default cancelled result.
     */
    private void returnVideoPath(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent();
            intent.putExtra("video_path", videoPath);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void initViews() {
        setupActionBar();

        mRcyVideo.setNestedScrollingEnabled(false);
        // Three videos per row.
        mRcyVideo.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = VideoSelectAdapter.newInstance(null);
        mRcyVideo.setAdapter(adapter);

        adapter.setOnSelectListener(this::onVideoItemClick);

        mEmptyView.setEmptyTips("暂无可用视频，去首页看看吧");
        mBtnGoRecord.setOnClickListener(this::onClick);
    }

    private void loadVideos() {
        // Null or empty results show the no-data view and keep the adapter's previous data;
        // otherwise the grid gets the list and the view is hidden.
        VideoDataLoader.load(this, videoInfo -> {
            if (videoInfo == null || videoInfo.isEmpty()) {
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                adapter.setData(videoInfo);
                mNoDataView.setVisibility(View.GONE);
            }
        });
    }

    private void setupActionBar() {
        mActionBar.setTitle("相机胶卷");
        mActionBar.setBackButtonOnClickListener(this::onClick);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, false);
        initViews();
        loadVideos();
        AdReporter.reportPageView("本地视频选择页","");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the preview started in onVideoItemClick with code 2; its video_path is
        // forwarded, and a missing one just closes the screen.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("video_path");
            returnVideoPath(path);
        }
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The action bar's back listener also lands here, so both ids report the click and close
        // without a result.
        if (id == R.id.btn_go_redord || id == R.id.iv_back) {
            AdReporter.reportClick("本地视频选择页","去首页","");
            finish();
        } else if (id == R.id.btn_action_right) {
            if (selectedVideo != null) {
                returnVideoPath(selectedVideo.getPath());
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The selection flag is ignored; every tap opens the preview for that video's path.
     */
    public void onVideoItemClick(VideoInfo info, boolean isSelected) {
        VideoRecordFinishActivity.startForResult(this, info.getPath(), 2);
    }
}
