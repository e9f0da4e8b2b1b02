/*
 * Callback contract: a readiness query plus success and failure notifications.
 */
package unnamed;

public interface StateCallback {
    boolean isReady();

    void onSuccess();

    void onFailure();
}
