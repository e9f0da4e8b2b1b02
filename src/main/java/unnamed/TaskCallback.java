package unnamed;

/**
 * Told whether a task tap was handled (login done, reward claimed).
 */
public interface TaskCallback {
    void onResult(boolean isSuccess);
}
