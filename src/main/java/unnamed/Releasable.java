/*
 * Contract for objects that free their resources when close is called.
 */
package unnamed;

/**
 * 释放
 */
public interface Releasable {
    void close();
}
