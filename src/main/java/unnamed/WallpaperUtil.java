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
        return null != bitmap && !bitmap.isRecycled();
    }

    /**
     * 取得Bitmap缓存
     */
    public static Bitmap getCachedBitmap() {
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

    public static class WallpaperCache {
        public SoftReference<Bitmap> bitmapRef;
        public Drawable drawable;

        public WallpaperCache() {

        }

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
}
