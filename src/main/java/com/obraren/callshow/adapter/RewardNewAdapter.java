/*
 * Binds the same reward rows as RewardAdapter but with its own layout. The amount gets a "¥"
 * prefix whose currency sign is drawn with a separate span. The points have no space before the
 * coin unit.
 */
package com.obraren.callshow.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.RewardData;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.SizeTypefaceSpan;

public class RewardNewAdapter extends BaseQuickAdapter<RewardData.RewardInfo, BaseViewHolder> {

    public RewardNewAdapter(@Nullable List<RewardData.RewardInfo> data) {
        super(R.layout.reward_new_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RewardData.RewardInfo item) {
        TextView amountText = helper.getView(R.id.tv_amount);
        String amount = "¥" + item.getAmount();
        SpannableString spannableString = new SpannableString(amount);
        // The span covers only index 0 to 1, the "¥" sign: for amount 10, the text "¥10" styles
        // just "¥", at 13 dp converted to pixels.
        spannableString.setSpan(new SizeTypefaceSpan(DisplayUtils.dp2px(amountText.getContext(),13), 0, Typeface.DEFAULT), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        amountText.setText(spannableString);
        TextView pointText = helper.getView(R.id.tv_point);
        pointText.setText(item.getPoint() + "金币");
        TextView tagText = helper.getView(R.id.tv_tag);
        // Hidden when the tag is empty or signStatus is 1, as in the other reward row.
        if(TextUtils.isEmpty(item.getTag()) || item.getSignStatus() == 1){
            tagText.setVisibility(View.GONE);
        }else{
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(item.getTag());
        }


        // Selection state is read from each item on every bind.
        helper.getView(R.id.item_reward).setSelected(item.isSelected());
    }
}
