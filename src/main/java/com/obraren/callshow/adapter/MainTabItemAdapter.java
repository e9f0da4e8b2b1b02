/*
 * Renders a row of main tabs with a single selection. The constructor marks the first tab
 * selected. setSelectedPosition moves that flag and redraws only the two affected rows. convert
 * loads the selected or unselected icon and sets selected state on the container and the label.
 */
package com.obraren.callshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.MainTab;

import java.util.List;

import unnamed.ImageLoader2;

public class MainTabItemAdapter extends BaseQuickAdapter<MainTab, BaseViewHolder> {

    /**
     * Index of the selected tab; it starts at 0 to match the flag set in the constructor.
     */
    public int selectedPosition;

    public MainTabItemAdapter(@Nullable List<MainTab> list) {
        super(R.layout.view_main_tab_item, list);
        // The list must be non-null and non-empty despite @Nullable, or get(0) throws.
        getData().get(0).setSelect(true);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Reselecting the current index returns early without redrawing.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        getData().get(this.selectedPosition).setSelect(false);
        getData().get(selectedPosition).setSelect(true);

        // The old index is still in the field here. Example: moving from 0 to 2 clears tab 0, sets
        // tab 2, redraws rows 0 and 2, and only then stores 2.
        notifyItemChanged(this.selectedPosition);
        notifyItemChanged(selectedPosition);

        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, MainTab item) {
        View llContent = helper.itemView.findViewById(R.id.ll_content);
        TextView tvCoinTip = helper.itemView.findViewById(R.id.tv_coin_tip);
        ImageView ivIcon = helper.itemView.findViewById(R.id.iv_icon);
        ImageLoader2.loadImage(helper.itemView.getContext(), ivIcon, item.isSelect() ?
                item.getSelecteIcon() : item.getUnselecteIcon(), 0);
        tvCoinTip.setText(item.getTabName());
        // Setting the selected state lets state-list drawables and colors in the layout react.
        llContent.setSelected(item.isSelect());
        tvCoinTip.setSelected(item.isSelect());
    }
}
