/*
 * Sets the spacing around each grid cell by its column: cells in the first span get no inset, and
 * cells in any other span get a left inset that is a dp value converted to pixels by DisplayUtils.
 */
package com.obraren.callshow.view.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DisplayUtils;

public class SignItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast assumes the RecyclerView uses a GridLayoutManager. Any other layout params
        // would throw ClassCastException here.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = params.getSpanIndex();

        if (spanIndex == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(DisplayUtils.dp2px(view.getContext(), 0), 0, 0, 0);
        }

    }
}
