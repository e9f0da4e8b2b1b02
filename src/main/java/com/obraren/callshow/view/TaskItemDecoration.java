/*
 * Puts a 31dp gap under every task row except the last, which gets no offset, so no space follows
 * the end of the list.
 */
package com.obraren.callshow.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DisplayUtils;

public class TaskItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Compares the adapter position with the last index, so the adapter must already be set.
        if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, DisplayUtils.dp2px(view.getContext(), 31));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
