package unnamed;

/**
 * Told when the screen holding it pauses.
 */
public interface PauseListener {

    void onPause();
}
