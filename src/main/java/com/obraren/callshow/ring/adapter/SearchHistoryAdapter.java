/*
 * Lists past searches, one ring name per row. A click on the name reaches the adapter's item child
 * click listener.
 */
package com.obraren.callshow.ring.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistory, BaseViewHolder> {

    public SearchHistoryAdapter(@Nullable List<SearchHistory> data) {
        super(R.layout.ringsdk_item_search_history, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchHistory item) {
        helper.setText(R.id.tv_ring_name, item.getRingName());
        helper.addOnClickListener(R.id.tv_ring_name);
    }
}
