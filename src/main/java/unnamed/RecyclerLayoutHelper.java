package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给LayoutManager用的方法帮助类
 */
public class RecyclerLayoutHelper {
    public RecyclerView.LayoutManager layoutManager;

    public RecyclerLayoutHelper(@NonNull RecyclerView.LayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }

    public void attachChildView(View view) {
        layoutManager.attachView(view);
    }

    public void detachChildView(View view) {
        layoutManager.detachView(view);
    }

    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    public int getDecoratedWidthWithMargins(View child) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return layoutManager.getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    public int getPositionOf(View child) {
        return layoutManager.getPosition(child);
    }

    public void requestLayout() {
        layoutManager.requestLayout();
    }

    public void detachAndScrapChild(View child, RecyclerView.Recycler recycler) {
        layoutManager.detachAndScrapView(child, recycler);
    }

    public void recycleChildView(View holder, RecyclerView.Recycler recycler) {
        recycler.recycleView(holder);
    }

    public int getDecoratedHeightWithMargins(View child) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return layoutManager.getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }

    public void removeAllChildViews() {
        layoutManager.removeAllViews();
    }

    public void detachAndScrapAttached(RecyclerView.Recycler recycler) {
        layoutManager.detachAndScrapAttachedViews(recycler);
    }

    public void removeAndRecycleAll(RecyclerView.Recycler recycler) {
        layoutManager.removeAndRecycleAllViews(recycler);
    }

    public int getWidth() {
        return layoutManager.getWidth();
    }

    public int getChildCount() {
        return layoutManager.getChildCount();
    }

    public int getHeight() {
        return layoutManager.getHeight();
    }

    public void offsetVertically(int delta) {
        layoutManager.offsetChildrenVertical(delta);
    }

    public View addViewForPosition(int position, RecyclerView.Recycler recycler) {
        View view = recycler.getViewForPosition(position);
        layoutManager.addView(view);
        layoutManager.measureChildWithMargins(view, 0, 0);
        return view;
    }

    public void offsetHorizontally(int delta) {
        layoutManager.offsetChildrenHorizontal(delta);
    }

    public void layoutDecorated(View child, int left, int top, int right, int bottom) {
        layoutManager.layoutDecoratedWithMargins(child, left, top, right, bottom);
    }

    public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    public void startSmoothScrollWith(RecyclerView.SmoothScroller scroller) {
        layoutManager.startSmoothScroll(scroller);
    }

}
