/*
 * Concrete BaseConfig subtype that adds no fields or methods.
 */
package unnamed;

public class PlaceholderConfig extends BaseConfig {
}
