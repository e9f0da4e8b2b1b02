/*
 * Same single-selection tab row as the non-trial adapter, with the constructor marking tab 0 and
 * setSelectedPosition moving the flag and redrawing two rows. convert sizes each tab to the screen
 * width divided by 4.5. It shows the icon only on the selected tab and draws that tab's label
 * larger.
 */
package com.obraren.callshow.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.MainTab;

import java.util.List;
import java.util.Objects;

public class MainTabItemAdapterTrial extends BaseQuickAdapter<MainTab, BaseViewHolder> {

    public int selectedPosition;

    public MainTabItemAdapterTrial(@Nullable List<MainTab> list) {
        super(R.layout.view_main_tab_item_trial, list);
        getData().get(0).setSelect(true);
    }

    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        getData().get(this.selectedPosition).setSelect(false);
        getData().get(selectedPosition).setSelect(true);

        notifyItemChanged(this.selectedPosition);
        notifyItemChanged(selectedPosition);

        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, MainTab item) {
        // Each tab is one 4.5th of the screen width, truncated to an int; for example, 1080 pixels
        // gives 240, so four and a half tabs fit across.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (Objects.requireNonNull(helper.itemView.getContext()).getResources().getDisplayMetrics().widthPixels / 4.5), ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup llMainBody = helper.itemView.findViewById(R.id.ll_main_body);
        llMainBody.setLayoutParams(layoutParams);

        TextView tvCoinTip = helper.itemView.findViewById(R.id.tv_coin_tip);
        // INVISIBLE rather than GONE keeps the icon's space, so the layout doesn't shift when the
        // selection moves.
        helper.itemView.findViewById(R.id.iv_icon).setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        tvCoinTip.setText(item.getTabName());
        tvCoinTip.setSelected(item.isSelect());
        // setTextSize(float) uses sp units: 18 for the selected tab, 16 otherwise.
        tvCoinTip.setTextSize(item.isSelect() ? 18 : 16);
    }
}
