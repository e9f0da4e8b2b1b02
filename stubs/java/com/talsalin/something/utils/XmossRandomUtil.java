package com.talsalin.something.utils;

import java.util.Random;

/**
 * Stand-in for the maker's Xmoss SDK: a random int in [min, max).
 */
public final class XmossRandomUtil {

    private static final Random RANDOM = new Random();

    private XmossRandomUtil() {
    }

    public static int nextInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }
}
