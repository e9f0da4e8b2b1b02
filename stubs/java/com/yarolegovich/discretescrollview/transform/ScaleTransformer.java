// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.transform.ScaleTransformer), which no
// registry serves: the centred item keeps the maximum scale, items one step away shrink to the minimum scale.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Unlike the library's ScaleTransformer, whose Builder also offers setPivotX and setPivotY, this
 * stub always scales items about their centre.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float minScale = 0.8f;
    private float maxMinDiff = 0.2f;

    @Override
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() * 0.5f);
        item.setPivotY(item.getHeight() * 0.5f);
        float closenessToCenter = 1f - Math.min(Math.abs(position), 1f);
        float scale = minScale + maxMinDiff * closenessToCenter;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();
        private float maxScale = 1f;

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            maxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            transformer.maxMinDiff = maxScale - transformer.minScale;
            return transformer;
        }
    }
}
