package unnamed;

import android.graphics.Bitmap;

/**
 * Stand-in for the maker's ad SDK bitmap helper.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** A copy scaled by {@code factor} (at least 1x1 px), or null for no bitmap. */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
