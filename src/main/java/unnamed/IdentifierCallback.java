package unnamed;

/**
 * Identifier callback
 */
public interface IdentifierCallback {
    /**
     * On identifier changed
     *
     * @param key   the key
     * @param value the new identifier id value
     */
    void onIdentifierChanged(String key, String value);

    /**
     * On status changed
     *
     * @param errorId error id
     * @param errMsg  error message
     */
    void onStatusChanged(int errorId, String errMsg);
}
