/*
 * Binds reward options: each row shows the amount in yuan, the points as coins, an optional tag,
 * and a selected state taken from the item.
 */
package com.obraren.callshow.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.RewardData;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<RewardData.RewardInfo, BaseViewHolder> {

    public RewardAdapter(@Nullable List<RewardData.RewardInfo> data) {
        super(R.layout.reward_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RewardData.RewardInfo item) {
        TextView amountText = helper.getView(R.id.tv_amount);
        amountText.setText(item.getAmount() + "元");
        TextView pointText = helper.getView(R.id.tv_point);
        pointText.setText(item.getPoint() + " 金币");
        TextView tagText = helper.getView(R.id.tv_tag);
        // The tag is hidden when it is empty or when signStatus is 1, even if a tag string is
        // present.
        if(TextUtils.isEmpty(item.getTag()) || item.getSignStatus() == 1){
            tagText.setVisibility(View.GONE);
        }else{
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(item.getTag());
        }


        // The selected flag comes from the data item, so changing the selection means updating the
        // items and rebinding.
        helper.getView(R.id.item_reward).setSelected(item.isSelected());
    }
}
