package unnamed;

/**
 * Stand-in for the maker's SDK hidden key of the plugin proxy screens (the key the lifecycle proxy
 * is looked up by). The key is not in the tree and the stand-in decodes nothing: it gives back its
 * input unchanged (null as empty).
 */
public final class ProxyKeyHolder {

    private ProxyKeyHolder() {
    }

    public static String getKey(String input) {
        return input == null ? "" : input;
    }
}
