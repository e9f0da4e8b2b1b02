package com.obraren.callshow;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program under Robolectric: {@code mvn -q test-compile exec:java}. Robolectric's sandbox
 * is set up only by its JUnit runner, so this hands {@link StartScenario} to that runner.
 */
public final class StartMain {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.aClass(StartScenario.class));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("start " + (result.wasSuccessful() ? "OK" : "FAILED") + " (" + result.getRunTime() + " ms)");
        // the sandbox thread is not a daemon: exec:java would wait for it forever
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
