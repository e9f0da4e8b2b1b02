/*
 * Lists VideoInfo entries. A record entry shows a fixed upload image; any other entry shows a
 * thumbnail from its path plus its duration. A tap toggles the item's select flag when
 * checkEnabled is set, first clearing the others in single mode, then tells the
 * OnVideoSelectListener the item and its resulting flag. selectMode, checkEnabled and the listener
 * are plain fields read at tap time, so changing them affects the next tap without rebinding.
 */
package com.obraren.callshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.bean.VideoInfo;

import java.util.List;

import unnamed.DurationFormatter;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;

public class VideoSelectAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public OnVideoSelectListener listener;

    public VideoSelectAdapter(int layoutId, @Nullable List<VideoInfo> data) {
        super(layoutId, data);
    }

    public static VideoSelectAdapter newInstance(List<VideoInfo> data) {
        int layoutId = CallShowApplication.getCallShowApplication().isStoreCheckHide() ?
                R.layout.item_video_select_trial
                :
                R.layout.item_video_select;
        return new VideoSelectAdapter(layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final VideoInfo item) {
        Group groupVideo = helper.getView(R.id.group_video);
        ImageView ivRecord = helper.getView(R.id.iv_record);
        if (item.isRecord()) {
            ivRecord.setVisibility(View.VISIBLE);
            groupVideo.setVisibility(View.GONE);
            ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                    .imageResource(R.mipmap.ic_upload_local_video)
                    .build();
            ImageLoader2.getInstance().asImage().displayImage(ivRecord, options, ivRecord.getContext().getApplicationContext());
        } else {
            groupVideo.setVisibility(View.VISIBLE);
            ivRecord.setVisibility(View.GONE);
            ImageView ivVideo = helper.getView(R.id.iv_video);
            ImageLoader2.getInstance().displayVideo(ivVideo, item.getPath(), ivVideo.getContext().getApplicationContext());
            TextView tvDuration = helper.getView(R.id.tv_duration);
            // The duration is integer-divided by 1000 before formatting, so 65400 becomes 65.
            tvDuration.setText(DurationFormatter.format(item.getDuration() / 1000L));
        }
        // A new listener is set on every bind and captures this row's item, so a recycled view
        // always acts on the item it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (checkEnabled) {
                    // Checking marks the tapped video; in single mode it clears the others.
                    boolean select = !item.isSelect();
                    if (selectMode == MODE_SINGLE) {
                        for (VideoInfo other : getData()) {
                            other.setSelect(false);
                        }
                    }
                    item.setSelect(select);
                    // Every row is rebound because single mode may have cleared flags on rows
                    // other than the tapped one.
                    notifyDataSetChanged();
                }
                // The listener is told even when checking is off, and then it gets the item's
                // unchanged flag.
                if (listener != null) {
                    listener.onSelect(item, item.isSelect());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnSelectListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    public interface OnVideoSelectListener {
        void onSelect(VideoInfo videoInfo, boolean isSelected);
    }

    /**
     * MODE_SINGLE is the only mode defined; any other selectMode value skips the clearing, so
     * several videos can stay selected.
     */
    public static final int MODE_SINGLE = 1;

    /**
     * {@link #MODE_SINGLE}: one video checked at a time.
     */
    public int selectMode = MODE_SINGLE;

    /**
     * Whether a tap checks the video; off, the tap only reports it.
     */
    public boolean checkEnabled;

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * setMode and setSelectMode set the same field, as do setSelectEnabled and setCheckEnabled;
     * setData and setVideoList both lead to setNewData.
     */
    public void setMode(int mode) {
        setSelectMode(mode);
    }

    /**
     * checkEnabled starts false, so until this is called with true a tap only reports the item.
     */
    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }

    public void setSelectEnabled(boolean enabled) {
        setCheckEnabled(enabled);
    }

    /**
     * Shows this video list in place of the current one.
     */
    public void setVideoList(List<VideoInfo> videos) {
        // Replaces the whole list, and the selection shown comes from the new items' own flags.
        setNewData(videos);
    }

    public void setData(List<VideoInfo> videos) {
        setVideoList(videos);
    }
}
