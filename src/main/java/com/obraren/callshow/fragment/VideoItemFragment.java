/*
 * Holds one theme's data for a video item page with the layout fragment_video_item; newInstance
 * stores the ThemeData under "data1", and onCreate reads that key back only from saved state.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.bean.ThemeData;

public class VideoItemFragment extends BaseFragment {

    public ThemeData themeData;

    public static VideoItemFragment newInstance(ThemeData themeData) {
        VideoItemFragment fragment = new VideoItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data1", themeData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On first creation savedInstanceState is null, so themeData stays unset here even
            // though the arguments hold it.
            themeData = (ThemeData) savedInstanceState.get("data1");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_item;
    }
}
