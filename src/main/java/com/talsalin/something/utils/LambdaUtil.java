package com.talsalin.something.utils;

import unnamed.OptionalValue;
import unnamed.ValueSupplier;

/**
 * Runs a call, printing and swallowing any Exception. A null call or a thrown Exception gives an
 * empty result, while Errors still propagate.
 */
public class LambdaUtil {

    public static <T> OptionalValue<T> safe(ValueSupplier<T> call) {
        if (call == null) {
            return OptionalValue.empty();
        }
        try {
            return OptionalValue.of(call.get());
        } catch (Exception e) {
            e.printStackTrace();
            return OptionalValue.empty();
        }
    }

    public static void safe(Runnable call) {
        if (call == null) {
            return;
        }
        try {
            call.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
