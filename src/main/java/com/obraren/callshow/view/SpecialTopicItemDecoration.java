/*
 * Spaces a two-column staggered grid whose first adapter item gets no offsets. Each later item
 * gets a 12dp margin on the grid edge and half of 16dp on the side facing the other column, so the
 * columns are 12dp from each edge and 8 + 8 = 16dp apart, with 16dp below every item.
 */
package com.obraren.callshow.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;

public class SpecialTopicItemDecoration extends RecyclerView.ItemDecoration {

    public int spacingOuter = SizeUtils.dp2px(12);
    public int spacingInner = SizeUtils.dp2px(16);
    public int spacingBottom = SizeUtils.dp2px(16);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast runs before the position check, so every child, item 0 included, must carry
        // StaggeredGridLayoutManager params.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // The first adapter item is drawn edge to edge with no spacing.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Span 0 is the left column; any other span index is treated as the right one.
            if (layoutParams.getSpanIndex() == 0) {
                outRect.left = spacingOuter;
                // Integer halving: with spacingInner at 48px, each side gets 24px; an odd pixel
                // value loses one pixel from the gap.
                outRect.right = spacingInner / 2;
            } else {
                outRect.left = spacingInner / 2;
                outRect.right = spacingOuter;
            }
            outRect.bottom = spacingBottom;
        }
    }
}
