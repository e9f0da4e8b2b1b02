/*
 * Four lifecycle calls that an ad view implementer must provide.
 */
package unnamed;

public interface AdViewLifecycle {
    void start();

    void stop();

    void release();

    void refresh();
}
