/*
 * Turns an ImageOptions into one Glide request and starts it into an ImageView. Every instance
 * method ends in displayImage, and the url forms first wrap the url in a fresh ImageOptions.
 * displayImage maps each option onto Glide RequestOptions, takes the model from
 * ImageOptions.getModel and loads through the application context from appContext.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views with Glide from {@link ImageOptions} or a url; {@link #with} gives
 * Glide's request manager for a view or context.
 */
public class ImageLoader {

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public void displayImage(ImageView imageView, ImageOptions options, Context context) {
        // With a null view or null options nothing is loaded, and the view keeps whatever it
        // showed before.
        if (imageView == null || options == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        // A drawable placeholder wins over a resource id, and resource id 0 counts as unset; the
        // error image follows the same rule.
        if (options.placeholder != null) {
            requestOptions = requestOptions.placeholder(options.placeholder);
        } else if (options.placeholderRes != 0) {
            requestOptions = requestOptions.placeholder(options.placeholderRes);
        }
        if (options.error != null) {
            requestOptions = requestOptions.error(options.error);
        } else if (options.errorRes != 0) {
            requestOptions = requestOptions.error(options.errorRes);
        }
        // Override applies only when both sides are positive; for example, 200 by 0 leaves Glide
        // to size from the view.
        if (options.width > 0 && options.height > 0) {
            requestOptions = requestOptions.override(options.width, options.height);
        }
        // DiskCacheStrategy.NONE keeps this image from being read from or written to Glide's disk
        // cache.
        if (!options.useDiskCache) {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // getModel is null when the options name no url, uri or resource.
        RequestBuilder<?> request = Glide.with(appContext(imageView, context)).load(options.getModel());
        request.apply(requestOptions).into(imageView);
    }

    public void display(ImageView imageView, ImageOptions options, Context context) {
        displayImage(imageView, options, context);
    }

    public void load(ImageView imageView, ImageOptions options, Context context) {
        displayImage(imageView, options, context);
    }

    public void loadImage(ImageView imageView, ImageOptions options, Context context) {
        displayImage(imageView, options, context);
    }

    public void loadWithOptions(ImageView imageView, ImageOptions options, Context context) {
        displayImage(imageView, options, context);
    }

    public void loadImage(String url, ImageView imageView, ImageOptions options) {
        // Only the placeholder and error settings are copied from the given options, and size and
        // cache flags stay at their defaults.
        ImageOptions withUrl = options == null ? new ImageOptions() : options;
        ImageOptions.Builder builder = new ImageOptions.Builder().url(url);
        builder.options.placeholder = withUrl.placeholder;
        builder.options.placeholderRes = withUrl.placeholderRes;
        builder.options.error = withUrl.error;
        builder.options.errorRes = withUrl.errorRes;
        // With a null view, displayImage returns before the null context would be used.
        displayImage(imageView, builder.build(), imageView == null ? null : imageView.getContext());
    }

    public void loadImage(ImageView imageView, String url, Context context) {
        loadUrl(imageView, url, context);
    }

    public void load(ImageView imageView, String url, Context context) {
        loadUrl(imageView, url, context);
    }

    public void loadUrl(ImageView imageView, String url, Context context) {
        displayImage(imageView, new ImageOptions.Builder().url(url).build(), context);
    }

    /** The application context, so a load never holds a closed screen. */
    public static Context appContext(View view, Context context) {
        // An explicit context takes priority; with a null context the view must be non-null, or
        // this throws NullPointerException.
        Context base = context != null ? context : view.getContext();
        return base.getApplicationContext();
    }
}
