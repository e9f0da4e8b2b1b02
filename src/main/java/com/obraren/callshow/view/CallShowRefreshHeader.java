/*
 * Supplies the pull-to-refresh header for a SmartRefreshLayout, with a looping Lottie animation, a
 * state label and a last-updated label. onStateChanged sets the label for pulling, release and
 * refreshing, and onReleased plays the animation. onFinish shows the outcome and stores the
 * current time. That time lives in a private preferences file under a key that includes the
 * hosting context's class name, so each screen class keeps its own timestamp, read once when the
 * header is built.
 */
package com.obraren.callshow.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.callshow.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CallShowRefreshHeader extends ConstraintLayout implements RefreshHeader {

    public LottieAnimationView lottieView;
    public TextView dateText;
    public TextView stateText;

    public SimpleDateFormat dateFormat;
    public Date lastUpdateTime;
    public final SharedPreferences prefs;
    /**
     * Base of the preferences key; the constructor appends the fully qualified class name of the
     * context to it.
     */
    public String lastUpdateKey = "LAST_UPDATE_TIME";


    public CallShowRefreshHeader(@NonNull Context context) {
        this(context, null);
    }

    public CallShowRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallShowRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this, true);
        lottieView = findViewById(R.id.lottieAnimationView);
        dateText = findViewById(R.id.date);
        stateText = findViewById(R.id.state);

        lottieView.setAnimation("lottie/refresh.json");
        lottieView.setRepeatCount(ValueAnimator.INFINITE);

        dateFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.getDefault());
        // Must run before the preferences read below, which looks up the time under the completed
        // key.
        lastUpdateKey = lastUpdateKey + context.getClass().getName();

        prefs = context.getSharedPreferences("WallPaperRefreshHeader", Context.MODE_PRIVATE);
        // With no stored time the current time is shown and, through setLastUpdateTime, written
        // straight back, so the first build for each screen class records that moment.
        setLastUpdateTime(new Date(prefs.getLong(lastUpdateKey, System.currentTimeMillis())));
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // 不支持修改颜色
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Sets only the result label; the date label keeps its old text until the header is built
        // again.
        if (success) {
            stateText.setText("刷新完成");
        } else {
            stateText.setText("刷新失败");
        }
        if (prefs != null) {
            prefs.edit().putLong(lastUpdateKey, System.currentTimeMillis()).apply();
        }
        // The layout waits this many milliseconds, half a second, before retracting the header, so
        // the result label stays visible meanwhile.
        return 500;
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
        switch (newState) {
            // None and PullDownToRefresh share one label, so the text returns to the pull prompt
            // when the header comes back to rest.
            case None:
            case PullDownToRefresh:
                // 下拉
                stateText.setText("下拉开始刷新");
                break;
            case Refreshing:
                // 开始刷新
                stateText.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                // 松开刷新
                stateText.setText("释放立即刷新");
                break;
            default:
                break;
        }
    }

    /**
     * Returns this so calls can be chained; the edit-mode check stops the layout preview from
     * writing preferences.
     */
    public CallShowRefreshHeader setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        dateText.setText(dateFormat.format(time));
        if (prefs != null && !isInEditMode()) {
            prefs.edit().putLong(lastUpdateKey, time.getTime()).apply();
        }
        return this;
    }
}
