/*
 * A placeholder panel for empty content. Every constructor inflates the empty_view layout into
 * this frame and keeps its logo image and tip text. The setters change these by resource id,
 * drawable or text.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.callshow.R;

public class EmptyView extends FrameLayout {


    public ImageView logoView;
    public TextView tipsText;

    public EmptyView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With no parent, the layout root's layout_ attributes are dropped, and addView gives it
        // FrameLayout's default match-parent size.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        addView(emptyView);
        logoView = emptyView.findViewById(R.id.iv_empty_logo);
        tipsText = emptyView.findViewById(R.id.tv_empty_tips);
    }

    /**
     * Every constructor runs initViews first, so logoView is set before any setter can be called.
     */
    public void setEmptyLogo(int res) {
        logoView.setImageResource(res);
    }

    public void setEmptyLogo(Drawable res) {
        logoView.setImageDrawable(res);
    }

    public void setEmptyTips(CharSequence tips) {
        tipsText.setText(tips);
    }

}
