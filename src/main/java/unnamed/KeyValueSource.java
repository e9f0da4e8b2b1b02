/*
 * Source of integer values looked up by key, with refresh and release hooks.
 */
package unnamed;

public interface KeyValueSource {
    void refresh();

    /**
     * 根据名字获取 Integer 类型的值
     */
    Integer parseInteger(String key);

    void release();
}
