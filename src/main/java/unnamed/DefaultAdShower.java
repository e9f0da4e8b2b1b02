/*
 * Declares a subclass of BaseConfig that adds no members of its own.
 */
package unnamed;

public class DefaultAdShower extends BaseConfig {
}
