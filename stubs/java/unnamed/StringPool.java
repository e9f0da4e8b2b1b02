package unnamed;

/**
 * Stand-in for the maker's SDK hidden-string table (strings looked up by number). The table is not
 * in the tree and the stand-in decodes nothing: every entry is empty.
 */
public final class StringPool {

    private StringPool() {
    }

    public static String get(int index) {
        return "";
    }
}
