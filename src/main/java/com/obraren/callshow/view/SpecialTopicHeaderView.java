/*
 * Shows a theme category's image and name on a white header. init takes the image and text views
 * from the layout that getLayoutId names, and bindData needs both of them. bindData loads the
 * category's image URL into the image view and sets the name text.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseView;
import com.obraren.callshow.bean.ThemeClassificationData;

import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ImagePlaceholder;

public class SpecialTopicHeaderView extends BaseView {

    public ImageView imageView;
    public TextView typeView;

    public SpecialTopicHeaderView(Context context) {
        super(context);
    }

    public SpecialTopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialTopicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_specialtopicheaderview;
    }

    @Override
    public void init() {
        setBackgroundColor(Color.WHITE);
        imageView = findViewById(R.id.specialtopicheaderview_image);
        typeView = findViewById(R.id.specialtopicheaderview_type);
    }

    public void bindData(ThemeClassificationData data){
        Drawable placeholderDrawable = ImagePlaceholder.getPlaceholderDrawable();

        // One placeholder serves as both loading and error image, so a failed load looks the same
        // as a pending one.
        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setLoadingDrawable(placeholderDrawable)
                .setErrorDrawable(placeholderDrawable)
                .setUrl(data.getImageUrl())
                .build();

        //请求填充图片
        ImageLoader2.getInstance()
                .getImageLoader()
                .displayImage(imageView, options, imageView.getContext());
        // The name is set right after the image request is issued, whatever the image load's
        // outcome.
        typeView.setText(data.getName());
    }
}
