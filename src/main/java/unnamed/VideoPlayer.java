/*
 * Plays video on a Surface by wrapping one MediaPlayer that is created lazily and can be rebuilt.
 * Looping, volume, surface and listeners are kept in fields so that a recreated or reset player
 * gets them again. The class tracks its own prepared flag and holds back a start until preparation
 * finishes. The expected order is setDataSource, then prepare or prepareAsync, then start; calling
 * start before setDataSource does nothing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

/**
 * Video playback on a Surface through MediaPlayer, with the listener names the screens use.
 * {@link VideoPlayerFactory} makes them.
 */
public class VideoPlayer {

    /** The video size is known or changed. */
    public interface VideoSizeListener {
        /**
         * Called only when both width and height are above zero; the player drops zero sizes.
         */
        void onVideoSizeChanged(int width, int height);
    }

    public interface OnPreparedListener {
        /**
         * Runs once the source is ready, either from prepare() directly or from the callback after
         * prepareAsync(), and always before any held-back start begins.
         */
        void onPrepared();
    }

    /** Buffering and the first rendered frame. */
    public interface Listener {
        void onBufferingStarted();

        void onBufferingEnded();

        /**
         * These come from MediaPlayer info events; only these three codes are passed on and all
         * others are ignored.
         */
        void onRenderingStart();
    }

    private final Context context;
    private final int type;
    private MediaPlayer player;
    /**
     * The class tracks this itself. A successful prepare or the prepared callback sets it; a new
     * source, stop, reset, release or an error clears it.
     */
    private boolean prepared;
    /**
     * Set when start or resume comes before preparation; the prepared callback uses it up and
     * starts playback.
     */
    private boolean startWhenPrepared;
    /**
     * Stored so the volume can be set again once a source is prepared and can carry over to a
     * recreated player.
     */
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    /**
     * Looping is on unless it is turned off.
     */
    private boolean looping = true;
    private Surface surface;
    private VideoSizeListener sizeListener;
    private OnPreparedListener preparedListener;
    private Listener listener;

    public VideoPlayer(Context context, int type) {
        this.context = context.getApplicationContext();
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Builds the MediaPlayer on first use with the stored looping, surface and callbacks, so after
     * release() the next call makes a fresh one with the same settings.
     */
    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            player.setLooping(looping);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.setVolume(leftVolume, rightVolume);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                // The prepared listener runs before the held-back start, so it sees the player
                // prepared but not yet playing.
                if (startWhenPrepared) {
                    startWhenPrepared = false;
                    mp.start();
                }
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (sizeListener != null && width > 0 && height > 0) {
                    sizeListener.onVideoSizeChanged(width, height);
                }
            });
            player.setOnInfoListener((mp, what, extra) -> {
                if (listener != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        listener.onBufferingStarted();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        listener.onBufferingEnded();
                    } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        listener.onRenderingStart();
                    }
                }
                // Returning false reports the event as not handled.
                return false;
            });
            player.setOnErrorListener((mp, what, extra) -> {
                // An error clears both flags, so a later start() only waits until a new source is
                // prepared.
                prepared = false;
                startWhenPrepared = false;
                return true;
            });
        }
        return player;
    }

    /**
     * The three setters below all write the same field, and whichever is called last wins.
     */
    public void setVideoSizeListener(VideoSizeListener listener) {
        this.sizeListener = listener;
    }

    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        this.sizeListener = listener;
    }

    public void setSizeChangedListener(VideoSizeListener listener) {
        this.sizeListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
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

    /**
     * The surface is stored as well as applied, so a player created or reset later picks it up.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /** A url (http), a file path or a content uri. */
    public void setDataSource(String source) {
        // Creates the player if needed. A new source cancels any held-back start, so start() must
        // be called again after it.
        MediaPlayer mp = player();
        prepared = false;
        startWhenPrepared = false;
        try {
            // Only content uris go through the Context and Uri; http urls and file paths use the
            // string form.
            if (source != null && source.startsWith("content://")) {
                mp.setDataSource(context, Uri.parse(source));
            } else {
                mp.setDataSource(source);
            }
        } catch (Exception e) {
            // an unreadable source: prepare fails and nothing plays
            mp.reset();
        }
    }

    /** Prepares now; a file source is ready at once. Failures leave the player unprepared. */
    public void prepare() {
        try {
            player().prepare();
            prepared = true;
            // Volume that was set before the player was prepared is applied here.
            player.setVolume(leftVolume, rightVolume);
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        } catch (Exception e) {
            prepared = false;
        }
    }

    public void prepareAsync() {
        try {
            // Preparation ends in the prepared callback set in player(), which sets the flag and
            // carries out a pending start.
            player().prepareAsync();
        } catch (IllegalStateException e) {
            prepared = false;
        }
    }

    /** Starts, or starts as soon as the source is prepared. */
    public void start() {
        // With no setDataSource there is no player yet, so the request is dropped rather than held
        // back.
        if (player == null) {
            return;
        }
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    /** Goes on after a pause. */
    public void resume() {
        // Unlike start(), this leaves a prepared player that is already playing untouched.
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        } else if (player != null && !prepared) {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Clearing the pending start means a pause made before preparation is not undone when
        // preparation finishes.
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        startWhenPrepared = false;
        if (player != null && prepared) {
            player.stop();
            // After a stop, the player must be prepared again before start() plays.
            prepared = false;
        }
    }

    public void reset() {
        startWhenPrepared = false;
        prepared = false;
        if (player != null) {
            player.reset();
            // Looping and surface are set again from the stored fields, so the reset player
            // matches them before the next source.
            player.setLooping(looping);
            if (surface != null) {
                player.setSurface(surface);
            }
        }
    }

    public void release() {
        startWhenPrepared = false;
        prepared = false;
        if (player != null) {
            player.release();
            // Dropping the reference lets player() build a new MediaPlayer on the next source.
            player = null;
        }
    }

    public boolean isPlaying() {
        // Catches the IllegalStateException that MediaPlayer.isPlaying throws when the player is
        // in a bad state.
        try {
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Length in milliseconds, 0 before it is known. */
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /**
     * Takes effect now if a player exists, and is applied again when the next source is prepared.
     */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }
}
