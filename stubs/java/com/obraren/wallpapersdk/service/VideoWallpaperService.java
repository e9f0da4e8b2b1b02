package com.obraren.wallpapersdk.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the maker's wallpaper SDK: a live wallpaper that plays one video file, looping, with
 * a MediaPlayer on the wallpaper surface. The app names the file with {@link #setVideo}; {@link
 * #startService} / {@link #applyWallpaper} make running wallpapers switch to it, {@link
 * #stopWallpaper} stops the preview wallpaper.
 */
public class VideoWallpaperService extends WallpaperService {

    private static final String TAG = "VideoWallpaperService";
    private static final String PREFS = "video_wallpaper_stand_in";
    private static final String KEY_PATH = "video_path";
    private static final String KEY_VOICE = "with_voice";

    private static final Set<VideoEngine> ENGINES = Collections.newSetFromMap(new WeakHashMap<>());

    /** The video file the wallpaper plays, and whether with sound. */
    public static void setVideo(Context context, String path, boolean withVoice) {
        prefs(context).edit().putString(KEY_PATH, path).putBoolean(KEY_VOICE, withVoice).apply();
    }

    public static String getVideoPath(Context context) {
        return prefs(context).getString(KEY_PATH, null);
    }

    public static boolean isWithVoice(Context context) {
        return prefs(context).getBoolean(KEY_VOICE, false);
    }

    /** Running wallpapers reload the video set with {@link #setVideo}. */
    public static void startService(Context context) {
        synchronized (ENGINES) {
            for (VideoEngine engine : ENGINES) {
                engine.reload();
            }
        }
    }

    public static void applyWallpaper(Context context) {
        startService(context);
    }

    /** Stops the preview wallpaper (the one shown while the user is choosing). */
    public static void stopWallpaper(Context context) {
        synchronized (ENGINES) {
            for (VideoEngine engine : ENGINES) {
                if (engine.isPreview()) {
                    engine.release();
                }
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {
        private MediaPlayer player;
        private SurfaceHolder holder;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            synchronized (ENGINES) {
                ENGINES.add(this);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            this.holder = holder;
            play();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            try {
                if (visible) {
                    player.start();
                } else if (player.isPlaying()) {
                    player.pause();
                }
            } catch (IllegalStateException e) {
                Log.w(TAG, e);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
            this.holder = null;
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            synchronized (ENGINES) {
                ENGINES.remove(this);
            }
            super.onDestroy();
        }

        void reload() {
            release();
            play();
        }

        private void play() {
            String path = getVideoPath(VideoWallpaperService.this);
            if (holder == null || TextUtils.isEmpty(path)) {
                return;
            }
            boolean voice = isWithVoice(VideoWallpaperService.this);
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setSurface(holder.getSurface());
                mp.setDataSource(path);
                mp.setLooping(true);
                mp.setVolume(voice ? 1f : 0f, voice ? 1f : 0f);
                mp.setOnPreparedListener(MediaPlayer::start);
                mp.prepareAsync();
                player = mp;
            } catch (Exception e) {
                Log.w(TAG, "cannot play " + path, e);
                mp.release();
            }
        }

        void release() {
            if (player != null) {
                try {
                    player.release();
                } catch (Exception ignored) {
                }
                player = null;
            }
        }
    }
}
