package com.obraren.callshow.base.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that inflates {@link #getLayoutId()} into itself when it is made, then calls
 * {@link #init(Context, AttributeSet)}. Children wired with {@link #setOnClickListener(int)} report
 * their clicks to {@link #onClick(int)}.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout {

    public BaseConstraintLayout(Context context) {
        this(context, null);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        init(context, attrs);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void init(Context context, AttributeSet attrs);

    public abstract void onClick(@IdRes int id);

    /**
     * Sends clicks on the child with this id to {@link #onClick(int)}; an id not in the layout is
     * left alone.
     */
    public void setOnClickListener(@IdRes int id) {
        View child = findViewById(id);
        if (child != null) {
            child.setOnClickListener(v -> onClick(v.getId()));
        }
    }
}
