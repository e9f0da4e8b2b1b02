/*
 * Shows a news feed from the content SDK in a pull-to-refresh list and mixes ad placeholder rows
 * into it. initData reads the content position id from the arguments and preloads with this
 * fragment as the listener. The SDK then calls onLoaded with a loader and channel ids, which loads
 * the first channel, and onLoadedContent turns each returned item into a row. The load view's
 * refresh and load-more callbacks call onLoaded again with the stored loader and channels. The
 * shared counters sinceLastInsert and idIndex decide where placeholders go and which placement id
 * each one gets.
 */
package com.obraren.content.info.baidu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.content.AdapterCallbacks;
import com.content.InfoAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.content.ContentSdk;
import com.obraren.content.IPluginViewState;
import com.obraren.content.IPluginWithViewState;
import com.obraren.content.R;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoNativeListener;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qp.ToastUtils;

import x9.InfoDataItem;
import x9.ListItem;
import x9.PlaceholderItem;

/**
 * 百度资讯流页面
 *
 */
public final class ContentSdkBaiduInfoFragment extends BaseFragment implements IPluginWithViewState, InfoListener,
        InfoNativeListener {
    /**
     * code位,每隔三个广告代码位插入一个广告
     */
    public static final String[] PLACEMENT_IDS = new String[]{"10001", "10002", "10003"};
    /**
     * 每3条插入一个
     */
    public static final int INSERT_INTERVAL = 3;
    /**
     * 上一次插入后的item数
     */
    public int sinceLastInsert = 0;
    /**
     * Index into PLACEMENT_IDS for the next placeholder. It is set to 0 when a config is read and
     * wrapped back into range before use, so ids cycle 10001, 10002, 10003, 10001.
     */
    public int idIndex;
    /**
     * 数据加载列表,带刷新
     */
    public ContentSdkBaiduInfoLoadView loadView;
    /**
     * 列表
     */
    public ListView listView;
    /**
     * 适配器
     */
    public InfoAdapter adapter;
    /**
     * 用来渲染广告的item
     */
    public List<ListItem> items;
    /**
     * 资讯加载器
     */
    public InfoLoader loader;
    /**
     * 渠道类型
     */
    public List<String> channelIds;
    /**
     * 标志
     */
    public String posId;

    /**
     * 用来加载状态的更新
     */
    public IPluginViewState pluginViewState;

    @Override
    public void setLoading(IPluginViewState loading) {
        this.pluginViewState = loading;
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_sdk_fragment_content_baidu;
    }

    @Override
    public void initData() {
        // Without a ContentConfig argument posId stays null, and preloadInfo2 requests nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle
                    .getSerializable("intent_extra_data");
            // 使用配置
            if (serializable instanceof ContentConfig) {
                ContentConfig config = (ContentConfig) serializable;
                posId = config.contentPosId;
                idIndex = 0;
            }
        }
        // setupListeners uses loadView and listView, so initView must already have run when
        // initData is called.
        adapter = new InfoAdapter();
        items = new ArrayList<>();
        setupListeners();
    }

    @Override
    public void initView() {
        loadView = (ContentSdkBaiduInfoLoadView) findViewById(R.id.content_sdk_content_layout);
        listView = loadView.getListView();
        ViewUtils.hide(loadView);
    }

    private void setupListeners() {
        // 预加载
        preloadInfo2();
        // Both callbacks rerun onLoaded with the cached loader and channels, which requests the
        // first channel again. Refresh also resets sinceLastInsert so placeholder spacing starts
        // over on the new first page.
        loadView.setLoadListener(new ContentSdkBaiduInfoLoadView.LoadListener() {
            @Override
            public void loadMore() {
                onLoaded(loader, channelIds);
            }

            @Override
            public void onRefresh() {
                sinceLastInsert = 0;
                onLoaded(loader, channelIds);
            }
        });

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or past the item count belong to the load view's footer row, which
                // has no ListItem, so they are only tracked.
                if (i >= items.size()) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
                ListItem listItem = items.get(i);
                // Only news rows react to clicks; placeholder rows are just tracked.
                if (listItem instanceof InfoDataItem) {
                    ((InfoDataItem) listItem).onClick(view);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    private void preloadInfo2() {
        // Without a position id nothing is preloaded, so onLoaded never receives a loader.
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        InfoParams param = InfoParams.newBuilder(posId)
                .listener(this)
                .build();
        ContentSdk.api().preloadInfo(requireActivity(), param);
    }

    /**
     * 渠道加载成功的回调
     */
    @Override
    public void onLoaded(@NonNull InfoLoader loader, List<String> channelIds) {
        // The loader and channel list are cached so that load-more and refresh can repeat the
        // request.
        if (channelIds != this.channelIds) {
            this.channelIds = channelIds;
        }
        if (loader != this.loader) {
            this.loader = loader;
        }
        // Only the first channel id is loaded; a null or empty list loads nothing.
        if (channelIds != null && !channelIds.isEmpty()) {
            this.loader.loadData(channelIds.get(0), this);
        }
    }

    @Override
    public void onLoadedContentError(String s) {
        // The message is shown only for a pull-to-refresh failure; a load-more failure shows the
        // footer's retry row instead.
        if (loadView.isRefreshing()) {
            ToastUtils.showToast(requireContext(), s);
        }
        loadView.onLoadFinishError();
    }

    @Override
    public void onLoadedContent(String channelId, List<InfoData> infoDataList) {
        if (pluginViewState != null) {
            pluginViewState.changeLoading(View.INVISIBLE);
        }
        if (adapter != null) {
            // The load view was hidden in initView and becomes visible with the first content.
            ViewUtils.show(loadView);
            // A refresh replaces the list, so old rows are dropped before the new page is
            // appended.
            if (loadView.isRefreshing()) {
                items.clear();
            }
            if (infoDataList != null && !infoDataList.isEmpty()) {
                for (int i = 0; i < infoDataList.size(); i++) {
                    InfoDataItem infoDataItem = new InfoDataItem(infoDataList.get(i));
                    items.add(infoDataItem);
                    sinceLastInsert += 1;
                    // A placeholder follows every third news row, and the counter carries across
                    // pages. A 10-item first page puts placeholders after rows 3, 6 and 9 and
                    // leaves the counter at 1, so the next page gets one after its second row.
                    if (sinceLastInsert == INSERT_INTERVAL) {
                        // Brings idIndex back into 0..2 before indexing, so for example 3 becomes
                        // 0.
                        if (idIndex >= PLACEMENT_IDS.length) {
                            idIndex %= PLACEMENT_IDS.length;
                        }
                        PlaceholderItem placeholderItem = new PlaceholderItem(PLACEMENT_IDS[idIndex]);
                        idIndex += 1;
                        items.add(placeholderItem);
                        sinceLastInsert = 0;
                    }
                }
                // When the adapter reports a placeholder removed, it is dropped from items and the
                // list is redrawn; other item types are ignored.
                adapter.setRemoveListener(new AdapterCallbacks.ItemRemoveListener() {
                    @Override
                    public void onItemRemove(ListItem listItem) {
                        synchronized (this) {
                            if (listItem instanceof PlaceholderItem) {
                                if (ContentSdkBaiduInfoFragment.this.items.remove(listItem)) {
                                    adapter.setItems(items);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
                // The adapter is updated only for a non-empty page, but the load view is told the
                // load finished either way.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
        // 数据加载完成
        loadView.onLoadFinish();
    }

    @Override
    public void onLoadedError(String errorMsg) {
        // Shows the plugin's error state, then lets the load view reset its refresh spinner or
        // footer.
        if (pluginViewState != null) {
            pluginViewState.changeError(View.VISIBLE);
        }
        // 加载错误,真删除加载状态
        loadView.onLoadFinishError();
    }

    @Override
    public void onLoaded(List<InfoData> infoDataList) {

    }
}
