/*
 * Static factory methods that return a new primary or secondary helper instance on each call.
 */
package unnamed;

public class ComponentFactory implements RecordStore {

    public static PrimaryHelper createPrimaryHelper() {
        return new PrimaryHelper();
    }

    public static SecondaryHelper createSecondaryHelper() {
        return new SecondaryHelper();
    }
}
