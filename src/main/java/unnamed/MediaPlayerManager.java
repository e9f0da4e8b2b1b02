package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.obraren.callshow.base.CallShowApplication;

/**
 * Audio focus of the app's media playback: the video pages hold it while they play and give it
 * back when they stop or leave the screen.
 */
public class MediaPlayerManager {

    private static AudioFocusRequest focusRequest;
    private static boolean visible = true;

    private static AudioManager audioManager() {
        return (AudioManager) CallShowApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Takes the focus for media playback; false when another app keeps it. */
    public static boolean requestFocus() {
        AudioManager audio = audioManager();
        if (audio == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                .build())
                        .build();
            }
            return audio.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives the focus back so other apps play on. */
    public static void abandonFocus() {
        AudioManager audio = audioManager();
        if (audio == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audio.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            audio.abandonAudioFocus(null);
        }
    }

    public static void onPlaybackStopped() {
        abandonFocus();
    }

    public static void stop() {
        abandonFocus();
    }

    public static void onVisible() {
        visible = true;
    }

    public static void onInvisible() {
        visible = false;
        abandonFocus();
    }

    public static boolean isVisible() {
        return visible;
    }
}
