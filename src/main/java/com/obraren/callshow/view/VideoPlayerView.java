/*
 * Wraps a VideoPlayer and a CallTextureView for one video page. init connects the player's size,
 * prepared and buffering callbacks and the texture's surface. Buffering and first-frame events are
 * forwarded, tagged with the bound position, to every registered VideoPlayerListener. bindTheme
 * and loadTheme reset the player, apply the shared mute flag from VideoItemView, and start
 * asynchronous preparation. When preparation finishes, the prepared callback runs
 * loadCompleteCallback and calls play if shouldResume is set. Starting is gated by isSuspended.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseConstraintLayout;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.media.CallTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ProxyCacheUtil;
import unnamed.MediaPlayerManager;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerFactory;
import unnamed.Logger;

/**
 * 视频播放器视图
 */
public class VideoPlayerView extends BaseConstraintLayout {

    public static final String TAG = VideoPlayerView.class.getSimpleName();

    public CallTextureView textureView;
    public VideoPlayer player;
    /**
     * Set by play and setSuspended, cleared by resumeIfAllowed; the prepared callback calls play
     * only while it is true.
     */
    public boolean shouldResume;
    public Runnable loadCompleteCallback;
    /** 播放是否被暂停 */
    public boolean isSuspended;
    /**
     * Sent with every listener callback so receivers can tell which page an event belongs to; only
     * bindTheme sets it.
     */
    public int position;
    public ImageView coverView;
    public ThemeData themeData;
    /**
     * A plain list: duplicates are kept, and remove drops only the first match.
     */
    public List<VideoPlayerListener> listeners = new ArrayList<>();
    public int playbackState;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        textureView = (CallTextureView) findViewById(R.id.video_player_textureview);
        player = VideoPlayerFactory.create(8, context);

        // Each reported video size is passed to the texture view for scaling.
        player.setSizeChangedListener((videoWidth, videoHeight) -> textureView.scaleToVideoSize(videoWidth, videoHeight));

        textureView.setSurfaceTextureListener(getSurfaceTextureListener());
        // Runs the load callback first, then continues playback if shouldResume was set while
        // preparing.
        player.setOnPreparedListener(() -> {
            invokeLoadComplete();
            if (shouldResume) {
                play();
            }
        });
        player.setListener(new VideoPlayer.Listener() {

            @Override
            public void onBufferingEnded() {
                for (VideoPlayerListener listener : listeners) {
                    listener.onBufferingFinished(position);
                }
            }

            @Override
            public void onBufferingStarted() {
                for (VideoPlayerListener listener : listeners) {
                    listener.onBufferingStarted(position);
                }
            }

            @Override
            public void onRenderingStart() {
                for (VideoPlayerListener listener : listeners) {
                    listener.onFirstFrameRendered(position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_player;
    }

    @Override
    public void onClick(int id) {
    }

    /**
     * Has the same effect as setLoadCompleteListener.
     */
    public void setCompletionCallback(Runnable runnable, ImageView coverView) {
        loadCompleteCallback = runnable;
    }

    public void setLoadCompleteListener(Runnable loadCompleteCallback) {
        this.loadCompleteCallback = loadCompleteCallback;
    }

    private void invokeLoadComplete() {
        // Called both when preparation finishes and when setting the source throws, so the
        // callback fires in either case.
        if (loadCompleteCallback != null) {
            loadCompleteCallback.run();
        }
    }

    public void setIsMute(boolean isMute) {
        if (isMute) {
            // Volume is 0 or 1 on both channels; there is no level in between.
            player.setVolume(0, 0);
        } else {
            player.setVolume(1, 1);
        }
    }

    /**
     * 绑定主题数据，进行视频的加载和播放
     *
     * @param themeData 主题数据
     */
    public void bindTheme(ThemeData themeData, int position) {
        // A null or empty URL returns after storing the theme and position, so the previous source
        // stays loaded. Otherwise the URL is routed through the proxy cache before the player is
        // reset.
        this.position = position;
        this.themeData = themeData;

        String videoUrl = this.themeData.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        abandonAudioFocus();

        videoUrl = ProxyCacheUtil.getProxyUrl(videoUrl);

        player.reset();
        setIsMute(VideoItemView.isMuted());
        try {
            player.setDataSource(videoUrl);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            invokeLoadComplete();
        }
    }

    /**
     * 根据主题数据加载视频文件
     * @param themeData 主题数据
     */
    public void loadTheme(ThemeData themeData) {
        // Same load sequence as bindTheme, but position keeps its old value, so listener callbacks
        // still carry the previous index.
        this.themeData = themeData;

        String videoUrl = this.themeData.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        abandonAudioFocus();

        videoUrl = ProxyCacheUtil.getProxyUrl(videoUrl);

        player.reset();
        setIsMute(VideoItemView.isMuted());
        try {
            player.setDataSource(videoUrl);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            invokeLoadComplete();
        }
    }

    public void play() {
        // Does nothing while suspended. Otherwise it sets shouldResume so the prepared callback
        // will call play again; resume is called only when the player already reports playing.
        if (isSuspended) {
            return;
        }
        shouldResume = true;
        if (player.isPlaying()) {
            player.resume();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        player.stop();
        MediaPlayerManager.onPlaybackStopped();
    }

    private void applyCenterCrop(double videoWidth, double videoHeight) {
        // Center-crop scaling: the larger view/video ratio wins and the other axis overflows. For
        // a 1080×1920 view and a 1920×1080 video, scaleX is 0.5625 and scaleY is 1.78. That gives
        // x scaled by 3.16 and y by 1 around the centre. The centre uses integer division, so odd
        // sizes round down.
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        float px = viewWidth / 2;
        float py = viewHeight / 2;
        Matrix matrix = new Matrix();

        double scaleX = ((float) viewWidth) / videoWidth;
        double scaleY = ((float) viewHeight) / videoHeight;
        double scale = Math.max(scaleX, scaleY);

        float newScaleX = (float) (scale / scaleX);
        float newScaleY = (float) (scale / scaleY);
        matrix.setScale(newScaleX, newScaleY, px, py);
        textureView.setTransform(matrix);
    }

    public boolean isPlayingTheme(ThemeData themeData) {
        // Objects.equals accepts nulls, so a null argument matches only when no theme is bound.
        return Objects.equals(themeData, this.themeData) && player != null && player.isPlaying();
    }

    /**
     * 设置播放暂停状态
     *
     * @param isSuspended 是否暂停播放
     */
    public void setSuspended(boolean isSuspended) {
        // shouldResume is set whatever the flag value, so a pending prepare will call play, which
        // still returns while suspended.
        this.isSuspended = isSuspended;

        this.shouldResume = true;
        if (player.isPlaying()) {
            player.resume();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void removeListener(VideoPlayerListener listener) {
        this.listeners.remove(listener);
    }

    public void addListener(VideoPlayerListener listener) {
        this.listeners.add(listener);
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    public interface VideoPlayerListener {
        void onPlayerReady();

        void onFirstFrameRendered(int position);

        void onBufferingStarted(int position);

        void onPlayerStopped();

        void onBufferingFinished(int position);
    }

    private TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        return new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Logger.debug(TAG, "onSurfaceTextureAvailable");
                try {
                    player.setSurface(new Surface(surface));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Logger.debug(TAG, "onSurfaceTextureDestroyed");
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        };
    }

    public void setPlaybackAllowed(boolean isAllowed) {
        // Allowing playback starts the player right away. Disallowing only sets the flag and does
        // not pause a player that is running.
        isSuspended = !isAllowed;
        resumeIfAllowed();
    }

    public void resumeIfAllowed() {
        if (isSuspended) {
            return;
        }

        // Clearing shouldResume stops the prepared callback from calling play again. Start runs
        // only if the player is not already playing, then mute is reapplied and audio focus is
        // abandoned.
        shouldResume = false;
        if (player != null && !player.isPlaying()) {
            player.start();
            setIsMute(VideoItemView.isMuted());
            abandonAudioFocus();
        }
    }

    private void abandonAudioFocus() {
        MediaPlayerManager.abandonFocus();
    }

    public void release() {
        // Only resets the player, so it can load a new source afterwards, unlike destroy.
        player.reset();
    }

    public long getDuration() {
        // Returns 0 when no player exists.
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public void resume() {
        resumeIfAllowed();
    }

    /**
     * false pauses the video while its page is hidden; true plays it again unless suspended.
     */
    public void setPlaying(boolean playing) {
        // Pausing does not set isSuspended, so a later setPlaying(true) or resume starts the
        // player again.
        if (playing) {
            resumeIfAllowed();
        } else if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Drops the listeners and the player for good; the view is not used afterwards.
     */
    public void destroy() {
        clearListeners();
        if (player != null) {
            player.release();
        }
    }
}
