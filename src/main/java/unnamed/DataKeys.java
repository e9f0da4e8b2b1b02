package unnamed;

/**
 * 数据的Key
 */
public class DataKeys {

    /**
     * 数据key1，对应的值
     */
    public static String DATA_KEY_1 = "data1";

    /**
     * 默认值
     */
    public static String DEFAULT_VALUE = "";
}
