package unnamed;

/**
 * Stand-in for the maker's ad SDK hidden-string helper. The SDK keeps some of its strings encoded
 * and this tree carries only blanks in their place; the stand-in decodes nothing: every lookup
 * gives back its input unchanged (null as empty), and no string is known to it.
 */
public final class StringDecoder {

    public static String decode(String input) {
        return input == null ? "" : input;
    }

    public static String getString(String input) {
        return decode(input);
    }

    public String decode(String input, String salt) {
        return decode(input);
    }

    public String decodeText(String input, String salt) {
        return decode(input);
    }

    public boolean contains(String input, String salt) {
        return false;
    }
}
