/*
 * Binds ring search results into rows showing cover, title, singer, duration, listen count and
 * description, plus play, options, collected and crbt markers. Position fields hold which row
 * plays, which has its options open and which matches the stored crbt id. selectItem (or
 * setPlayPosition) and notifyCrbtItemChanged update these fields and request rebinds, and convert
 * draws from them. Each position's show is reported once under the search label, tracked in
 * reportedFlags.
 */
package com.obraren.callshow.ring.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talsalin.something.utils.XmossDisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.ring.bean.SearchRingList;

import java.util.List;

import unnamed.AdReporter;
import unnamed.RingCollectManager;
import unnamed.ImageLoader2;
import unnamed.SdkSwitchHelper;

public class SearchRingAdapter extends BaseQuickAdapter<SearchRingList.DataBean.ListBean, BaseViewHolder> {


    /**
     * A value of -1 means no row. The fields mark the open options row, the playing row and the
     * last bound row whose id equals setRingCrbtId.
     */
    public int optionsPosition = -1;
    public int playPosition = -1;
    public int crbtPosition = -1;

    // 已上报曝光的位置
    public LongSparseArray<Boolean> reportedFlags = new LongSparseArray<>();

    public SearchRingAdapter(int layoutResId, @Nullable List<SearchRingList.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Negative values become 0. Values above 60 become minutes and seconds, so 61 gives 1分1秒,
     * while 60 or less stays in seconds.
     */
    private String formatDuration(int duration) {
        if (duration <= 0) {
            duration = 0;
        }
        if (duration > 60) {
            int min = duration / 60;
            int sec = duration % 60;
            return String.format("%d分%d秒", min, sec);
        } else {
            return String.format("%d秒", duration);
        }
    }


    /**
     * Toggles playback on the row and keeps the options open. Calling selectItem(5) twice leaves
     * play at -1 and options at 5, and a negative position changes only play. Every row is rebound
     * so that old markers clear.
     */
    public void selectItem(int position) {
        if (playPosition == position) {
            playPosition = -1;
        } else {
            playPosition = position;
        }
        if (position >= 0 && optionsPosition != position) {
            optionsPosition = position;
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes the old crbt row, if any, and then the given row. convert then moves the
     * crbtPosition field to whichever row matches.
     */
    public void notifyCrbtItemChanged(int crbtPosition) {
        if (this.crbtPosition >= 0) {
            notifyItemChanged(this.crbtPosition);
        }
        notifyItemChanged(crbtPosition);
    }

    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, SearchRingList.DataBean.ListBean item) {
        ImageView iconIv = helper.getView(R.id.iv_ring_cover);
        TextView collectTv = helper.getView(R.id.tv_collect);
        TextView crbtTv = helper.getView(R.id.tv_set_crbt);
        ImageView playIv = helper.getView(R.id.iv_ring_play);

        // The play icon's drawable must be an AnimationDrawable or null, or the cast fails.
        final AnimationDrawable animationDrawable = (AnimationDrawable) playIv.getDrawable();

        ImageLoader2.loadRoundedImage(iconIv.getContext(), item.getImgurl(), iconIv, XmossDisplayUtils.dp2px(6.0F), 0, R.mipmap.ringsdk_ic_default_ring_cover, R.mipmap.ringsdk_ic_default_ring_cover);

        helper.setText(R.id.tv_ring_title, item.getTitle());
        helper.setText(R.id.tv_ring_author, item.getSinger());
        helper.setText(R.id.tv_ring_time, formatDuration(item.getDuration()));
        helper.setText(R.id.tv_ring_listen_count, item.getListencount());
        helper.setText(R.id.tv_ring_desc, item.getAword());

        helper.addOnClickListener(R.id.cl_ring_item);
        helper.addOnClickListener(R.id.tv_collect);
        helper.addOnClickListener(R.id.tv_crbt);
        helper.addOnClickListener(R.id.tv_set_crbt);

        // Reused holders may carry a running animation, so each bind either starts or stops it.
        // setGone and setVisible take true to show the view.
        if (playPosition == helper.getAdapterPosition()) {
            playIv.setVisibility(View.VISIBLE);
            helper.setGone(R.id.fl_ring_play, true);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            playIv.setVisibility(View.GONE);
            helper.setGone(R.id.fl_ring_play, false);
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
        if (optionsPosition == helper.getAdapterPosition()) {
            helper.setGone(R.id.cl_ring_options, true);
            helper.setVisible(R.id.iv_more, false);
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.iv_more, true);
            helper.setGone(R.id.cl_ring_options, false);
            helper.setVisible(R.id.line_bottom, true);
        }
        if (RingCollectManager.isCollected(item.getId())) {
            collectTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_collect_sel, 0, 0);
        } else {
            collectTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_collect_nor, 0, 0);
        }

        // An empty stored id or an empty item id marks no row.
        String crbtId = SdkSwitchHelper.getString("setRingCrbtId");
        if (!TextUtils.isEmpty(crbtId) && !TextUtils.isEmpty(item.getId()) && crbtId.equals(item.getId())) {
            crbtPosition = helper.getAdapterPosition();
            crbtTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_set_crbt_sel, 0, 0);
            helper.setVisible(R.id.fl_set_ring_success, true);
        } else {
            crbtTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_set_crbt_nor, 0, 0);
            helper.setVisible(R.id.fl_set_ring_success, false);
        }


        // Flags are keyed by adapter position, so each position is reported at most once even when
        // new results fill it.
        if (!reportedFlags.get(helper.getAdapterPosition(), false)) {
            AdReporter.reportRingShow("搜索铃声", item.getTitle());
            reportedFlags.put(helper.getAdapterPosition(), true);
        }

    }

    /**
     * Marks the row being played; the same as {@link #selectItem(int)}.
     */
    public void setPlayPosition(int position) {
        selectItem(position);
    }
}
