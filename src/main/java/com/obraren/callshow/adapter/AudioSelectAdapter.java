/*
 * Shows audio choices as covers with titles and lets at most one be selected at a time. Each click
 * flips the clicked item's select flag, clears the flag on every other item, redraws the whole
 * list and then tells the listener the item's new state. Selection lives in the ThemeData objects
 * themselves, so it survives rebinding, and setData brings in whatever flags the new list carries.
 */
package com.obraren.callshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.List;
import java.util.Objects;

import unnamed.ImageLoader2;
import unnamed.ImageOptions;

public class AudioSelectAdapter extends BaseQuickAdapter<ThemeData, BaseViewHolder> {
    public OnSelectListener selectListener;

    public AudioSelectAdapter(int layoutResId, @Nullable List<ThemeData> data) {
        super(layoutResId, data);
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public static AudioSelectAdapter create(List<ThemeData> stringList) {
        return new AudioSelectAdapter(R.layout.item_audio_select, stringList);
    }

    @Override
    public void convert(BaseViewHolder helper, ThemeData theme) {
        ImageView imgView = helper.getView(R.id.iv_cover);
        View selectMask = helper.getView(R.id.select_mask);
        TextView tipTv = helper.getView(R.id.tv_coin_tip);
        // Entries whose getRecordAudio is true show a fixed local icon instead of loading
        // getImageUrl.
        if (theme.getRecordAudio()) {
            //原音乐默认使用原icon
            ImageOptions options =
                    new ImageOptions.ImageOptionsBuilder()
                            .setResourceId(R.mipmap.img_origin_audio_icon)
                            .build();
            ImageLoader2.getInstance().getLoader().loadWithOptions(imgView, options, imgView.getContext());
        } else {
            ImageLoader2.getInstance().getLoader().loadUrl(imgView, theme.getImageUrl(),imgView.getContext());
        }
        // Both the mask and the text colour follow the item's select flag, so redrawing after a
        // click is enough to update every row.
        selectMask.setVisibility(theme.getSelect() ? View.VISIBLE : View.GONE);
        tipTv.setText(theme.getTitle());
        tipTv.setTextColor(tipTv.getContext().getResources().getColor(theme.getSelect() ? R.color.audio_item_select_textcolor : R.color.audio_item_unselect_textcolor));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Flipping rather than setting means tapping the selected item again leaves
                // nothing selected, and the listener then receives false.
                theme.setSelect(!theme.getSelect());
                for (ThemeData entity : getData()) {
                    // Other entries are compared with Objects.equals, so an entry equal to the
                    // clicked one keeps its flag.
                    if (!Objects.equals(entity, theme)) {
                        entity.setSelect(false);
                    }
                }
                // A full refresh is needed because the previously selected row, wherever it sits,
                // must lose its mask.
                notifyDataSetChanged();
                if(selectListener!=null){
                    selectListener.onItemSelected(theme,theme.getSelect());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public interface OnSelectListener {
        void onItemSelected(ThemeData entity, boolean selected);
    }

    /**
     * Shows this list in place of the current one.
     */
    public void setData(List<ThemeData> data) {
        setNewData(data);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        setSelectListener(selectListener);
    }
}
