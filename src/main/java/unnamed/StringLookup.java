/*
 * Static access to one shared StringDecoder, each method forwarding a lookup key with an empty
 * second argument.
 */
package unnamed;

public final class StringLookup {

    /**
     * Created once at class load and shared by all callers.
     */
    public static final StringDecoder stringDecoder = new StringDecoder();

    public static String getString(String uniqueString) {
        return stringDecoder.decode(uniqueString, "");
    }

    public static boolean hasString(String uniqueString) {
        return stringDecoder.contains(uniqueString, "");
    }

    public static String getText(String uniqueText) {
        return stringDecoder.decodeText(uniqueText, "");
    }
}
