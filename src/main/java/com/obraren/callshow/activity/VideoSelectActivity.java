/*
 * Shows local videos in a three-column grid and hands a chosen video's path back to the caller as
 * the "video_path" result extra. On startup it wires the views, then loads the list once storage
 * access is settled. A tapped item opens one of two follow-up screens with request code 2, and
 * only that screen's OK result with a non-empty path becomes this activity's result. The back
 * button and the go-record button just finish without setting a result.
 */
package com.obraren.callshow.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;
import com.obraren.callshow.adapter.VideoSelectAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.VideoInfo;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

import unnamed.AdReporter;
import unnamed.PermissionHelper;
import unnamed.StatusBarUtil;
import unnamed.ToastUtils2;
import unnamed.VideoDataLoader;

/**
 * 本地视频选择界面
 */
@SuppressLint("NonConstantResourceId")
public class VideoSelectActivity extends BaseActivity {

    public static final int REQUEST_PICK_VIDEO = 0x001;

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.rcy_video)
    public RecyclerView mRcyVideo;

    @BindView(R.id.no_data_view)
    public View mNoDataView; // 无视频时使用此view来展示空页面的提示内容

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @BindView(R.id.btn_go_redord)
    public View mBtnGoRecord;

    public VideoSelectAdapter adapter;

    public VideoInfo selectedVideo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_select;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initViews();

        // Runtime permission requests exist only from API 23; older devices hold storage access
        // from install, so the list loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PermissionHelper.requestPermission("android.permission-group.STORAGE", this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        loadVideoList();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils2.showToast("申请权限失败，请稍后再尝试");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If the permission helper throws, the list is still loaded, so a helper failure
                // does not leave the grid unfilled.
                loadVideoList();
            }
        } else {
            loadVideoList();
        }
        StatusBarUtil.setTranslucentStatus(this, false);

        AdReporter.trackPageShow("本地视频选择页", "");
    }

    private void initActionBar() {
        mActionBar.setTitle("相机胶卷");
        mActionBar.setTextColor(Color.parseColor("#333333"));
        // The back button routes into onClick, where a view with id iv_back finishes the page.
        mActionBar.setBackButtonOnClickListener(this::onClick);

        mActionBar.getBackButton().setImageResource(R.mipmap.ic_trial_select_local_wallpaper);
    }

    private void initViews() {
        initActionBar();

        mRcyVideo.setNestedScrollingEnabled(false);
        mRcyVideo.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with no data; loadVideoList fills it later through the loader
        // callback.
        adapter = VideoSelectAdapter.newInstance(null);
        adapter.setSelectMode(1);
        adapter.setCheckEnabled(false);
        mRcyVideo.setAdapter(adapter);
        adapter.setOnSelectListener(this::onVideoItemClick);

        mEmptyView.setEmptyTips("暂无可用视频，去首页看看吧");

        mBtnGoRecord.setOnClickListener(this::onClick);
    }

    private void loadVideoList() {
        VideoDataLoader.loadLocalVideos(this, videos -> {
            // A null list and an empty list are treated alike: both show the no-data view and
            // leave the adapter's current list in place.
            if (videos != null && !videos.isEmpty()) {
                adapter.setVideoList(videos);

                mNoDataView.setVisibility(View.GONE);
            } else {
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * isChecked is not read; only the item's path is passed on. The application flag picks the
     * target: when it is set, the wallpaper screen opens, otherwise the record-finish screen. Both
     * get request code 2, which onActivityResult matches.
     */
    public void onVideoItemClick(VideoInfo videoInfo, boolean isChecked) {
        if(CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            SetCustomWallpaperActivity.launch(this,videoInfo.getPath(),2);

        }else{
            VideoRecordFinishActivity.startForResult(this, videoInfo.getPath(),2);
        }
    }

    private void returnVideoPath(String path) {
        // An empty or null path leaves the result unset, so the caller sees the platform default
        // RESULT_CANCELED; the activity finishes either way.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent();
            intent.putExtra("video_path", path);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 2 with RESULT_OK and non-null data is forwarded. For example, a cancelled
        // follow-up screen returns the user to this grid instead of closing it.
        if (requestCode == 2&&resultCode==RESULT_OK&&data!=null) {
           String videoPath =  data.getStringExtra("video_path");
           returnVideoPath(videoPath);
        }
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AdReporter.trackClick("本地视频选择页", "去首页", "");
                finish();
                break;
            case R.id.btn_action_right: {
                if (selectedVideo != null) {
                    returnVideoPath(selectedVideo.getPath());
                }
                break;
            }
            case R.id.btn_go_redord:
                AdReporter.trackClick("本地视频选择页", "去首页", "");
                finish();
                break;
        }
        // Every click is reported to analytics, including ids that no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
