/*
 * Runs a supplier or a runnable, printing and swallowing any Exception; the supplier form wraps
 * its result with Observables.of and returns Observables.empty() on null input or failure.
 */
package com.talsalin.something.utils;

import com.annimon.stream.function.Supplier;

import unnamed.Observables;

public class LambdaUtil {

    public static <T> Observables<T> safe(Supplier<T> call) {
        if (call == null) {
            return Observables.empty();
        }
        try {
            return Observables.of(call.get());
        } catch (Exception e) {
            e.printStackTrace();
            return Observables.empty();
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
