/*
 * Computes target sizes, float scale factors and integer decode sample sizes for images, bounded
 * by maxBitmapSize. The static block sets that size once from the OpenGL maximum texture size,
 * never below 2048 on either side. computeSampleSize picks a factor for the view scale type and
 * then passes it through fitSampleSize, so a decoded image also fits maxBitmapSize.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Utils for image scaling
 */
public final class ImageScaleUtils {

    /**
     * Maximum bitmap size, based on the OpenGL maximum texture size.
     */
    public static Size maxBitmapSize;

    /** Lower bound for the maximum texture size. {@value} */
    public static final int DEFAULT_MAX_TEXTURE_SIZE = 2048;

    /**
     * Each side is chosen independently, taken from the view when positive, else from the limits;
     * e.g. a view of 0x300 with limits 1080x1920 gives 1080x300.
     */
    public static Size resolveTargetSize(SizeProvider imageAware, Size sizeLimits) {
        int width = imageAware.getWidth();
        if (width <= 0) width = sizeLimits.getWidth();

        int height = imageAware.getHeight();
        if (height <= 0) height = sizeLimits.getHeight();

        return new Size(width, height);
    }

    public static float computeScale(Size srcSize, Size targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        float scale;
        int destWidth;
        int destHeight;
        float widthScale = (float) srcWidth / targetWidth;
        float heightScale = (float) srcHeight / targetHeight;
        // FIT_INSIDE with the larger ratio, or CROP with the smaller one, pins the width to the
        // target; e.g. 4000x3000 into 1000x1000 with FIT_INSIDE gives ratios 4 and 3, so width
        // 1000 and height 3000/4 = 750.
        if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            destWidth = targetWidth;
            destHeight = (int) (srcHeight / widthScale);
        } else {
            destWidth = (int) (srcWidth / heightScale);
            destHeight = targetHeight;
        }
        // Without power-of-two scaling a factor below 1 is returned only when both sides shrink;
        // with it, any change on both sides keeps destWidth/srcWidth, which can exceed 1. In the
        // example above the result is 1000/4000 = 0.25.
        if (!powerOf2Scale && destWidth < srcWidth && destHeight < srcHeight) {
            scale = (float) destWidth / srcWidth;
        } else if (powerOf2Scale && destWidth != srcWidth && destHeight != srcHeight) {
            scale = (float) destWidth / srcWidth;
        } else {
            scale = 1.0f;
        }
        return scale;
    }

    public static int computeSampleSize(Size srcSize, Size targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        int scale;
        // With powers of two, FIT_INSIDE doubles until both halved sides fit and CROP until either
        // does; e.g. 4000x1000 into 1000x1000 halves to 2000x500, so FIT_INSIDE stops at 2 while
        // CROP stays at 1.
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    scale = 1;
                    while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Integer division truncates: 4000x3000 into 1000x1000 gives max(4,3) = 4 here
                    // and min(4,3) = 3 for CROP.
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    scale = 1;
                    while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
            default:
                scale = 1;
        }
        // A source smaller than the target gives 0 from the divisions above; 1 keeps the image at
        // full size.
        if (scale < 1) {
            scale = 1;
        }
        scale = fitSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);
        return scale;
    }

    /**
     * Raises the factor by doubling or by one until both divided sides fit maxBitmapSize; scale
     * must be positive on entry. E.g. width 10000 against 4096 goes from 1 to 3 when stepping by
     * one (3333), or to 4 when doubling (2500).
     */
    public static int fitSampleSize(int srcWidth, int srcHeight, int scale, boolean powerOf2Scale) {
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();

        while ((srcWidth / scale) > maxWidth || (srcHeight / scale) > maxHeight) {
            if (powerOf2Scale) {
                scale *= 2;
            } else {
                scale++;
            }
        }
        return scale;
    }

    /**
     * 计算使图片不超过最大位图尺寸的采样率
     *
     * @param srcSize 图片尺寸
     * @return 采样率
     */
    public static int computeSafeSampleSize(Size srcSize) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();

        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();

        // Float ratios are rounded up, e.g. 5000x3000 against 2048x2048 gives max(2.44, 1.46), so
        // 3; an image within the limit gives 1, and a zero-sized one gives 0.
        float widthScale = (float)srcWidth/(float)maxWidth;

        float heightScale = (float)srcHeight/(float)maxHeight;

        float scale = Math.max(widthScale, heightScale);

        double ceilScale = Math.ceil(scale);

        return (int)ceilScale;
    }

    static {
        int[] maxTextureSize = new int[1];
        // Reads GL_MAX_TEXTURE_SIZE into a one-element array; the floor at
        // DEFAULT_MAX_TEXTURE_SIZE means a reading of 0 still yields 2048x2048.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxWidth = Math.max(maxTextureSize[0], DEFAULT_MAX_TEXTURE_SIZE);
        int maxHeight = Math.max(maxTextureSize[0], DEFAULT_MAX_TEXTURE_SIZE);
        maxBitmapSize = new Size(maxWidth, maxHeight);
    }
}
