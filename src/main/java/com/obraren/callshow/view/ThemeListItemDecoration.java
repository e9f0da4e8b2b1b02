/*
 * Sets per-cell spacing for the theme grid from each cell's span index. The application's
 * isStoreCheckHide flag chooses between a three-column and a two-column layout.
 */
package com.obraren.callshow.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.callshow.base.CallShowApplication;

public class ThemeListItemDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpacing = SizeUtils.dp2px(0);
    public int columnSpacing = SizeUtils.dp2px(16);
    /**
     * The row gap is fixed when the decoration is built: 10dp with the flag set, 16dp otherwise.
     * The column rules below read the flag on every call.
     */
    public int rowSpacing = SizeUtils.dp2px(CallShowApplication.getCallShowApplication().isStoreCheckHide() ? 10 : 16);


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast requires the list to use a GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            // Three columns: 9dp outer edges and 4.5dp on each inner side give a 9dp gap between
            // neighbours. Span indexes above 2 get no side offsets.
            switch (spanIndex) {
                case 0:
                    outRect.left = SizeUtils.dp2px(9);
                    outRect.right = SizeUtils.dp2px(4.5f);
                    break;
                case 1:
                    outRect.left = SizeUtils.dp2px(4.5f);
                    outRect.right = SizeUtils.dp2px(4.5f);
                    break;
                case 2:
                    outRect.left = SizeUtils.dp2px(4.5f);
                    outRect.right = SizeUtils.dp2px(9);
                    break;
            }
        } else {
            // Two columns: edgeSpacing 0 and columnSpacing 16dp give the left cell 0/8dp and the
            // other 8/0dp, a 16dp gap. Every non-zero span counts as the right column.
            if (spanIndex == 0) {
                //左边的Item 左间距=edgeSpacing 右间距=1/2columnSpacing
                outRect.left = edgeSpacing;
                outRect.right = columnSpacing / 2;
            } else {
                //右边的Item 左间距=1/2columnSpacing 右间距=edgeSpacing
                outRect.left = columnSpacing / 2;
                outRect.right = edgeSpacing;
            }
        }

        //所有的Item底部间距都一样 上间距通过下一行的底部间距实现
        outRect.bottom = rowSpacing;
    }

}
