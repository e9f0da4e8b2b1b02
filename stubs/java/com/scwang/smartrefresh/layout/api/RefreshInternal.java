// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshInternal), which no registry serves:
// the callbacks a header or footer gets from its SmartRefreshLayout, in the shape the app's header and footer
// implement them.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once, when the layout has measured this view. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** While the finger pulls: percent = offset / height. */
    void onPulling(float percent, int offset, int height);

    /** Every change of the offset, by drag or by animation. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The finger let go past the trigger height: refreshing or loading starts. */
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading ended; returns how long (ms) to keep the result shown before closing. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(@NonNull RefreshLayout refreshLayout, int offset, int maxDragWidth);

    boolean isSupportHorizontalDrag();
}
