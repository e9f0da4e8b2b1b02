package unnamed;

/**
 * Stand-in for the maker's ad SDK hidden-string helper (obfuscated name). The tree carries only
 * blanks in place of its strings; the stand-in decodes nothing and gives back its input unchanged
 * (null as empty).
 */
public final class po0 {

    private po0() {
    }

    public static String a(String input) {
        return input == null ? "" : input;
    }
}
