/*
 * Lists ThemeData rows for view types 1 to 6 and 8, all sharing one layout chosen at construction.
 * Each row goes to ThemeItemBinder with the adapter's selectable flag and Activity.
 */
package com.obraren.callshow.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.List;

import unnamed.ThemeItemBinder;

/**
 * @Filename: ThemeListAdapter
 * @Description: 视频列表adapter
 */
public class ThemeListAdapter extends BaseMultiItemQuickAdapter<ThemeData, BaseViewHolder> {

    public Activity activity;
    public boolean selectable;

    public ThemeListAdapter(List<ThemeData> data, boolean selectable, Activity activity) {
        super(data);

        // The trial layout is used when the application reports store-check-hide mode. This is
        // read only here, so the mode in force at construction holds for the adapter's lifetime.
        int layoutId = CallShowApplication.getCallShowApplication().isStoreCheckHide() ?
                R.layout.fragment_theme_list_item_trial
                :
                R.layout.fragment_theme_list_item;


        addItemType(1, layoutId);
        addItemType(2, layoutId);
        addItemType(3, layoutId);
        addItemType(4, layoutId);
        addItemType(5, layoutId);
        addItemType(6, layoutId);
        addItemType(8, layoutId);
        this.selectable = selectable;
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ThemeData data) {
        switch (helper.getItemViewType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                // 单独别处处理
                ThemeItemBinder.bind(helper, data, selectable, activity);
                break;
            // Items of any type outside the registered ones are left unbound.
            default:
                break;
        }
    }

    private void bindPlaceholder(BaseViewHolder helper, ThemeData data) {
    }
}
