/*
 * Static helpers around the wallpaper: reading the system wallpaper, a shared cache, bitmap
 * scaling, and opening the system live-wallpaper preview for the app's video wallpaper service.
 * The cache is created lazily by getCache and keeps a bitmap behind a soft reference and a
 * drawable by strong reference, with synchronized accessors. isCachedWallpaper compares a
 * drawable's bitmap with the cached drawable's bitmap. startSetWallpaper stores the video path and
 * sound flag before launching the preview and reports back through SettingScreenCallback.
 */
package unnamed;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.x.s.ls.L;

import java.lang.ref.SoftReference;

public class WallpaperUtil {

    public static Drawable getSystemWallpaper() {
        return WallpaperManager.getInstance(L.a()).getDrawable();
    }

    /**
     * 判断是否有缓存的Bitmap
     */
    public static boolean hasCachedBitmap() {
        Bitmap bitmap = getCachedBitmap();
        // A recycled bitmap counts as no cache, since it can no longer be drawn.
        return null != bitmap && !bitmap.isRecycled();
    }

    /**
     * 取得Bitmap缓存
     */
    public static Bitmap getCachedBitmap() {
        // Null before cacheBitmap is first called; the soft reference can also be cleared by the
        // garbage collector, which likewise yields null.
        SoftReference<Bitmap> bitmapRef = getCache().getBitmapRef();
        if (bitmapRef == null) {
            return null;
        }
        return bitmapRef.get();
    }

    /**
     * 缩放Bitmap
     */
    public static Bitmap scaleBitmapByRatio(Bitmap bitmap, float scale) {
        // The int cast truncates: a width of 1081 at scale 0.5 gives 540.5, then 540. bitmap must
        // be non-null here, as its size is read before scaleBitmap's null check.
        return scaleBitmap(bitmap,
                (int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale));
    }

    // 壁纸部分功能
    public static volatile WallpaperCache cacheInstance;

    /**
     * 缩放Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newW, int newH) {
        if (bitmap == null) {
            Log.i("WallpaperUtil", "create scale bitmap function param bmp is null");
            return null;
        }
        Bitmap result = null;
        // At the same size the input itself is returned, not a copy, so recycling the result also
        // recycles the input.
        if (newW != bitmap.getWidth() || newH != bitmap.getHeight()) {
            try {
                result = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
            } catch (final OutOfMemoryError e) {
                Log.i("WallpaperUtil", "create scale bitmap out of memory");
            } catch (final Exception e) {
                Log.i("WallpaperUtil", "create scale bitmap exception");
            }
        } else {
            result = bitmap;
        }
        return result;
    }

    /**
     * 取得壁纸缓存
     */
    public static WallpaperCache getCache() {
        if (cacheInstance == null) {
            synchronized (WallpaperCache.class) {
                if (cacheInstance == null) {
                    cacheInstance = new WallpaperCache();
                }
            }
        }
        return cacheInstance;
    }

    /**
     * 缓存Bitmap
     */
    public static void cacheBitmap(Bitmap bitmap) {
        getCache().setBitmap(bitmap);
    }

    public static void cacheDrawable(Drawable drawable) {
        getCache().setDrawable(drawable);
    }

    /**
     * True only when both drawables are BitmapDrawables and the new one's bitmap is non-null and
     * equals the cached one's bitmap.
     */
    public static boolean isCachedWallpaper(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }

        Drawable previous = getCache().getDrawable2();
        if (!(previous instanceof BitmapDrawable)) {
            return false;
        }

        Bitmap bitmap1 = ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap2 = ((BitmapDrawable) previous).getBitmap();

        return bitmap1 != null && bitmap1.equals(bitmap2);
    }

    /**
     * The bitmap may be reclaimed under memory pressure, while the drawable stays held until
     * replaced.
     */
    public static class WallpaperCache {
        public SoftReference<Bitmap> bitmapRef;
        public Drawable drawable;

        public WallpaperCache() {

        }

        /**
         * Each call wraps the bitmap in a new reference; passing null stores a reference to null,
         * which reads as no cache.
         */
        public synchronized void setBitmap(Bitmap bitmap) {
            bitmapRef = new SoftReference<Bitmap>(bitmap);
        }

        public synchronized void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public synchronized SoftReference<Bitmap> getBitmapRef() {
            return bitmapRef;
        }

        public synchronized Drawable getDrawable2() {
            return drawable;
        }
    }

    /**
     * Keys under which startSetWallpaper stores the video path and the sound flag through
     * SdkSwitchHelper.
     */
    public static final String KEY_WALLPAPER_VIDEO = "wallpaper_video_path";
    public static final String KEY_WALLPAPER_VOICE = "wallpaper_video_voice";

    /** Told when the wallpaper flow has left the app for the system's wallpaper screen. */
    public interface SettingScreenCallback {
        /**
         * @param settingActivity the screen that sets the wallpaper when it is the app's own; null for
         *                        the system's live wallpaper preview, which the app cannot finish.
         */
        void onSettingScreen(android.app.Activity settingActivity);
    }

    /**
     * Stores the video (and whether it plays with sound) for the app's video wallpaper service and
     * opens the system preview of that live wallpaper; the fragment gets its result under
     * {@code requestCode}.
     */
    public static void startSetWallpaper(String videoPath, boolean withVoice, androidx.fragment.app.Fragment fragment,
            int requestCode, SettingScreenCallback callback) {
        // Stored before any screen opens, so the values are saved whichever launch path follows.
        SdkSwitchHelper.putString(KEY_WALLPAPER_VIDEO, videoPath);
        SdkSwitchHelper.putBoolean(KEY_WALLPAPER_VOICE, withVoice);
        android.content.Context context = fragment.requireContext();
        android.content.Intent intent = new android.content.Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Names the app's video wallpaper service as the component the system preview shows.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new android.content.ComponentName(context,
                com.obraren.wallpapersdk.service.VideoWallpaperService.class));
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            // Fallback when no activity handles the preview intent; this second launch is not
            // guarded, so its own failure reaches the caller.
            fragment.startActivityForResult(new android.content.Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
        }
        // Always passes null, because both paths open a system screen the app cannot finish.
        if (callback != null) {
            callback.onSettingScreen(null);
        }
    }

    /**
     * Same as startSetWallpaper with the same arguments.
     */
    public static void setVideoWallpaper(String videoPath, boolean withVoice, androidx.fragment.app.Fragment fragment,
            int requestCode, SettingScreenCallback callback) {
        startSetWallpaper(videoPath, withVoice, fragment, requestCode, callback);
    }

    public static boolean isLiveWallpaperSet(android.content.Context context) {
        return WallpaperUtils.isWallpaperActive(context);
    }

    /** The app may change system settings (needed to set ringtones). */
    public static boolean hasSettingsPermission(android.content.Context context) {
        // Below API 23 the check passes without asking; from 23 on Settings.System.canWrite
        // decides.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                || android.provider.Settings.System.canWrite(context);
    }
}
