/*
 * Supplies the load-more footer for a SmartRefreshLayout. The constructors inflate the footer
 * layout and prepare a looping Lottie animation, and onReleased starts that animation when the
 * user lets go after dragging. The other callbacks do nothing. The footer moves along with the
 * content, refuses horizontal drag and colour changes, and asks for no delay when loading
 * finishes.
 */
package com.obraren.callshow.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.callshow.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CallShowRefreshFooter extends ConstraintLayout implements RefreshFooter {

    public LottieAnimationView lottieView;

    public CallShowRefreshFooter(@NonNull Context context) {
        this(context, null);
    }

    public CallShowRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallShowRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this puts the layout's root under the ConstraintLayout, so the animation
        // view can be found right after.
        LayoutInflater.from(context).inflate(R.layout.view_refresh_footer, this, true);
        lottieView = findViewById(R.id.lottieAnimationView);
        lottieView.setAnimation("lottie/refresh.json");
        // The animation loops until stopped, and nothing in this class stops it, so it keeps
        // running once first played.
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer slide in with the content instead of staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 lets the layout hide the footer right after loading ends, without holding a
        // finished state.
        return 0;
    }


    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        lottieView.playAnimation();
    }

    @Override
    public void onHorizontalDrag(@NonNull RefreshLayout state, int offset, int maxDragWidth) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onPulling(float percent, int offset, int height) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
