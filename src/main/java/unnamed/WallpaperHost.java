package unnamed;

import android.content.Context;

/**
 * The screen that asked for a picture wallpaper: gives the context and takes the result.
 */
public interface WallpaperHost {

    Context getContext();

    void onResult(boolean success);
}
