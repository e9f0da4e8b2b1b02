package unnamed;

/**
 * Define callback.
 */
public interface ResultCallback {

    interface RequestState {
        int STATE_INIT = 0;
        int STATE_RUNNING = 1;
        int STATE_DONE = 2;
        int STATE_FAILED = 3;
    }

    /**
     * Success.
     */
    void onSuccess();

    /**
     * Failure.
     */
    void onFailure(int errorCode, String errorDescription);

}
