/*
 * Binds collected rings into list rows showing cover, title, singer, formatted duration, listen
 * count and description, plus play, options, collected and crbt markers. Three position fields
 * decide which row plays, which shows its options panel and which holds the crbt ring. selectItem
 * and notifyCrbtItemChanged change these fields and trigger rebinds, and convert reads them on
 * each bind. Each adapter position is reported once through AdReporter, tracked in reportedFlags.
 * Clicks on the row and its three buttons go to the base adapter's item child click listener.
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
import com.obraren.callshow.base.bean.CollectedRing;

import java.util.List;

import unnamed.AdReporter;
import unnamed.RingCollectManager;
import unnamed.ImageLoader2;
import unnamed.SdkSwitchHelper;

public class CollectedRingAdapter extends BaseQuickAdapter<CollectedRing, BaseViewHolder> {


    /**
     * A value of -1 means no row. optionsPosition is the row whose cl_ring_options panel is open,
     * and playPosition is the row drawn as playing. crbtPosition is the last bound row whose id
     * matched the stored setRingCrbtId.
     */
    public int optionsPosition = -1;
    public int playPosition = -1;
    public int crbtPosition = -1;

    // 已上报曝光的位置
    public LongSparseArray<Boolean> reportedFlags = new LongSparseArray<>();

    public CollectedRingAdapter(int layoutResId, @Nullable List<CollectedRing> data) {
        super(layoutResId, data);
    }

    /**
     * Negative values become 0. Only values above 60 are split into minutes and seconds, so 125
     * gives 2分5秒 while 60 stays 60秒.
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
     * Clears all three markers without any rebind. reportedFlags is left as it is, so positions
     * already reported are not reported again.
     */
    public void resetPositions() {
        optionsPosition = -1;
        playPosition = -1;
        crbtPosition = -1;
    }

    /**
     * Selecting the playing row again stops it, but its options panel stays open. For example,
     * selectItem(3) twice sets play to 3 and then -1, with options at 3 both times. Every row is
     * rebound because the previously marked rows must redraw too.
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
     * Redraws the row that last showed the crbt marker and then the given row. The field itself
     * changes only when convert rebinds the matching row.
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
    public void convert(BaseViewHolder helper, CollectedRing item) {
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

        // Holders are reused, so the animation is started or stopped on every bind. In
        // BaseViewHolder, the boolean passed to setGone and setVisible is the visible flag.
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

        // Both ids must be non-empty, so an empty stored id marks no row.
        String crbtId = SdkSwitchHelper.getString("setRingCrbtId");
        if (!TextUtils.isEmpty(crbtId) && !TextUtils.isEmpty(item.getId()) && crbtId.equals(item.getId())) {
            crbtPosition = helper.getAdapterPosition();
            crbtTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_set_crbt_sel, 0, 0);
            helper.setVisible(R.id.fl_set_ring_success, true);
        } else {
            crbtTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_set_crbt_nor, 0, 0);
            helper.setVisible(R.id.fl_set_ring_success, false);
        }


        // The flag is keyed by adapter position, not by ring id. After the list changes, a
        // different ring at an already reported position is not reported.
        if (!reportedFlags.get(helper.getAdapterPosition(), false)) {
            AdReporter.reportRingShow("我的收藏铃声", item.getTitle());
            reportedFlags.put(helper.getAdapterPosition(), true);
        }

    }
}
