/*
 * Static helpers for Android bitmaps and drawables. They draw a bitmap into a rectangle by
 * fitting, center-cropping, stretching or tiling, and drawDrawableWithMode picks among these by
 * the MODE constants. They build new bitmaps by layering drawables, rounding corners, and scaling
 * or cropping to a size. They also decode files with power-of-two downsampling and EXIF rotation,
 * encode PNG, and turn content, document and file URIs into paths through ContentResolver queries.
 * The class holds no mutable state, and each drawing helper saves and restores the canvas so its
 * translate, scale or clip does not leak to the caller.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.obraren.sceneadsdk.utils.PxUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {
    /**
     * Log tag used by scaleBitmap; its text comes from StringLookup.
     */
    public static final String TAG = StringLookup.getString("");
    /**
     * Mode values accepted by drawDrawableWithMode; any other value draws nothing for a bitmap
     * drawable.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_FIT = 2;

    /**
     * Draws the whole bitmap centered inside (x, y)-(x2, y2) and keeps its aspect ratio: a bitmap
     * that already fits is drawn at natural size, and a larger one is shrunk by the factor of its
     * limiting side.
     */
    public static void drawBitmapFit(Canvas canvas, Bitmap bitmap, int x, int y, int x2, int y2, Paint paint) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int dw = x2 - x;
        int dh = y2 - y;
        canvas.save();
        if (w <= dw && h <= dh) {
            canvas.translate(x + (dw - w) / 2, y + (dh - h) / 2);
        } else if (dw * h > w * dh) {
            float s = dh / (float) h;
            // Centering offsets use the scaled size truncated to int, and odd leftovers round
            // toward the top-left.
            canvas.translate(x + (dw - (int) (w * s)) / 2, y + (dh - (int) (h * s)) / 2);
            canvas.scale(s, s);
        } else {
            float s = dw / (float) w;
            canvas.translate(x + (dw - (int) (w * s)) / 2, y + (dh - (int) (h * s)) / 2);
            canvas.scale(s, s);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Fills the whole rectangle with the bitmap at its own aspect ratio, scaling up or down until
     * both sides cover it, and clips the overflow; a null bitmap draws nothing.
     */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap, int x, int y, int x2, int y2, Paint paint) {
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int dw = x2 - x;
        int dh = y2 - y;
        canvas.save();
        canvas.clipRect(x, y, x2, y2);
        // True when the destination is narrower than the bitmap's aspect, so matching the height
        // leaves the width overflowing. Example: 200x100 into 100x100 gives 10000 < 20000, s = 1,
        // and translating by x - 50 hides 50 px on each side behind the clip.
        if (dw * h < dh * w) {
            float s = dh / (float) h;
            canvas.translate(x + (dw - (int) (w * s)) / 2, y + (dh - (int) (h * s)) / 2);
            canvas.scale(s, s);
        } else {
            float s = dw / (float) w;
            canvas.translate(x + (dw - (int) (w * s)) / 2, y + (dh - (int) (h * s)) / 2);
            canvas.scale(s, s);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Scales each axis on its own so the bitmap exactly covers the rectangle, distorting the
     * aspect ratio when the shapes differ; translate comes before scale so the offset is in
     * destination pixels.
     */
    public static void drawBitmapStretch(Canvas canvas, Bitmap bitmap, int x, int y, int x2, int y2, Paint paint) {
        float sx = (x2 - x) / (float) bitmap.getWidth();
        float sy = (y2 - y) / (float) bitmap.getHeight();
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(sx, sy);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Tiles only when the bitmap fits within the rectangle on both axes; otherwise falls back to
     * drawBitmapStretch.
     */
    public static void drawBitmapTile(Canvas canvas, Bitmap bitmap, int x, int y, int x2, int y2, Paint paint) {
        int w = bitmap.getWidth();
        int dw = x2 - x;
        if (w <= dw) {
            int h = bitmap.getHeight();
            int dh = y2 - y;
            if (h <= dh) {
                Rect rect = new Rect(0, 0, dw, dh);
                BitmapShader bs = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT);
                // The paint's current shader is swapped for the repeating one and put back
                // afterwards, so the caller's paint ends as it began.
                Shader ps = paint.getShader();
                paint.setShader(bs);
                canvas.save();
                // Drawing the rect from (0, 0) after translating puts the first tile's corner at
                // (x, y), since the shader is anchored to the translated origin.
                canvas.translate(x, y);
                canvas.drawRect(rect, paint);
                paint.setShader(ps);
                canvas.restore();
                return;
            }
        }
        drawBitmapStretch(canvas, bitmap, x, y, x2, y2, paint);
    }

    /**
     * Sets mtx to map an iw x ih image onto the destination rectangle; preScale makes the scale
     * apply before the translate. Each axis is enlarged by the 1.01 factor, so for iw = 100 and a
     * 200 px wide destination the x scale is 2.02 and the image spans 202 px, 2 past the right
     * edge.
     */
    public static void setFitMatrix(Matrix mtx, int iw, int ih, int dx, int dy, int dx2,
                                    int dy2) {
        mtx.setTranslate(dx, dy);
        final double s = 1.01;
        mtx.preScale((float) ((dx2 - dx) * s / iw), (float) ((dy2 - dy) * s / ih));
    }

    /**
     * Dispatches on drawable type: bitmap drawables follow the mode, nine-patch drawables are
     * stretched to the bounds whatever the mode, and other drawable types draw nothing.
     */
    public static void drawDrawableWithMode(Canvas canvas, Drawable d, int mode, int x, int y,
                                            int x2, int y2, Paint paint) {
        if (d instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            // Null or recycled bitmaps are skipped, since drawing a recycled bitmap throws.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            switch (mode) {
                case MODE_TILE:
                    drawBitmapTile(canvas, bitmap, x, y, x2, y2, paint);
                    break;
                case MODE_STRETCH:
                    drawBitmapStretch(canvas, bitmap, x, y, x2, y2, paint);
                    break;
                case MODE_FIT:
                    drawBitmapFit(canvas, bitmap, x, y, x2, y2, paint);
                    break;
            }
        } else if (d instanceof NinePatchDrawable) {
            d.setBounds(x, y, x2, y2);
            d.draw(canvas);
        }
    }

    /**
     * Renders the base drawable into a new ARGB_8888 bitmap of its intrinsic size and draws the
     * overlay over it at the overlay's intrinsic size from the top-left corner; overlay parts past
     * the base's edges are cut off. The base must report a positive intrinsic width and height, as
     * createBitmap rejects non-positive dimensions.
     */
    public static Drawable overlayDrawables(Context context, Drawable drawable,
                                            Drawable overlayDrawable) {
        int h = drawable.getIntrinsicHeight();
        int w = drawable.getIntrinsicWidth();

        Bitmap mutableBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mutableBitmap);

        int cIconHeight = overlayDrawable.getIntrinsicHeight();
        int cIconWidth = overlayDrawable.getIntrinsicWidth();

        // setBounds changes the caller's drawables, which keep these bounds after the call.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        overlayDrawable.setBounds(0, 0, cIconWidth, cIconHeight);
        overlayDrawable.draw(canvas);

        // Setting the target density to the display's makes the returned drawable scale its
        // intrinsic size for this screen.
        BitmapDrawable b = new BitmapDrawable(mutableBitmap);
        b.setTargetDensity(context.getResources().getDisplayMetrics());

        return b;
    }

    /**
     * Same layering as overlayDrawables, except the overlay is offset toward the base's top-right
     * corner.
     */
    public static Drawable overlayDrawableAtTopRight(Context context, Drawable drawable,
                                                     Drawable overlayDrawable) {
        int h = drawable.getIntrinsicHeight();
        int w = drawable.getIntrinsicWidth();

        Bitmap mutableBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mutableBitmap);

        int cIconHeight = overlayDrawable.getIntrinsicHeight();
        int cIconWidth = overlayDrawable.getIntrinsicWidth();

        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        // place the overlay in the top-right corner with a 5dp margin
        canvas.save();
        // Example: a 100 px wide base, a 20 px icon and dip2px(5) of 10 put the icon at (70, 10);
        // an icon wider than the base minus the margin gets a negative x and is partly cut off.
        canvas.translate(w - cIconWidth - PxUtils.dip2px(5.0F), PxUtils.dip2px(5.0F));
        overlayDrawable.setBounds(0, 0, cIconWidth, cIconHeight);
        overlayDrawable.draw(canvas);
        canvas.restore();

        BitmapDrawable b = new BitmapDrawable(mutableBitmap);
        b.setTargetDensity(context.getResources().getDisplayMetrics());

        return b;
    }

    /**
     * Returns a new bitmap of the same size whose corners are rounded with radius pixels and left
     * transparent; null input gives null.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float pixels) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        // The opaque rounded rectangle acts as a mask: only its alpha matters, not the grey color.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps source pixels only where the mask is already drawn, so the bitmap shows
        // inside the rounded shape and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Center-crops the bitmap to the aspect of nWidth x nHeight, scales it to exactly that size
     * and rounds the corners as toRoundedBitmap does; null input gives null.
     */
    public static Bitmap resizeRoundedBitmap(Bitmap bitmap, float pixels, int nWidth, int nHeight) {
        if (bitmap == null) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect srcBitmapRect = new Rect(0, 0, width, height);
        if (width != nWidth || height != nHeight) {
            // Picks the scale that makes the bitmap cover the target on both axes: the height
            // ratio, or the width ratio if the height ratio leaves the width short.
            float scale = nHeight / (float)height;
            if (width * scale < nWidth) {
                scale = nWidth / (float)width;
            }
            if (width * scale - nWidth > 0 || height * scale - nHeight > 0) {
                int paddingX = 0;
                // dx is how many source pixels exceed the target width at that scale, and half is
                // cut from each side. Example: 400x200 to 100x100 gives scale 0.5, dx = 400 - 200
                // = 200, paddingX = 100, dy = 0, so source (100, 0, 300, 200) is drawn into
                // 100x100.
                float dx = width - nWidth / scale;
                if (dx > 0) {
                    // The cast comes before halving, so a fractional overflow is truncated first.
                    paddingX = (int) dx / 2;
                }

                int paddingY = 0;
                float dy = height - nHeight / scale;
                if (dy > 0) {
                    paddingY = (int) dy / 2;
                }

                srcBitmapRect.set(paddingX, paddingY, width - paddingX, height - paddingY);
            }
        }

        Bitmap output = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcBitmapRect, rect, paint);

        return output;
    }

    /**
     * 按比例缩放图片
     *
     * @param origin the target image
     * @param targetWidth  the width of new image
     * @param targetHeight the height of new image
     * @return the new scaled image
     */
    public static Bitmap scaleCenterCrop(Bitmap origin, int targetWidth, int targetHeight) {
        // Null input is returned as is, and a bitmap already at the target size is returned as the
        // same instance.
        if (origin == null) {
            return origin;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        if (width == targetWidth && height == targetHeight) {
            return origin;
        }
        Matrix matrix = new Matrix();
        // Same covering scale as resizeRoundedBitmap; it is set on the matrix, so createBitmap
        // resamples with filtering.
        float scale = targetHeight / (float)height;
        if (width*scale < targetWidth) {
            scale = targetWidth / (float)width;
        }

        matrix.postScale(scale, scale);
        // When the scaled bitmap overflows, it is built at full scaled size and the centered
        // target window is cut from it. Example: 400x200 to 100x100 gives scale 0.5, a 200x100
        // scaled bitmap, paddingX = 50 and a 100x100 window at (50, 0).
        if (width*scale - targetWidth > 0 || height*scale - targetHeight > 0) {
            Bitmap scaledBitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

            int paddingX = 0;
            float dx = width*scale - targetWidth;
            if (dx>0) {
                paddingX = (int) dx / 2;
            }
            int paddingY = 0;
            float dy = height*scale - targetHeight;
            if (dy>0) {
                paddingY = (int) dy / 2;
            }
            return Bitmap.createBitmap(scaledBitmap, paddingX, paddingY, targetWidth, targetHeight);
        } else {
            // Here the scaled size already equals the target, so no crop is needed.
            return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        }
    }

    /**
     * 压缩本地图片
     */
    public static Bitmap decodeSampledBitmap(String url, int reqWidth, int reqHeight) {
        // Decodes in two passes: the first reads only the dimensions, the second decodes with a
        // power-of-two inSampleSize. A missing file gives null.
        try {
            File file = new File(url);
            int tsize = 1;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, options);
            // Doubles the sample size while halving again would still leave both sides at or above
            // the request. Example: 4000x3000 with a request of 1000x700 goes 1, 2, 4 and stops
            // since 500 < 1000, decoding about 1000x750.
            while (options.outWidth / tsize / 2 >= reqWidth && options.outHeight / tsize / 2 >= reqHeight) {
                tsize *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = tsize;
            // A fresh stream is opened because the bounds pass has already read the first one.
            FileInputStream fis2 = new FileInputStream(file);
            Bitmap result = BitmapFactory.decodeStream(fis2, null, options2);
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析长度、宽度、图片的旋转角度
     */
    public static Bitmap decodeBitmapWithRotation(String url, int reqWidth, int reqHeight) {
        // Reads the EXIF rotation, decodes a downsampled bitmap, then rotates only when the angle
        // is non-zero; any exception, such as rotating a null decode, gives null.
        try {
            int rotation = readExifRotation(url);
            Bitmap sampleBitmap = decodeSampledBitmap(url, reqWidth, reqHeight);
            if (rotation == 0) {
                return sampleBitmap;
            }
            return rotateBitmap(rotation, sampleBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the EXIF orientation to 90, 180 or 270 degrees; other orientation values, including
     * mirrored ones, and read failures give 0. The result is logged before returning.
     */
    public static int readExifRotation(String url) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(url);
            // The attribute key comes from StringLookup; ORIENTATION_NORMAL is the default when
            // the tag is absent, and it maps to 0.
            int orientation = exif.getAttributeInt(StringLookup.getString(""),
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(StringLookup.getString(""), StringLookup.getString("") + rotation);
        return rotation;
    }

    /**
     * Rotates about the origin; createBitmap with a matrix places the rotated bounds at (0, 0), so
     * a 90 or 270 degree turn swaps the sides, e.g. 400x300 becomes 300x400. The input bitmap is
     * not recycled.
     */
    public static Bitmap rotateBitmap(int rotationDegrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Encodes as PNG, which is lossless, so the quality argument has no effect; any exception
     * during compression gives null.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        byte[] result = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            result = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Resolves a URI to a file path. On API 19+ document URIs are handled first, by authority:
     * external-storage ids map to a path under the external storage directory, content ids to a
     * row found by numeric id, and media ids to a MediaStore query chosen by type. Other URIs go
     * through the scheme checks, where one scheme queries the data column or returns the last path
     * segment and another returns the path directly. Unmatched cases return null.
     */
    @TargetApi(19)
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a looked-up separator; the first part names the
                // storage type and the second is appended to the external storage directory.
                final String[] split = docId.split(StringLookup.getString(""));
                final String type = split[0];

                // If the type does not match, control leaves the document branch and the method
                // returns null.
                if (StringLookup.getString("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringLookup.getString("") + split[1];
                }
            }
            else if (isContentIdDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException when the id is not numeric, and
                // nothing here catches it.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringLookup.getString("")), Long.valueOf(id));

                return getDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringLookup.getString(""));
                final String type = split[0];

                Uri contentUri = null;
                // The type part selects the images, video or audio collection; the second part of
                // the id becomes the single selection argument.
                if (StringLookup.getString("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringLookup.getString("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringLookup.getString("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                StringLookup.getString("");
                final String selection = StringLookup.getString("");
                final String[] selectionArgs = new String[] {
                        split[1]
                };

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if (StringLookup.getString("").equalsIgnoreCase(uri.getScheme())) {
            if (isLastSegmentPathUri(uri)) {
                return uri.getLastPathSegment();
            }

            return getDataColumn(context, uri, null, null);
        }
        else if (StringLookup.getString("").equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return filePath;
    }

    /**
     * On API 19+ delegates to getPathFromUri. Below that it returns null for URIs whose text from
     * index 10 starts with a looked-up prefix, and otherwise queries one column and returns its
     * value from the first row.
     */
    public static String getPathFromUriLegacy(Context context, Uri uri) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)  {
            return getPathFromUri(context, uri);
        }

        if (uri != null) {
            String convertStr = uri.toString();
            if (convertStr.substring(10, convertStr.length())
                    .startsWith(StringLookup.getString(""))) {
                return null;
            }
        }
        String[] proj = {StringLookup.getString("")};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor
                    .getColumnIndex(proj[0]));
            cursor.close();
            return filePath;
        } else {
            return null;
        }
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the queried column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the first row is read, and no cursor or no rows give null. The finally block closes
        // the cursor on every path, including when getColumnIndexOrThrow throws for a missing
        // column.
        Cursor cursor = null;
        final String column = StringLookup.getString("");
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Each of these four predicates compares the URI's authority with a looked-up constant;
     * getPathFromUri uses them to choose how to resolve a path.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringLookup.getString("").equals(uri.getAuthority());
    }

    public static boolean isContentIdDocument(Uri uri) {
        return StringLookup.getString("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringLookup.getString("").equals(uri.getAuthority());
    }

    public static boolean isLastSegmentPathUri(Uri uri) {
        return StringLookup.getString("").equals(uri.getAuthority());
    }

    /**
     * Returns a filtered copy at aWidth x aHeight, or the same instance if the size already
     * matches. Null input, OutOfMemoryError and any other exception are logged and give null.
     */
    public static Bitmap scaleBitmap(Bitmap aBitmap, int aWidth, int aHeight) {
        Bitmap newBitmap = null;

        if (aBitmap == null) {
            Log.i(TAG, StringLookup.getString(""));
        }
        else {
            if (aWidth != aBitmap.getWidth() || aHeight != aBitmap.getHeight()) {
                try {
                    // createScaledBitmap rejects zero or negative sizes with an exception, which
                    // the second catch turns into null.
                    newBitmap = Bitmap.createScaledBitmap(aBitmap, aWidth, aHeight, true);
                } catch (OutOfMemoryError e) {
                    Log.i(TAG, StringLookup.getString(""));
                } catch (Exception e) {
                    Log.i(TAG, StringLookup.getString(""));
                }
            } else {
                newBitmap = aBitmap;
            }
        }

        return newBitmap;
    }

    /**
     * Multiplies both sides by aFactor and truncates, e.g. 0.5 on 101x51 gives 50x25; a factor
     * that drops a side to 0 ends in null. aBitmap must be non-null, since its size is read before
     * scaleBitmap's null check.
     */
    public static Bitmap scaleBitmapByFactor(Bitmap aBitmap, float aFactor) {
        return scaleBitmap(aBitmap, (int) (aFactor * aBitmap.getWidth()), (int) (aFactor * aBitmap.getHeight()));
    }
}
