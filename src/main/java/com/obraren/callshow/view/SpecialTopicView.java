/*
 * A horizontal strip of theme categories fetched from the server. init sets up a horizontal list
 * with HorizontalItemDecoration and a SpecialTopicAdapter. loadData stores the activity and posts
 * a request whose list, when present, is kept in topicList and handed to the adapter. A tap
 * reports an event with the category name and opens SpecialTopicActivity with the tapped item,
 * started from the activity saved by loadData.
 */
package com.obraren.callshow.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.SpecialTopicActivity;
import com.obraren.callshow.adapter.SpecialTopicAdapter;
import com.obraren.callshow.base.base.BaseView;
import com.obraren.callshow.bean.ThemeClassificationData;
import com.obraren.callshow.bean.ThemeClassificationListData;
import com.obraren.callshow.util.RequestUtil;

import java.util.List;

import unnamed.AdReporter;

public class SpecialTopicView extends BaseView {

    public RecyclerView recyclerView;
    public SpecialTopicAdapter adapter;

    public Activity activity;
    public List<ThemeClassificationData> topicList;

    public SpecialTopicView(Context context) {
        super(context);
    }

    public SpecialTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_specialtopic;
    }

    @Override
    public void init() {
        recyclerView = findViewById(R.id.specialtopic_list);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new HorizontalItemDecoration(16));

        adapter = new SpecialTopicAdapter();
        recyclerView.setAdapter(adapter);

        // Forwards adapter taps to onItemClick, which reads from topicList rather than from the
        // adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Bounds are checked against topicList, which showTopics keeps equal to the adapter's
        // data, so adapter positions index it directly.
        if (position < 0 || position >= topicList.size()) {
            return;
        }

        ThemeClassificationData data = topicList.get(position);
        if (data == null) {
            return;
        }

        // The event is reported before navigating, using the tapped category's name.
        AdReporter.reportEvent("首页",data.getName(),"");

        SpecialTopicActivity.start(activity, data);
    }


    public void loadData(final Activity activity){
        // Kept for later taps; each call sends a new request and does not check for earlier data.
        this.activity = activity;

        RequestUtil.postRequest("/callshow-account/api/app/material/materialclassifylist", ThemeClassificationListData.class, params -> {
            params.put("type", "1");
        }, response -> {
            // Each map step must yield a value; if the response, its data or its list is absent,
            // showTopics is skipped and the previous list stays.
            response
                    .map(ThemeClassificationListData::getData)
                    .map(ThemeClassificationListData.Data::getList)
                    .ifPresent(list -> showTopics(list));
        });
    }

    private void showTopics(List<ThemeClassificationData> list){
        // topicList and the adapter get the same list together, so positions stay aligned for
        // onItemClick.
        this.topicList = list;
        adapter.setNewData(list);
    }
}
