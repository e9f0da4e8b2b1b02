/*
 * Holds one key and value, with priority defaulting to Integer.MIN_VALUE.
 */
package unnamed;

public class AdConfigEntry {
    public String key;
    public String value;
    public int priority = Integer.MIN_VALUE;
}
