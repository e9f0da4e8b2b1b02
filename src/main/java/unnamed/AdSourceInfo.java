/*
 * Exposes an integer priority and a string label for a source.
 */
package unnamed;

public interface AdSourceInfo {

    int getPriority();

    String getLabel();
}
