/*
 * Lists videos from VideoDataLoader in a two-column grid and opens SetCustomWallpaperActivity with
 * the path of the tapped video. Loading is lazy: each time the fragment becomes visible while the
 * adapter's list is empty, it asks for storage permission and then loads the videos. The
 * permission step is skipped below Android 6.0. A null or empty result shows the no-data view
 * instead of filling the grid.
 */
package com.obraren.callshow.fragment.trial;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;
import com.obraren.callshow.adapter.VideoSelectAdapter;
import com.obraren.callshow.base.base.BaseFragment;

import unnamed.Observables;
import unnamed.PermissionHelper;
import unnamed.ToastUtils2;
import unnamed.VideoDataLoader;

@SuppressLint("NonConstantResourceId")
public class TrialCustomSetWallPaper extends BaseFragment {
    @BindView(R.id.rcy_video)
    public RecyclerView mRcyVideo;
    @BindView(R.id.no_data_view)
    public View mNoDataView;
    public VideoSelectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trial_custom_set_wallpaper;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        BarUtils.setStatusBarLightMode(requireActivity(), true);
        initView();
    }

    private void initView() {
        mRcyVideo.setNestedScrollingEnabled(false);
        mRcyVideo.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mRcyVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Span index is 0 for the left column and 1 for the right. Each side gives 9dp
                // inward, which leaves an 18dp gap between the columns and nothing at the outer
                // edges, plus 17dp above every item.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int span = params.getSpanIndex();
                switch (span) {
                    case 0:
                        outRect.right = SizeUtils.dp2px(9);
                        break;
                    case 1:
                        outRect.left = SizeUtils.dp2px(9);
                        break;
                }
                outRect.top = SizeUtils.dp2px(17);
            }
        });

        adapter = VideoSelectAdapter.newInstance(null);
        adapter.setMode(1);
        adapter.setSelectEnabled(false);
        mRcyVideo.setAdapter(adapter);

        // The selected flag is ignored; every tap launches the wallpaper screen with that video's
        // path and the value 2.
        adapter.setOnSelectListener((info, selected) -> {
            SetCustomWallpaperActivity.launch(requireActivity(), info.getPath(), 2);
        });
    }

    private void requestStoragePermission() {
        // Below Android 6.0 storage access is granted at install time, so the videos load straight
        // away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadVideoList();
            return;
        }

        try {
            PermissionHelper.request("android.permission-group.STORAGE", requireActivity(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Goes through the static reloadData, which only calls loadVideoList.
                    reloadData(TrialCustomSetWallPaper.this);
                }

                @Override
                public void onDenied() {
                    ToastUtils2.show("申请权限失败，请稍后再尝试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadVideoList();
        }
    }

    public static void reloadData(TrialCustomSetWallPaper paper) {
        paper.loadVideoList();
    }

    private void loadVideoList() {
        VideoDataLoader.loadVideos(requireContext(), list -> {
            // On an empty result the adapter is not updated, so any list it already held stays
            // behind the no-data view.
            if (list == null || list.isEmpty()) {
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                adapter.setVideoList(list);
                mNoDataView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only an empty adapter list triggers the request, so a grid that is already filled is not
        // reloaded on later visits.
        if (isVisibleToUser) {
            // 列表为空时申请存储权限并加载视频
            Observables.ofNullable(adapter.getData())
                    .ifPresent(list -> {
                        if (list.isEmpty()) {
                            requestStoragePermission();
                        }
                    });
        }
    }
}
