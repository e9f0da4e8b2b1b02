/*
 * One MediaPlayer is created lazily by player() and reused for every source; setDataSource resets
 * it and starts an asynchronous prepare, and play either starts at once when prepared is true or
 * sets playWhenPrepared so the prepared listener starts it. These two flags guard every
 * MediaPlayer call that is invalid before preparation. Listener hears each state change,
 * PlayerCallback hears completion and the play-state refresh. release drops the MediaPlayer so the
 * next use builds a fresh one.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.obraren.callshow.base.CallShowApplication;

import java.util.Locale;

/**
 * The app's audio player (rings, music, the sound of a theme): one MediaPlayer, prepared
 * asynchronously, that plays a url, a file or a content uri, optionally looping. Known to the
 * screens also as MusicPlayer and AudioPlayer.
 */
public class RingPlayer {

    /**
     * Set only by pause when it actually paused playback, cleared by play and resume; stop and
     * reset leave it as it is.
     */
    private boolean paused;

    /** Completion of a play, under the names the screens use; each screen overrides one. */
    public interface PlayerCallback {
        default void onCompletion() {
        }

        default void onPlayComplete() {
        }

        default void onPlayCompleted() {
        }

        default void onPlaybackCompleted() {
        }

        default void onPlaybackEnded() {
        }

        /** Playback started, stopped or ended: a ring's play state may have changed. */
        default void onRingStateRefresh() {
        }
    }

    /** Every state change of the player. */
    public interface Listener {
        void onPlay();

        void onPause();

        void onStop();

        void onComplete();

        void onError();
    }

    private MediaPlayer player;
    private String source;
    private boolean looping;
    private boolean prepared;
    /**
     * A start requested before the prepare finished; the prepared listener consumes it once, and
     * pause, stop, reset, release, a new source and an error cancel it.
     */
    private boolean playWhenPrepared;
    private PlayerCallback callback;
    private Listener listener;

    public RingPlayer() {
    }

    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (playWhenPrepared) {
                    playWhenPrepared = false;
                    startNow();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onComplete();
                }
                notifyCompleted();
            });
            // Clearing both flags makes later play calls wait for a new source instead of starting
            // a broken player; returning true marks the error handled, so MediaPlayer does not
            // also call the completion listener.
            player.setOnErrorListener((mp, what, extra) -> {
                prepared = false;
                playWhenPrepared = false;
                if (listener != null) {
                    listener.onError();
                }
                return true;
            });
        }
        return player;
    }

    /**
     * Calls all six methods in turn because each screen overrides a different one; the others are
     * empty defaults, so a screen overriding two would hear completion twice.
     */
    private void notifyCompleted() {
        if (callback != null) {
            callback.onCompletion();
            callback.onPlayComplete();
            callback.onPlayCompleted();
            callback.onPlaybackCompleted();
            callback.onPlaybackEnded();
            callback.onRingStateRefresh();
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setPlayListener(Listener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /** Loads a new source (url, path or content uri) and starts preparing it. */
    public void setDataSource(String source) {
        this.source = source;
        MediaPlayer mp = player();
        // reset returns the player to the idle state that setDataSource requires, and also clears
        // its looping setting, which is why setLooping is applied again below.
        mp.reset();
        prepared = false;
        playWhenPrepared = false;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            // Content and resource uris need a Context to resolve, so they go through the Uri
            // overload; anything else is passed on as a path or url.
            if (source.startsWith("content://") || source.startsWith("android.resource://")) {
                mp.setDataSource(CallShowApplication.getContext(), Uri.parse(source));
            } else {
                mp.setDataSource(source);
            }
            mp.setLooping(looping);
            mp.prepareAsync();
        } catch (Exception e) {
            // A source that fails here leaves prepared false, so a later play only queues a start
            // that waits for a working source.
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public void setUrl(String url) {
        setDataSource(url);
    }

    /** Plays the source set before, from where it stands. */
    public void play() {
        paused = false;
        if (source == null) {
            return;
        }
        if (prepared) {
            startNow();
        } else {
            playWhenPrepared = true;
        }
    }

    public void play(String source) {
        setDataSource(source);
        play();
    }

    /** Plays the source set before; the callback hears its completion. */
    public void play(PlayerCallback callback) {
        this.callback = callback;
        play();
    }

    private void startNow() {
        try {
            player().start();
            if (listener != null) {
                listener.onPlay();
            }
            if (callback != null) {
                callback.onRingStateRefresh();
            }
        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /** Goes on after a pause. */
    public void resume() {
        paused = false;
        play();
    }

    /** Paused by {@link #pause()} and not started again. */
    public boolean isPaused() {
        return paused;
    }

    public void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void pause() {
        // Clearing the pending start first means a pause during preparation keeps the player from
        // starting on its own once prepared.
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            paused = true;
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    /** Stops and rewinds; play() starts over. */
    public void stop() {
        playWhenPrepared = false;
        if (player != null && prepared) {
            try {
                if (player.isPlaying()) {
                    // pause plus seekTo(0) is used instead of MediaPlayer.stop, which would leave
                    // the player needing a new prepare; this way prepared stays true and the next
                    // play starts from the beginning.
                    player.pause();
                }
                player.seekTo(0);
            } catch (IllegalStateException ignored) {
                // not prepared any more
            }
            if (listener != null) {
                listener.onStop();
            }
            if (callback != null) {
                callback.onRingStateRefresh();
            }
        }
    }

    public void reset() {
        playWhenPrepared = false;
        prepared = false;
        // With source null, play returns at once, so nothing plays until a new source is set.
        source = null;
        if (player != null) {
            player.reset();
        }
    }

    public void release() {
        playWhenPrepared = false;
        prepared = false;
        if (player != null) {
            player.release();
            // Nulling the field makes player() build and configure a new MediaPlayer on the next
            // use, since a released one cannot be reused.
            player = null;
        }
    }

    public boolean isPlaying() {
        try {
            // MediaPlayer.isPlaying throws in its error state; that is reported as not playing.
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Length in milliseconds, 0 before it is known. */
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** The play position as m:ss. */
    public String getCurrentPositionText() {
        // E.g. a position of 75,500 ms gives 75 seconds and the text 1:15; anything under one
        // second shows 0:00.
        int seconds = getCurrentPosition() / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    public String getDataSource() {
        return source;
    }
}
