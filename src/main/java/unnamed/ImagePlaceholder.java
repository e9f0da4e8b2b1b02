package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Plain-colour placeholders for covers while they load, cycling through a few muted colours by
 * position so neighbouring cells differ.
 */
public class ImagePlaceholder {

    public static final int[] COLORS = {
            Color.parseColor("#2B2B3A"),
            Color.parseColor("#3A2B33"),
            Color.parseColor("#2B3A35"),
            Color.parseColor("#33302B"),
            Color.parseColor("#2B333A"),
    };

    public static int getPlaceholderColor(int position) {
        return COLORS[Math.abs(position) % COLORS.length];
    }

    public static Drawable getPlaceholderDrawable(int position) {
        return new ColorDrawable(getPlaceholderColor(position));
    }

    public static Drawable getPlaceholderDrawable() {
        return getPlaceholderDrawable(0);
    }

    public static Drawable getDefaultPlaceholder() {
        return getPlaceholderDrawable(0);
    }
}
