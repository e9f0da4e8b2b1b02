package unnamed;

/**
 * Stand-in for the maker's SDK hidden table of service names (looked up by number). The table is
 * not in the tree and the stand-in decodes nothing: every entry is empty.
 */
public final class ServiceNameTable {

    private ServiceNameTable() {
    }

    public static String get(int index) {
        return "";
    }
}
