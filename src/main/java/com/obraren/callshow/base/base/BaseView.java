package com.obraren.callshow.base.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

/**
 * A FrameLayout that inflates {@link #getLayoutId()} into itself when it is made, then calls
 * {@link #init()}.
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        init();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void init();
}
