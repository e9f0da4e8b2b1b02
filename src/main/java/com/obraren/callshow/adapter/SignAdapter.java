/*
 * Renders a row of sign-in days, one item per entry of signInfo's list, with a connector line on
 * each side except at positions 0 and 6. Each row's icon, title and opacity come from signInfo's
 * day count and flags compared with the row position. The item itself is consulted only for the
 * claim state of the current day. The current day's icon gets a looping bounce animation. One
 * animator field is shared by all rows, so starting it on one row cancels it on another, and any
 * row detaching cancels it. updateData swaps in new info and list together.
 */
package com.obraren.callshow.adapter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.SignStateData;

/**
 * 签到
 */
public class SignAdapter extends BaseQuickAdapter<SignStateData.SignItem, BaseViewHolder> {

    /**
     * Read on every bind; replaced only by updateData with a non-null value.
     */
    public SignStateData.SignStateInfo signInfo;
    /**
     * The one animator for the whole adapter; null after cancelAnimator tears down a started one.
     */
    public ObjectAnimator animator;

    public SignAdapter(int layoutResId, SignStateData.SignStateInfo signInfo) {
        super(layoutResId, signInfo == null ? null : signInfo.getSignList());
        this.signInfo = signInfo;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Fires for any holder, so scrolling any row off screen stops the current-day animation.
        cancelAnimator();
    }

    private void cancelAnimator(){
        if(animator != null){
            // Only a started animator is torn down and dropped; one that was never started stays
            // in the field.
            if(animator.isStarted()){
                animator.end();
                animator.cancel();
                animator.removeAllListeners();
                animator = null;
            }
        }
    }

    /**
     * 是否领取
     */
    private boolean isSignedDay(int index) {
        // signDays counts days already signed, so with 3, positions 0 to 2 count as signed.
        return index < signInfo.getSignDays();
    }

    /**
     * 当前天的下标
     */
    private int getCurrentDayIndex() {
        // Example: with 3 signed days, signing today makes index 2 the current day; if today is
        // not yet signed, index 3 is current, the next day to sign.
        return signInfo.isSignToday() ? signInfo.getSignDays() - 1 : signInfo.getSignDays();
    }

    /**
     * 是否领取了当天奖励
     */
    private boolean isCurrentDayClaimed() {
        if (this.signInfo == null || this.signInfo.getSignList() == null) {
            return false;
        }
        // Assumes the current index lies inside the list; List.get throws
        // IndexOutOfBoundsException when it does not. State 1 marks the day as claimed.
        SignStateData.SignItem item = (SignStateData.SignItem) this.signInfo.getSignList().get(this.getCurrentDayIndex());
        return item != null && item.getState() == 1;
    }

    public void updateData(SignStateData.SignStateInfo signInfo) {
        if (signInfo != null) {
            this.signInfo = signInfo;
            // Info and list are replaced together, so bind sees matching data; a null argument is
            // ignored.
            setNewData(signInfo.getSignList());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, SignStateData.SignItem item) {
        ImageView ivSignIcon = helper.getView(R.id.iv_sign_icon);
        TextView tvSignTittle = helper.getView(R.id.tv_sign_title);
        View lineLeft = helper.getView(R.id.line_left);
        View lineRight = helper.getView(R.id.line_right);

        int position = helper.getAdapterPosition();
        // Positions 0 and 6 are treated as the two ends of the row, so these indices treat the
        // list as seven days.
        lineLeft.setVisibility(position == 0 ? View.INVISIBLE: View.VISIBLE);
        lineRight.setVisibility(position == 6 ? View.INVISIBLE: View.VISIBLE);
        // The first matching case wins. A current day signed today but unclaimed shows the video
        // icon, even on position 2 or 6 with a red-envelope flag. Otherwise the day-3 and day-7
        // flags come before the signed or unsigned icons.
        if (getCurrentDayIndex() == position && signInfo.isSignToday() && !isCurrentDayClaimed()) {
            ivSignIcon.setImageResource(R.mipmap.ic_task_video_ad_new);
        } else if (position == 2 && signInfo.isShow3thDayRed()) {
            ivSignIcon.setImageResource(R.mipmap.ic_redenvelope_new);
        } else if (position == 6 && signInfo.isShow7thDayRed()) {
            ivSignIcon.setImageResource(R.mipmap.ic_redenvelope_new);
        } else if (isSignedDay(position)) {
            ivSignIcon.setImageResource(R.mipmap.ic_item_signed_new);
        } else {
            ivSignIcon.setImageResource(R.mipmap.ic_item_unsign_new);
        }

        // Days before the current one are labeled as claimed.
        if (position < getCurrentDayIndex()) {
            tvSignTittle.setText("已领");
            tvSignTittle.setTextColor(Color.parseColor("#999999"));
            tvSignTittle.setTextSize(12);
            tvSignTittle.setBackground(null);
        } else if (position == getCurrentDayIndex()) {
            // Signed today but not yet claimed: the label offers doubling and the icon animates.
            if (signInfo.isSignToday() && !isCurrentDayClaimed()) {
                tvSignTittle.setText("翻倍");
                tvSignTittle.setTextColor(Color.parseColor("#999999"));
                tvSignTittle.setTextSize(12);
                tvSignTittle.setBackground(null);
                startAnimation(ivSignIcon);
            } else {
                // Not yet signed but allowed: shows the 1-based day number and animates; this
                // branch leaves the background as it was.
                if (signInfo.canSign() && !signInfo.isSignToday()) {
                    tvSignTittle.setText("第" + (position + 1) + "天");
                    tvSignTittle.setTextColor(Color.parseColor("#999999"));
                    tvSignTittle.setTextSize(12);
                    startAnimation(ivSignIcon);
                } else {
                    tvSignTittle.setText("已领");
                    tvSignTittle.setTextColor(Color.parseColor("#999999"));
                    tvSignTittle.setTextSize(12);
                    tvSignTittle.setBackground(null);
                }
            }
        } else {
            tvSignTittle.setText("第" + (position + 1) + "天");
            tvSignTittle.setTextColor(Color.parseColor("#999999"));
            tvSignTittle.setTextSize(12);
            tvSignTittle.setBackground(null);
        }

        // Past days and a claimed current day are dimmed to half opacity. Every other row is set
        // fully opaque, which also resets reused rows that were dimmed.
        if (position < getCurrentDayIndex()) {
            helper.itemView.setAlpha(0.5f);
        } else if (position == getCurrentDayIndex() && signInfo.isSignToday()) {
            if (isCurrentDayClaimed()) {
                helper.itemView.setAlpha(0.5f);
            } else {
                helper.itemView.setAlpha(1.0f);
            }
        } else {
            helper.itemView.setAlpha(1.0f);
        }
    }

    private void startAnimation(final ImageView imageView){
        // Stops any animation running on another row first, since only one animator is kept.
        cancelAnimator();
        // 定义keyframe
        Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        // Keyframe fractions run from 0 to 1 over one 1500 ms cycle. Scale Y dips from 1 to 0.7
        // around 30 to 40 percent of the cycle and returns to 1.
        Keyframe kf1 = Keyframe.ofFloat(.1f, .9f);
        Keyframe kf2 = Keyframe.ofFloat(.2f, .8f);
        Keyframe kf3 = Keyframe.ofFloat(.3f, .7f);
        Keyframe kf4 = Keyframe.ofFloat(.4f, .7f);
        Keyframe kf5 = Keyframe.ofFloat(.5f, .8f);
        Keyframe kf6 = Keyframe.ofFloat(.6f, .9f);
        Keyframe kf7 = Keyframe.ofFloat(1f, 1f);

        // 定义动画
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7);


        // Rotation stays at 0 until 60 percent, swings to 45 and then -45 degrees at 70 and 80
        // percent, and returns to 0 at the end.
        Keyframe rotate0 = Keyframe.ofFloat(0f, 0f);
        Keyframe rotate1 = Keyframe.ofFloat(.1f, 0f);
        Keyframe rotate2 = Keyframe.ofFloat(.2f, 0f);
        Keyframe rotate3 = Keyframe.ofFloat(.3f, 0f);
        Keyframe rotate4 = Keyframe.ofFloat(.5f, 0f);
        Keyframe rotate5 = Keyframe.ofFloat(.6f, 0f);
        Keyframe rotate6 = Keyframe.ofFloat(.7f, 45f);
        Keyframe rotate7 = Keyframe.ofFloat(.8f, -45f);
        Keyframe rotate8 = Keyframe.ofFloat(1f, 0f);


        // Translation Y in pixels sinks to 24, jumps to -24 at 40 percent, then eases back toward
        // -1.
        Keyframe translateY0 = Keyframe.ofFloat(0f, 0f);
        Keyframe translateY1 = Keyframe.ofFloat(.1f, 8f);
        Keyframe translateY2 = Keyframe.ofFloat(.2f, 16f);
        Keyframe translateY3 = Keyframe.ofFloat(.3f, 24f);
        Keyframe translateY4 = Keyframe.ofFloat(.4f, -24f);
        Keyframe translateY5 = Keyframe.ofFloat(.5f, -14f);
        Keyframe translateY6 = Keyframe.ofFloat(.6f, -6f);
        Keyframe translateY7 = Keyframe.ofFloat(1f, -1f);



        PropertyValuesHolder translationY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, translateY0, translateY1, translateY2, translateY3, translateY4, translateY5, translateY6, translateY7);

        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, rotate0, rotate1, rotate2, rotate3, rotate4, rotate5, rotate6,rotate7, rotate8);

        Keyframe scaleX0 = Keyframe.ofFloat(0f, 1f);
        Keyframe scaleX1 = Keyframe.ofFloat(.1f, 1f);
        Keyframe scaleX2 = Keyframe.ofFloat(.2f, 1f);
        Keyframe scaleX3 = Keyframe.ofFloat(.3f, 1f);
        Keyframe scaleX4 = Keyframe.ofFloat(.5f, 1f);
        Keyframe scaleX5 = Keyframe.ofFloat(.6f, 1f);
        Keyframe scaleX6 = Keyframe.ofFloat(.7f, 1f);
        Keyframe scaleX7 = Keyframe.ofFloat(.8f, 1f);
        Keyframe scaleX8 = Keyframe.ofFloat(.9f, -3f);
        Keyframe scaleX9 = Keyframe.ofFloat(1f, -3f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, scaleX0, scaleX1, scaleX2, scaleX3, scaleX4, scaleX5, scaleX6,scaleX7,scaleX8, scaleX9);

        // A new animator targeting this image view is built only when none is held; it repeats
        // indefinitely until cancelAnimator.
        if(animator == null){
            animator = ObjectAnimator.ofPropertyValuesHolder(imageView, scaleY, translationY, rotation);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }

        animator.start();
    }

    /**
     * Binds with the sign_item layout.
     */
    public static SignAdapter newInstance(SignStateData.SignStateInfo item) {
        return new SignAdapter(R.layout.sign_item, item);
    }

}
