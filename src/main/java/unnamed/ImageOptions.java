/*
 * Holds the settings for one image load as public mutable fields, filled through the chained
 * Builder and read by ImageLoader.displayImage. getModel picks a single source by fixed priority,
 * so when several sources are set only the first counts. Builder methods with other names forward
 * to the main setters.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * What to load into an image view: a url, uri or resource, with placeholder, error image, size
 * and cache choices. Built with {@link Builder} (also named {@link ImageOptionsBuilder}).
 */
public class ImageOptions {

    public String url;
    public Uri uri;
    public int resourceId;
    public int placeholderRes;
    public Drawable placeholder;
    public int errorRes;
    public Drawable error;
    public int width;
    public int height;
    /**
     * Both flags default to true, so a built object keeps network and disk-cache use on unless
     * told otherwise.
     */
    public boolean useNetwork = true;
    public boolean useDiskCache = true;

    public static ImageOptions getDefault() {
        return new ImageOptions();
    }

    /** The model Glide loads: uri, url or resource. */
    public Object getModel() {
        // The priority is uri, then url, then resource; for example, url "a" with resourceId 5
        // loads "a". Resource id 0 means none, so with nothing set the result is null.
        if (uri != null) {
            return uri;
        }
        if (url != null) {
            return url;
        }
        return resourceId != 0 ? (Object) resourceId : null;
    }

    public static class Builder {
        /**
         * build returns this same object, so builder calls made after build change options already
         * handed out.
         */
        public final ImageOptions options = new ImageOptions();

        public Builder url(String url) {
            options.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder uri(Uri uri) {
            options.uri = uri;
            return this;
        }

        public Builder uri(String uri) {
            // A null string clears the uri instead of being parsed, since Uri.parse throws on
            // null.
            options.uri = uri == null ? null : Uri.parse(uri);
            return this;
        }

        public Builder imageResource(int resourceId) {
            options.resourceId = resourceId;
            return this;
        }

        public Builder setResourceId(int resourceId) {
            return imageResource(resourceId);
        }

        public Builder placeholder(int placeholderRes) {
            options.placeholderRes = placeholderRes;
            return this;
        }

        public Builder placeholder(Drawable placeholder) {
            options.placeholder = placeholder;
            return this;
        }

        public Builder setPlaceholder(Drawable placeholder) {
            return placeholder(placeholder);
        }

        public Builder setLoadingDrawable(Drawable placeholder) {
            return placeholder(placeholder);
        }

        public Builder error(int errorRes) {
            options.errorRes = errorRes;
            return this;
        }

        public Builder error(Drawable error) {
            options.error = error;
            return this;
        }

        public Builder setErrorDrawable(Drawable error) {
            return error(error);
        }

        public Builder setErrorImage(Drawable error) {
            return error(error);
        }

        /**
         * ImageLoader applies these as an override only when both are positive.
         */
        public Builder size(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder setUseNetwork(boolean useNetwork) {
            options.useNetwork = useNetwork;
            return this;
        }

        public Builder setUseDiskCache(boolean useDiskCache) {
            options.useDiskCache = useDiskCache;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }

    /**
     * Adds nothing, so chained calls on it return a plain Builder.
     */
    public static class ImageOptionsBuilder extends Builder {
    }
}
