/*
 * Shares one ImageLoader through INSTANCE and adds static shortcuts. Most shortcuts build
 * ImageOptions and pass them to that loader's displayImage. The gif, file and rounded-image
 * shortcuts call Glide directly with the application context. The cache methods find and clear
 * Glide's default disk-cache folder under the app cache directory. The several getters return the
 * same loader, so a change to displayImage reaches every options-based path here.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The app's image loading (Glide): static shortcuts for urls, gifs, resources and covers, and the
 * singleton that hands out the {@link ImageLoader} and manages Glide's caches.
 */
public class ImageLoader2 {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    public static final ImageLoader2 INSTANCE = new ImageLoader2();

    public final ImageLoader loader = new ImageLoader();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public ImageLoader getImageLoader() {
        return loader;
    }

    public ImageLoader asImage() {
        return loader;
    }

    public void displayVideo(ImageView imageView, String path, Context context) {
        if (imageView == null || path == null) {
            return;
        }
        // The path is wrapped with Uri.fromFile, so only a local file path works here; a null view
        // or a null path loads nothing.
        Glide.with(ImageLoader.appContext(imageView, context)).load(Uri.fromFile(new File(path))).into(imageView);
    }

    /** Folder of Glide's disk cache. */
    public String getImageCache(Context context) {
        // The path is built but not checked, so the folder may not exist before Glide has written
        // to its disk cache.
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).getAbsolutePath();
    }

    public String getCacheSize(Context context) {
        return getImageCache(context);
    }

    /** Clears Glide's disk cache; call off the main thread. */
    public void clearDiskCache(Context context) {
        // Glide's clearDiskCache throws IllegalArgumentException when called on the main thread.
        Glide.get(context.getApplicationContext()).clearDiskCache();
    }

    public void clearImageCache(Context context) {
        clearDiskCache(context);
    }

    // ---- shortcuts ----

    public static void load(ImageView imageView, String url, Context context) {
        INSTANCE.loader.loadUrl(imageView, url, context);
    }

    public static void loadUrl(ImageView imageView, String url, Context context) {
        load(imageView, url, context);
    }

    public static void loadImage(ImageView imageView, String url, Context context) {
        load(imageView, url, context);
    }

    /** A gif, with a listener told when it is ready or failed. */
    public static void load(ImageView imageView, String url, Context context, RequestListener<GifDrawable> listener) {
        if (imageView == null) {
            return;
        }
        // asGif makes Glide decode the data as an animated gif and report to the listener with a
        // GifDrawable. Unlike the options path, no placeholder or error image is set, so a failure
        // leaves the view empty.
        Glide.with(ImageLoader.appContext(imageView, context)).asGif().load(url).listener(listener).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        // The same resource serves as placeholder and error image, so a failed load keeps showing
        // it; 0 sets neither.
        INSTANCE.loader.displayImage(imageView,
                new ImageOptions.Builder().url(url).placeholder(placeholder).error(placeholder).build(), context);
    }

    public static void loadImage(Context context, ImageView imageView, String url, Drawable placeholder) {
        INSTANCE.loader.displayImage(imageView,
                new ImageOptions.Builder().url(url).placeholder(placeholder).error(placeholder).build(), context);
    }

    public static void loadGif(ImageView imageView, String url, Context context) {
        if (imageView == null) {
            return;
        }
        Glide.with(ImageLoader.appContext(imageView, context)).asGif().load(url).into(imageView);
    }

    public static void loadGifResource(ImageView imageView, int resourceId, Context context) {
        if (imageView == null) {
            return;
        }
        Glide.with(ImageLoader.appContext(imageView, context)).asGif().load(resourceId).into(imageView);
    }

    public static void loadResource(ImageView imageView, int resourceId, Context context) {
        // getModel hands the resource id to Glide as an Integer, so Glide loads it as an app
        // resource.
        INSTANCE.loader.displayImage(imageView, new ImageOptions.Builder().imageResource(resourceId).build(), context);
    }

    public static void loadResource(Context context, ImageView imageView, int resourceId, int placeholder) {
        INSTANCE.loader.displayImage(imageView,
                new ImageOptions.Builder().imageResource(resourceId).placeholder(placeholder).build(), context);
    }

    /** A theme cover over a plain colour while it loads. */
    public static void loadCover(Context context, ImageView imageView, String url, int bgColor) {
        // One ColorDrawable serves as both placeholder and error image, so a failed cover stays
        // plain bgColor.
        ColorDrawable background = new ColorDrawable(bgColor);
        INSTANCE.loader.displayImage(imageView,
                new ImageOptions.Builder().url(url).placeholder(background).error(background).build(), context);
    }

    /** Center-cropped with rounded corners of {@code radius} px. */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius, int margin,
            int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image. A
        // radius below 1 is raised to 1 because Glide's RoundedCorners rejects a radius that is
        // not positive.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                .placeholder(placeholder)
                .error(error);
        Glide.with(ImageLoader.appContext(imageView, context)).load(url).apply(options).into(imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius, int margin,
            int placeholder, int error) {
        loadRoundedImage(context, url, imageView, radius, margin, placeholder, error);
    }
}
