/*
 * Groups string keys in nested interfaces; each is an implicit static final field set by
 * StringDecoder.decode when its interface is initialized.
 */
package unnamed;

/**
 * 字符串常量，用于存放应用用到的字符串
 *
 */
public interface StringConstants {

    interface LogStrings {

        String logKey = StringDecoder.decode("");

        interface NestedLogStrings {
            String nestedLogKey = StringDecoder.decode("");
        }
    }

    interface ConfigStrings {

        String configKey = StringDecoder.decode("");

        interface NestedConfigStrings {
            String nestedConfigKey = StringDecoder.decode("");
        }
    }
}
