/*
 * Adds a fixed gap on the right of each item in a RecyclerView except the last, converting the dp
 * gap to pixels for each item.
 */
package com.obraren.callshow.view;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap between the items of a horizontal list, none after the last one.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap in dp.
     */
    public final int spaceDp;

    public HorizontalItemDecoration(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Items without an adapter position, and the last item, get no offset. Example: 5 items
        // with 8 dp at density 2 gives positions 0 to 3 a 16 px right gap and position 4 none.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The conversion truncates to whole pixels.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, view.getResources().getDisplayMetrics());
        outRect.set(0, 0, space, 0);
    }
}
