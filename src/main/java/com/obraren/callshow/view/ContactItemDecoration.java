/*
 * Draws letter-group headers for a contact list in a RecyclerView. getItemOffsets reserves a
 * header-high gap above the first item and above each item whose tag differs from the one before
 * it. onDraw paints the tag into each such gap on screen. onDrawOver paints a pinned header for
 * the first visible item's group at the top, pushed upward when the next group's header arrives.
 * Positions index directly into the contacts list, so the list must hold the items in the
 * adapter's order.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.bean.ContactInfo;

import java.util.List;

import unnamed.DisplayUtils;

public class ContactItemDecoration extends RecyclerView.ItemDecoration {

    public Context context;
    /**
     * 联系人的数据
     */
    public List<ContactInfo> contacts;

    /**
     * 绘制的画笔
     */
    public Paint paint;

    /**
     * 头部的高度
     */
    public int headerHeight;

    /**
     * 文字的边界
     */
    public Rect textBounds;

    /**
     * 文字距离左边多少距离
     */
    public int textPaddingLeft;
    /**
     * 文字大小
     */
    public int textSize;

    /**
     * 头部背景的颜色
     */
    public int headerBgColor;
    /**
     * 文字的颜色
     */
    public int textColor;

    /**
     * The list is held by reference, so later changes to it are seen on the next layout and draw.
     */
    public ContactItemDecoration(Context context, List<ContactInfo> contacts) {
        this.context = context;
        this.contacts = contacts;

        initPaints();
    }

    private void initPaints() {
        // Sizes are a 30 dp header, a 13 dp text inset and 15 sp text, converted once here through
        // DisplayUtils.
        headerHeight = DisplayUtils.dp2px(context, 30);
        textPaddingLeft = DisplayUtils.dp2px(context, 13);
        textSize = DisplayUtils.sp2px(context, 15);

        //初始化颜色
        headerBgColor = Color.parseColor("#302440");
        textColor = Color.parseColor("#EE4365");

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        textBounds = new Rect();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);

        // Missing data or an out-of-range position keeps the zero offset set by super, so no gap
        // is reserved.
        if (contacts == null || contacts.isEmpty() || pos < 0 || pos > contacts.size() - 1) {
            return;
        }

        //第一个条目总是留出头部的位置
        if (pos == 0) {
            outRect.set(0, headerHeight, 0, 0);
            return;
        }

        //与上一个条目分组不同时留出头部的位置
        if (!TextUtils.equals(contacts.get(pos).getTag(), contacts.get(pos - 1).getTag())) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * 画分割线或者头部的内容
     *
     * @param c      画布
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int bound_left = parent.getPaddingLeft();
        int bound_right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Layout position indexes the list here, while getItemOffsets uses the adapter
            // position.
            int viewPosition = layoutParams.getViewLayoutPosition();
            if (contacts == null || contacts.isEmpty() || viewPosition < 0 || viewPosition > contacts.size() - 1) {
                return;
            }

            //第一个条目,需要绘制头部
            if (viewPosition == 0) {
                drawHeader(c, bound_left, bound_right, view, contacts.get(viewPosition).getTag());
            } else if (!TextUtils.equals(contacts.get(viewPosition).getTag(), contacts.get(viewPosition - 1).getTag())) {
                //与上一个条目分组不同时绘制头部
                drawHeader(c, bound_left, bound_right, view, contacts.get(viewPosition).getTag());
            }
        }
    }

    /**
     * 画一个头部的方法
     */
    private void drawHeader(Canvas canvas, int left, int right, View child, String tag) {
        paint.setColor(headerBgColor);
        // Fills the gap reserved by getItemOffsets, from headerHeight above the item's top down to
        // that top.
        canvas.drawRect(left, child.getTop() - headerHeight, right, child.getTop(), paint);
        paint.setColor(textColor);
        // The baseline below sits half the text height under the gap's middle, which centres the
        // text. For a 90 px gap and 40 px text it lands 25 px above the item, so the text spans 65
        // to 25 px above it.
        paint.setTextSize(textSize);
        //文字大小
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        //文字位置
        canvas.drawText(tag,
                textPaddingLeft,
                child.getTop() - (headerHeight / 2 - textBounds.height() / 2),
                paint);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // 由于我们这里使用的是LinearLayoutManager，所以这里转型。如果使用的GridLayoutManager需要换成GridLayoutManager。
        LinearLayoutManager manager = ((LinearLayoutManager) parent.getLayoutManager());
        // Returns -1 when no item is visible, which the check below turns into an early return.
        int findFirstVisibleItemPosition = manager.findFirstVisibleItemPosition();


        if (contacts == null || contacts.isEmpty() || findFirstVisibleItemPosition < 0 || findFirstVisibleItemPosition > contacts.size() - 1) {
            return;
        }

        String tag = contacts.get(findFirstVisibleItemPosition).getTag();
        View findViewHolderForLayoutPosition = parent.findViewHolderForLayoutPosition(findFirstVisibleItemPosition).itemView;
        int height = headerHeight;


        // 判断下一个是否可见的item是否为最后一个，不是最后一个才进行判断。
        // 如果是最后一个不用判断向上推动，因为已经到顶了。
        boolean flag = false;
        int _p = findFirstVisibleItemPosition + 1;
        if (_p < contacts.size() &&
                !TextUtils.equals(contacts.get(findFirstVisibleItemPosition).getTag(),
                        contacts.get(_p).getTag())) {
            // When the next item starts a new group and the first item's bottom is above
            // headerHeight, the canvas shifts up by the shortfall. A bottom at 20 px with a 90 px
            // header moves the pinned header up 70 px, so the incoming header appears to push it
            // off.
            if ((findViewHolderForLayoutPosition.getHeight() +
                    findViewHolderForLayoutPosition.getTop()) < height) {
                // 保存画布当前的状态
                c.save();
                // flag records that save() was called, so restore() below runs once to match it.
                flag = true;
                // 平移当前的画布坐标系
                c.translate(0, findViewHolderForLayoutPosition.getHeight() + findViewHolderForLayoutPosition.getTop() - height);
            }
        }


        //头部背景颜色
        paint.setColor(headerBgColor);
        int left = parent.getPaddingLeft();
        // The pinned header spans the parent's padded width and sits just under its top padding.
        int right = parent.getRight() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = top + height;
        //绘制头部背景
        c.drawRect(left, top, right, bottom, paint);
        //绘制头部文字
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        c.drawText(tag, findViewHolderForLayoutPosition.getPaddingLeft() + textPaddingLeft, parent.getPaddingTop() + height - (height / 2 - textBounds.height() / 2), paint);

        if (flag) {
            // 恢复画布到之前保存的状态。
            c.restore();
        }
    }
}
