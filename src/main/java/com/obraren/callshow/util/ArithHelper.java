package com.obraren.callshow.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact arithmetic for progress figures.
 */
public class ArithHelper {

    private static final int DIV_SCALE = 10;

    /**
     * v1 / v2 rounded half-up to ten decimals; 0 while v2 is not known (0).
     */
    public static double div(long v1, long v2) {
        if (v2 == 0) {
            return 0;
        }
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
