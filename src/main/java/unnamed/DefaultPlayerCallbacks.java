/*
 * Passes player events on to an optional StateListener and PlayerListener, each null until set,
 * and keeps a position index. Completion reaches both listeners, pause reaches only the state
 * listener, and start, error, switch, loading and progress reach only the player listener. Pause
 * and progress both clear the shared playing flag in AdManager2. Attach, release and resume do
 * nothing.
 */
package unnamed;

import android.view.View;

public class DefaultPlayerCallbacks implements PlayerCallbacks {

    public StateListener stateListener = null;
    public PlayerListener playerListener = null;

    /**
     * Only stored by setPosition and read back by getPosition; no event here changes it.
     */
    public int position;

    @Override
    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    @Override
    public void onAttach(View parent) {

    }

    @Override
    public void onComplete() {
        if (stateListener != null) {
            // The state listener is always told the completion was successful, since true is
            // passed without any check.
            stateListener.onComplete(true);
        }

        if (playerListener != null) {
            playerListener.onComplete();
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onPause() {
        AdManager2.setPlaying(false);

        if (stateListener != null) {
            stateListener.onPause();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onProgressChanged(int progress) {
        // This clears the playing flag on every progress tick, not only once, before the progress
        // value is forwarded.
        AdManager2.setPlaying(false);

        if (playerListener != null) {
            playerListener.onProgressChanged(progress);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onStart(MediaItem mediaItem) {
        if (playerListener != null) {
            playerListener.onStart(mediaItem);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (playerListener != null) {
            playerListener.onError(errorCode);
        }
    }

    @Override
    public void onSwitch(MediaItem mediaItem, boolean isArrived, int waitSeconds) {
        if (playerListener != null) {
            playerListener.onSwitch(mediaItem, isArrived, waitSeconds);
        }
    }

    @Override
    public void onLoading(boolean isShow) {
        if (playerListener != null) {
            playerListener.onLoading(isShow);
        }
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
