/*
 * Draws a downward-pointing arrow that fills the drawable bounds, rebuilding its path only when
 * the bounds size changes and filling it with the inherited paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends BaseDrawable {

    /**
     * Size the path was last built for; starting at zero forces a build on the first draw unless
     * the bounds are empty.
     */
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public Path path = new Path();

    @Override
    public void draw(@NonNull android.graphics.Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (cachedWidth != width || cachedHeight != height) {
            // The stem is 30/225 of the width, so bounds 225 pixels wide give a 30-pixel stem;
            // integer division truncates.
            int stemWidth = width * 30 / 225;
            path.reset();
            // l and t are the stem's offsets along the 45-degree arrowhead edges; e.g. a 30-pixel
            // stem gives l≈21.2 and t≈42.4.
            float l = (float) (stemWidth * Math.sin(Math.PI / 4));
            float t = (float) (stemWidth / Math.sin(Math.PI / 4));
            path.moveTo(width / 2, height);
            path.lineTo(0, height / 2);
            path.lineTo(l, height / 2 - l);
            path.lineTo(width / 2 - stemWidth / 2, height - t - stemWidth / 2);
            path.lineTo(width / 2 - stemWidth / 2, 0);
            path.lineTo(width / 2 + stemWidth / 2, 0);
            path.lineTo(width / 2 + stemWidth / 2, height - t - stemWidth / 2);
            path.lineTo(width - l, height / 2 - l);
            path.lineTo(width, height / 2);
            path.close();

            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
