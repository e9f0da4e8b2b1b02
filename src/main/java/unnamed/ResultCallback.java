package unnamed;

/**
 * Define callback: one result (success or not); implementers may instead take success and failure
 * apart.
 */
public interface ResultCallback {

    interface RequestState {
        int STATE_INIT = 0;
        int STATE_RUNNING = 1;
        int STATE_DONE = 2;
        int STATE_FAILED = 3;
    }

    /**
     * Result.
     */
    void onResult(boolean success);

    /**
     * Success.
     */
    default void onSuccess() {
        onResult(true);
    }

    /**
     * A named event with its data (download progress and the like); nothing by default.
     */
    default void onResult(String event, String data) {
    }

    /**
     * Failure.
     */
    default void onFailure(int errorCode, String errorDescription) {
        onResult(false);
    }

}
