package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts: decimals cut to a scale, zero-padded integers, byte sizes.
 */
public class NumberUtil {

    /** {@code value} with at most {@code scale} decimals, rounded down, trailing zeros dropped. */
    public static String formatDecimal(double value, int scale) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(scale, RoundingMode.DOWN).stripTrailingZeros();
        return decimal.compareTo(BigDecimal.ZERO) == 0 ? "0" : decimal.toPlainString();
    }

    public static String formatDouble2(double value, int scale) {
        return formatDecimal(value, scale);
    }

    public static String padZero(long value, int width) {
        StringBuilder text = new StringBuilder(String.valueOf(value));
        while (text.length() < width) {
            text.insert(0, '0');
        }
        return text.toString();
    }

    /** Bytes as B / KB / MB / GB with {@code decimals} decimals. */
    public static String formatSize(long bytes, int decimals) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(size).setScale(decimals, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
