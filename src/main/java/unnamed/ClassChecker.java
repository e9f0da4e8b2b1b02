/*
 * Holds a flag and a check that loads five classes by name, turning any ClassNotFoundException
 * into a RuntimeException. Because the flag starts true, verifyClasses returns at once unless
 * something first sets it to false.
 */
package unnamed;

public final class ClassChecker {
    public static boolean verified = true;

    /**
     * Construction always throws, so the class is used only through its static members.
     */
    public ClassChecker() {
        throw new RuntimeException(ClassChecker.class.getSimpleName() + StringDecoder.decode(""));
    }

    public static void verifyClasses() {
        if (verified) {
            return;
        }
        try {
            Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        try {
            Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        try {
            Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        try {
            Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        try {
            Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        // Reached only when all five lookups succeed, so later calls skip the checks.
        verified = true;
    }
}
