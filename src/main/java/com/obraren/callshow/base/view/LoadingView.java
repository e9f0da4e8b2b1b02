/*
 * Shows a loading overlay: a spinning circle image, two dial images that tilt and fade in opposite
 * phase, and a tip text. showLoading makes the view and tip visible and starts the animations.
 * hide hides both and cancels the animations. The animators are built on first use and reused on
 * every later cycle.
 */
package com.obraren.callshow.base.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.callshow.base.R;

public class LoadingView extends FrameLayout {

    public ImageView circleImage;
    public ImageView dialerImage1;
    public ImageView dialerImage2;
    public TextView coinTipText;

    public ObjectAnimator circleAnimator;
    public AnimatorSet dialer1Animator;
    public AnimatorSet dialer2Animator;

    public LoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflated with no parent and added with FrameLayout's default params, which fill the
        // frame.
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);
        addView(loadingView);

        circleImage = findViewById(R.id.iv_circle);
        dialerImage1 = findViewById(R.id.iv_dialer1);
        dialerImage2 = findViewById(R.id.iv_dialer2);
        coinTipText = findViewById(R.id.tv_coin_tip);
    }

    /**
     * The view is made visible before the animations start, so they run on a shown view.
     */
    public void showLoading(String text){
        setVisibility(VISIBLE);
        coinTipText.setVisibility(VISIBLE);
        coinTipText.setText(text);
        startAnimations();
    }

    public void hide(){
        setVisibility(GONE);
        coinTipText.setVisibility(GONE);
        cancelAnimations();
    }

    /**
     * Each animator may still be null if startAnimations has never run. Cancelling leaves the
     * views at their current rotation and alpha.
     */
    public void cancelAnimations(){
        if (circleAnimator != null){
            circleAnimator.cancel();
        }
        if (dialer1Animator != null){
            dialer1Animator.cancel();
        }
        if (dialer2Animator != null){
            dialer2Animator.cancel();
        }
    }

    public void startAnimations(){
        if (circleAnimator == null){
            // One full turn every 1600 ms at constant speed, restarting from 0 each loop.
            circleAnimator = ObjectAnimator.ofFloat(circleImage, "rotation", 0, 360);
            circleAnimator.setInterpolator(new LinearInterpolator());
            circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            circleAnimator.setRepeatMode(ValueAnimator.RESTART);

            circleAnimator.setDuration(1600);
        }
        if (dialer1Animator == null){
            dialer1Animator = new AnimatorSet();
            // Swings between 0 and -12 degrees, with REVERSE making it rock back and forth.
            ObjectAnimator rotationAnimation1 = ObjectAnimator.ofFloat(dialerImage1, "rotation", 0, -12);
            rotationAnimation1.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimation1.setRepeatMode(ValueAnimator.REVERSE);

            // Fades from full to half opacity as the dial tilts. The second dial fades the other
            // way, so one brightens while the other dims.
            ObjectAnimator alphaAnimation1 = ObjectAnimator.ofFloat(dialerImage1, "alpha", 1f, 0.5f);
            alphaAnimation1.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimation1.setRepeatMode(ValueAnimator.REVERSE);

            // The set's duration and interpolator apply to its children, so each child cycle takes
            // 1600 ms at constant speed.
            dialer1Animator.setInterpolator(new LinearInterpolator());
            dialer1Animator.setDuration(1600);
            // with() starts both animators together so the tilt and the fade stay in step.
            dialer1Animator.play(rotationAnimation1).with(alphaAnimation1);
        }

        if (dialer2Animator == null){
            dialer2Animator = new AnimatorSet();
            ObjectAnimator rotationAnimation2 = ObjectAnimator.ofFloat(dialerImage2, "rotation", 0, -12);
            rotationAnimation2.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimation2.setRepeatMode(ValueAnimator.REVERSE);

            ObjectAnimator alphaAnimation2 = ObjectAnimator.ofFloat(dialerImage2, "alpha", 0.5f, 1f);
            alphaAnimation2.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimation2.setRepeatMode(ValueAnimator.REVERSE);

            dialer2Animator.setInterpolator(new LinearInterpolator());
            dialer2Animator.setDuration(1600);
            dialer2Animator.play(rotationAnimation2).with(alphaAnimation2);
        }

        // These are also reached on later showLoading calls, which start the reused animators
        // again after a cancel.
        circleAnimator.start();
        dialer1Animator.start();
        dialer2Animator.start();

    }
}
