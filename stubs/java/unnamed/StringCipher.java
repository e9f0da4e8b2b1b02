package unnamed;

/**
 * Stand-in for the maker's ad SDK hidden-string cipher used on a stored config. The stand-in
 * ciphers nothing: it gives back its input unchanged (the cache reads the value back as plain
 * JSON).
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String encrypt(String input) {
        return input == null ? "" : input;
    }
}
