/*
 * Binds a list of SignInfo entries into rows of the mine_sign_item layout, one icon and one day
 * label per entry. Each bind sets the icon resource, copies the entry's select flag onto the
 * icon's selected state and shows the day text; the adapter holds no state of its own.
 */
package com.obraren.callshow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.SignInfo;

import java.util.List;

import unnamed.EventPayload;

public class SignAdapterToMineFra extends BaseQuickAdapter<SignInfo, BaseViewHolder> {
    public SignAdapterToMineFra(int layoutResId, @Nullable List<SignInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Fixes the row layout so callers only supply the entries.
     */
    public static SignAdapterToMineFra newInstance(List<SignInfo> data) {
        return new SignAdapterToMineFra(R.layout.mine_sign_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SignInfo item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        TextView textView = helper.getView(R.id.tv_day);
        imageView.setImageResource(item.getIconRes());
        imageView.setSelected(item.isSelect());
        textView.setText(item.getDay());
    }

    public void onEvent(EventPayload event) {

    }

}
