/*
 * Provides a static method that does nothing when called.
 */
package unnamed;

public class EmptyUtils {
    public static void doNothing() {}
}
