package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the maker's ad SDK lock-screen background: the system wallpaper, and the blurred
 * copy made from it (kept with its source so it is made once per wallpaper).
 */
public class LockScreenBackground {

    private static LockScreenBackground instance;

    private final Context context;
    private Bitmap blurredBitmap;
    private Drawable blurSource;

    private LockScreenBackground(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LockScreenBackground getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenBackground(context);
        }
        return instance;
    }

    /** The system wallpaper, or plain black when it cannot be read. */
    public Drawable getBackground() {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).peekDrawable();
            if (drawable != null) {
                return drawable;
            }
        } catch (RuntimeException ignored) {
            // No permission to read the wallpaper.
        }
        return new ColorDrawable(0xFF000000);
    }

    public synchronized Bitmap getBlurredBitmap() {
        return blurredBitmap;
    }

    public synchronized void setBlurredBitmap(Bitmap blurredBitmap) {
        this.blurredBitmap = blurredBitmap;
    }

    public synchronized Drawable getBlurSource() {
        return blurSource;
    }

    public synchronized void setBlurSource(Drawable blurSource) {
        this.blurSource = blurSource;
    }
}
