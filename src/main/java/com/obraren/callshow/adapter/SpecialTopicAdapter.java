/*
 * Shows each ThemeClassificationData topic as a background image loaded through ImageLoader2 from
 * the topic's URL. The row layout is fixed in the constructor, and the adapter keeps nothing
 * between binds.
 */
package com.obraren.callshow.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.ThemeClassificationData;

import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ImagePlaceholder;

/**
 * @Filename: SpecialTopicAdapter
 * @Description: 分类专题列表适配器
 */
public class SpecialTopicAdapter extends BaseQuickAdapter<ThemeClassificationData, BaseViewHolder> {
    public SpecialTopicAdapter() {
        super(R.layout.view_specialtopic_item);
    }

    @Override
    public void convert(BaseViewHolder helper, ThemeClassificationData item) {
        int position = helper.getAdapterPosition();
        ImageView imageView = helper.getView(R.id.view_specialtopic_item_image);
        // The placeholder is chosen by the row's adapter position and is also used as the error
        // image, so a row whose load fails keeps the fill it showed while loading.
        Drawable placeholder = ImagePlaceholder.getPlaceholderDrawable(position);
        ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
                .placeholder(placeholder)
                .error(placeholder)
                .url(item.getBgTopicUrl())
                .build();
        ImageLoader2.getInstance().asImage().displayImage(imageView, imageOptions, imageView.getContext());
    }
}
