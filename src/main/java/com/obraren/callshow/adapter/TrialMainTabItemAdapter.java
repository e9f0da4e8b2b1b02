/*
 * Draws the main tab bar from MainTab entries and keeps one tab selected. selectedPosition and
 * each tab's select flag move together: construction marks tab 0, and setSelectedPosition moves
 * the flag and refreshes the two affected rows. Binding reads the flag to choose the icon and the
 * selected states.
 */
package com.obraren.callshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.bean.MainTab;

import java.util.List;

import unnamed.ImageLoader2;

public class TrialMainTabItemAdapter extends BaseQuickAdapter<MainTab, BaseViewHolder> {


    public int selectedPosition;

    public TrialMainTabItemAdapter(@Nullable List<MainTab> data) {
        super(
                CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.layout.view_main_tab_item_trial : R.layout.view_main_tab_item, data


        );
        // The list must hold at least one tab; selectedPosition starts at 0 to match this mark.
        getData().get(0).setSelect(true);
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }

        getData().get(selectedPosition).setSelect(false);
        getData().get(position).setSelect(true);

        // Only the old and new rows are rebound: moving from 0 to 2 clears tab 0, marks tab 2 and
        // refreshes just those two.
        notifyItemChanged(selectedPosition);
        notifyItemChanged(position);

        selectedPosition = position;
    }

    @Override
    public void convert(BaseViewHolder helper, MainTab item) {
        View convertView = helper.itemView;
        View llContent = convertView.findViewById(R.id.ll_content);
        TextView tvCoinTip = convertView.findViewById(R.id.tv_coin_tip);
        ImageView ivIcon = convertView.findViewById(R.id.iv_icon);

        String iconPath = item.isSelect() ? item.getSelecteIcon() :
                item.getUnselecteIcon();

        // Icon strings are parsed as integers and loaded as resource ids, so they must hold
        // decimal numbers.
        ImageLoader2.loadResource(helper.itemView.getContext(), ivIcon, Integer.parseInt(iconPath), 0);
        tvCoinTip.setText(item.getTabName());
        llContent.setSelected(item.isSelect());
        tvCoinTip.setSelected(item.isSelect());

    }
}
