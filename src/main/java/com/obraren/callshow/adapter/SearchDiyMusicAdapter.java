/*
 * Binds search results for DIY music: cover, title, singer, formatted duration, listen count and
 * description. At most one row is selected, tracked by selectedPosition. toggleSelected flips the
 * selection and rebinds everything; convert then shows the choose button and runs the play
 * animation only on that row, stopping it elsewhere. Row and choose-button taps are delivered
 * through the base adapter's child click callbacks.
 */
package com.obraren.callshow.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talsalin.something.utils.XmossDisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.SearchDiyMusicList;

import java.util.List;

import unnamed.ImageLoader2;

/**
 * 搜索DIY音乐适配器
 */
public class SearchDiyMusicAdapter extends BaseQuickAdapter<SearchDiyMusicList.DataBean.ListBean, BaseViewHolder> {

    /**
     * -1 means no row is selected; otherwise it holds an adapter position.
     */
    public int selectedPosition = -1;

    /**
     * Records each adapter position bound at least once, keyed by position.
     */
    public LongSparseArray<Boolean> boundPositions = new LongSparseArray<>();

    public SearchDiyMusicAdapter(int layoutResId, @Nullable List<SearchDiyMusicList.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchDiyMusicList.DataBean.ListBean item) {
        ImageView ivCover = helper.getView(R.id.iv_ring_cover);
        TextView tvChoose = helper.getView(R.id.tv_choose);
        ImageView ivPlay = helper.getView(R.id.iv_ring_play);
        // The play icon's drawable must be an AnimationDrawable for this cast; a null drawable is
        // allowed and skipped below.
        AnimationDrawable am = (AnimationDrawable) ivPlay.getDrawable();

        ImageLoader2.loadRoundedImage(ivCover.getContext(), item.getImgurl(), ivCover, XmossDisplayUtils.dp2px(6.0F), 0, R.mipmap.ic_default_ring_cover, R.mipmap.ic_default_ring_cover);
        helper.setText(R.id.tv_ring_title, item.getTitle());
        helper.setText(R.id.tv_ring_author, item.getSinger());
        helper.setText(R.id.tv_ring_time, formatDuration(item.getDuration()));
        helper.setText(R.id.tv_ring_listen_count, item.getListencount());
        helper.setText(R.id.tv_ring_desc, item.getAword());

        helper.addOnClickListener(R.id.cl_ring_item);
        helper.addOnClickListener(R.id.tv_choose);

        // Compared against the holder's current adapter position, so selection follows the
        // position, not the item.
        if (selectedPosition == helper.getAdapterPosition()) {
            tvChoose.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            if (am != null) {
                am.start();
            }
        } else {
            tvChoose.setVisibility(View.INVISIBLE);
            ivPlay.setVisibility(View.GONE);
            if (am != null) {
                if (am.isRunning()) {
                    am.stop();
                }
            }
        }

        if(!boundPositions.get(helper.getAdapterPosition(), false)){
            boundPositions.put(helper.getAdapterPosition(), true);
        }
    }

    private String formatDuration(int sec) {
        int min = 0;
        if (sec > 0) {
            // Splits only above 60 seconds: 125 gives "2分5秒", while exactly 60 gives "60秒" and
            // zero or negative gives "0秒".
            if (sec > 60) {
                min = sec / 60;
                sec = sec % 60;
                return String.format("%d分%d秒", min, sec);
            }
        } else {
            sec = 0;
        }
        return String.format("%d秒", sec);
    }

    public void toggleSelected(int position) {
        // Tapping the selected row again clears the selection, and tapping another row moves it.
        // Rebinding every row is what stops the animation on the previously selected one.
        selectedPosition = selectedPosition != position ? position : -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
