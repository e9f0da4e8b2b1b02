/*
 * Lists ThemeData items in the fragment_theme_list_item layout and hands every row to
 * ThemeItemBinder along with the Activity given at construction.
 */
package com.obraren.callshow.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.List;

import unnamed.ThemeItemBinder;

public class SpecialTopicDetailsAdapter extends BaseQuickAdapter<ThemeData, BaseViewHolder> {

    public Activity activity;

    public SpecialTopicDetailsAdapter(@Nullable List<ThemeData> data, Activity activity) {
        super(R.layout.fragment_theme_list_item, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ThemeData item) {
        // Passes false where ThemeListAdapter passes its selectable flag, so rows here are always
        // bound as not selectable.
        ThemeItemBinder.bind(helper, item, false, activity);
    }
}
