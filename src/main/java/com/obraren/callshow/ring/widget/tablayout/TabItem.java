package com.obraren.callshow.ring.widget.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.obraren.callshow.R;

/**
 * This view can be used to add Tabs to a {@link TabLayout} if you are using one defined in an XML
 * layout.
 */
public final class TabItem extends View {
  /**
   * These values are read once from the XML attributes and never change afterwards.
   */
  public final CharSequence text;
  public final Drawable icon;
  public final int customLayout;

  public TabItem(Context context) {
    this(context, null);
  }

  public TabItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TabItem);
    text = a.getText(R.styleable.TabItem_android_text);
    icon = a.getDrawable(R.styleable.TabItem_android_icon);
    customLayout =
        a.getResourceId(R.styleable.TabItem_android_layout, 0);
    // Recycle only after every attribute has been read.
    a.recycle();
  }
}
