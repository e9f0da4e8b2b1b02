/*
 * Linearly interpolates two ARGB colours channel by channel, each channel moving from the first
 * colour toward the second by ratio.
 */
package unnamed;

import androidx.annotation.ColorInt;

public class ColorUtils {
    public static int blendColors(float ratio, @ColorInt int color1, @ColorInt int color2) {
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        // Fractional steps truncate toward zero; e.g. ratio 0.5 from alpha 0 to 255 gives 127.
        int a = a1 + (int)(ratio * (a2 - a1));
        int r = r1 + (int)(ratio * (r2 - r1));
        int g = g1 + (int)(ratio * (g2 - g1));
        int b = b1 + (int)(ratio * (b2 - b1));

        return a << 24 | r << 16 | g << 8 | b;
    }
}
