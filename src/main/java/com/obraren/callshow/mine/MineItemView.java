/*
 * List row for the "mine" screen, built from mine_item_view with an icon, a title, a description
 * and a right-hand image. All three constructors inflate the layout and bind these views, so the
 * setters can be called right after construction. setItemDes sets the description text and shows
 * or hides the right-hand image in the same call.
 */
package com.obraren.callshow.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.callshow.R;

public class MineItemView extends FrameLayout {

    public ImageView itemIcon;
    public TextView itemTitle;
    public TextView itemDes;
    public ImageView rightImage;

    public MineItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public MineItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MineItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Each constructor reaches this, so the four view fields are bound before any setter can
        // run.
        bindViews();
    }

    private void bindViews() {
        // Because the parent is null, the layout root's layout_ attributes are dropped and the
        // FrameLayout's default match-parent parameters apply.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.mine_item_view, null));
        itemIcon = findViewById(R.id.iv_item_icon);
        itemTitle = findViewById(R.id.tv_item_title);
        itemDes = findViewById(R.id.tv_item_des);
        rightImage = findViewById(R.id.iv_right_img);
    }

    public void setItemIcon(int id) {
        itemIcon.setImageResource(id);
    }

    public void setItemLeftText(CharSequence s) {
        itemTitle.setText(s);
    }

    public void setItemDes(CharSequence s, boolean isOpen) {
        itemDes.setText(s);
        // The right-hand image is visible only when isOpen is true, and it is hidden with GONE
        // rather than left in place.
        rightImage.setVisibility(isOpen ? VISIBLE : GONE);
    }
}
