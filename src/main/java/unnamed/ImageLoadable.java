/*
 * A loadable image that can be cleared and that hands its loaded Drawable to a callback set
 * through setDrawableCallback.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 能够去描述一个图片的地址
 */
public interface ImageLoadable extends Loadable {

    @Override
    void load();

    void clear();

    void setDrawableCallback(DrawableCallback callback);

    interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }
}
