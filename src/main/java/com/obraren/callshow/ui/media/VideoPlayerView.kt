/*
 * Plays a theme's video on a TextureView through a VideoPlayer that initView creates and wires up
 * before any other method may use it. start records the theme, clears the video cache, launches a
 * download job, stops the player, applies the shared mute flag, sets the URL as data source,
 * prepares asynchronously, then awaits the download job. Player events fan out to the registered
 * PlaybackListener objects, tagged with the current index, and the prepared callback runs the
 * load-complete Runnable. The paused and locked flags are shared by resume, pause, setLocked and
 * setPlaybackEnabled, and a lock makes resume and pause do nothing until it is lifted.
 */
package com.obraren.callshow.ui.media

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.ImageView
import com.base.ext.launchJob
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ThemeData
import com.obraren.callshow.databinding.ViewVideoPlayerBinding
import com.obraren.callshow.ui.view.BaseConstraintLayout
import com.obraren.callshow.ui.view.VideoItemView
import java.util.ArrayList
import unnamed.CoroutineHelpers
import unnamed.DefaultVideoPlayer
import unnamed.VideoCache
import unnamed.VideoDownloader
import unnamed.VideoPlayer
import unnamed.awaitJob

/**
 * @desc : 视频播放view
 */
class VideoPlayerView : BaseConstraintLayout<ViewVideoPlayerBinding> {

    /**
     * Run when the player finishes preparing or when start fails; it is lateinit, so one of the
     * setLoadCompleteListener methods must be called before that happens, or the run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadCompleteListener: Runnable

    interface PlaybackListener {

        fun onStop()

        fun onRenderingStart2(index: Int)

        fun onReset()

        fun onPlay(index: Int)

        fun onPause(index: Int)

    }

    interface OnVideoPreparedListener {

        fun onPrepared()

    }

    private lateinit var player: VideoPlayer

    /**
     * Remembers a requested pause so the prepared callback can pause again once preparation ends;
     * resume clears it.
     */
    private var paused: Boolean = false

    /**
     * When true, resume and pause return at once; only setLocked and setPlaybackEnabled change it.
     */
    private var locked: Boolean = false

    private var data: ThemeData? = null

    /**
     * Passed to every PlaybackListener callback; only the two-argument start sets it, so the
     * one-argument start reuses the last value.
     */
    private var index: Int = 0

    private var onVideoPreparedListener: OnVideoPreparedListener? = null

    /**
     * Iterated with forEach on each player event, so adding or removing a listener from inside a
     * callback would throw ConcurrentModificationException.
     */
    private val listeners = ArrayList<PlaybackListener>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    )

    /**
     * A getter, so each read builds a new listener object; initView reads it once.
     */
    private val surfaceTextureListener: TextureView.SurfaceTextureListener
        get() = object : TextureView.SurfaceTextureListener {

            // Hands the new surface to the player; an exception here is printed and swallowed,
            // leaving the player without a surface.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                try {
                    player.setSurface(Surface(surface))
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
            ) {
            }

            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }

    private fun runLoadCompleteListener() {
        loadCompleteListener.run()
    }

    private fun clearCache() {
        VideoCache.clear()
    }

    override fun initView(context: Context, attrs: AttributeSet?) {
        // The player must be assigned before the surface listener is attached, since surface
        // callbacks call into it; reported video sizes go straight to the texture view.
        player = DefaultVideoPlayer(context).apply {
            setVideoSizeChangeListener(object : VideoPlayer.OnVideoSizeChangedListener {
                override fun onVideoSizeChanged(width: Int, height: Int) {
                    binding.textureView.setVideoSize(width, height)
                }
            })
        }
        binding.textureView.surfaceTextureListener = surfaceTextureListener
        player.apply {
            setOnPreparedListener(object : VideoPlayer.OnPreparedListener {
                override fun onPrepared() {
                    // Runs the load-complete Runnable first, then re-applies a pause requested
                    // while preparing; that pause does nothing if the view is locked.
                    runLoadCompleteListener()
                    if (paused) {
                        this@VideoPlayerView.pause()
                    }
                }
            })
            setPlaybackListener(object : VideoPlayer.OnPlaybackListener {
                override fun onRenderingStart() {
                    listeners.forEach { it.onRenderingStart2(index) }
                }

                override fun onPlay() {
                    listeners.forEach { it.onPlay(index) }
                }

                override fun onPause() {
                    listeners.forEach { it.onPause(index) }
                }

            })
        }
    }

    fun setLoadCompleteListener(preparedListener: Runnable) {
        loadCompleteListener = preparedListener
    }

    fun setLoadCompleteListenerWithCover(preparedListener: Runnable, coverImg: ImageView) {
        loadCompleteListener = preparedListener
    }

    /**
     * 释放资源
     */
    fun release() {
        player.release()
        // Releases the shared cache as well as this view's player.
        VideoCache.release()
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun stop() {
        player.stop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * 如果设置为静音模式mute时为true，否则为false
     */
    fun setIsMute(isMute: Boolean) {
        // Volume 0 on both channels mutes; 1 restores full volume.
        if (isMute) {
            player.setVolume(0f, 0f)
        } else {
            player.setVolume(1f, 1f)
        }
    }

    val duration: Long
       get() = player.getDuration()

    private fun setVideoScale(videoWidth: Double, videoHeight: Double) {
        val mTextureView: TextureView = binding.textureView
        val width = mTextureView.width
        val height = mTextureView.height
        val midX = width / 2
        val midY = height / 2
        val matrix = Matrix()
        val scaleWidth = width * 1.0F / videoWidth
        val scaleHeight = height * 1.0F / videoHeight
        val scale = Math.max(scaleWidth, scaleHeight) // 取播放画面与原始画面的缩放大小比例的较大值 和原始画面宽高对比

        //再 和 视频播放画面对比
        val scaleX = (scale / scaleWidth).toFloat() // 根据比例求出 播放画面与原始画面的相差值
        val scaleY = (scale / scaleHeight).toFloat() // 根据比例求出 播放画面与原始画面的相差值
        matrix.setScale(scaleX, scaleY, midX.toFloat(), midY.toFloat()) // 设置缩放的中心
        mTextureView.setTransform(matrix)
    }

    fun setOnVideoPrepared(onVideoPrepared: OnVideoPreparedListener) {
        onVideoPreparedListener = onVideoPrepared
    }

    /**
     * 播放的主题是否是当前正在播放的
     */
    fun isPlayingTheme(themeData: ThemeData): Boolean {
        // Uses ThemeData equality and is false both before any start and while the player is idle;
        // data is set even when start returns early for an empty URL.
        return if (this.data != null) themeData == this.data && player.isPlaying()
        else false
    }

    fun start(data: ThemeData) {
        this.data = data
        var url = data.videoUrl
        if (TextUtils.isEmpty(url)) {
            return
        }
        clearCache()
        // The job writes the downloaded result back into url.
        val videoDownloadJob = launchJob({
            url = VideoDownloader.download(url)
        })
        // Stopping resets the previous video before the new data source; mute is re-applied from
        // the shared VideoItemView flag.
        player.stop()
        setIsMute(VideoItemView.muted)
        try {
            player.apply {
                setDataSource(url)
                prepareAsync()
            }
            CoroutineHelpers.runBlocking {
                videoDownloadJob.awaitJob()
            }
        }catch (e:Exception){
            // On any exception the load-complete Runnable still runs, as it would after
            // preparation, and the download job is awaited as on the success path.
            e.printStackTrace()
            runLoadCompleteListener()
            CoroutineHelpers.runBlocking {
                videoDownloadJob.awaitJob()
            }
        }
    }

    fun addListener(listener: PlaybackListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    fun isPlaying(): Boolean = if (data == null) {
        false
    } else {
        player.isPlaying()
    }

    fun resume() {
        if (locked) {
            return
        }
        paused = false
        // Only an idle player is started, so calling resume while playing changes nothing; mute
        // and cache clearing happen only in that case.
        if (!player.isPlaying()) {
            player.start()
            setIsMute(VideoItemView.muted)
            clearCache()
        }
    }

    fun pause() {
        if (locked) {
            return
        }
        // Recorded even when the player is not yet playing, so the prepared callback pauses once
        // ready.
        paused = true
        if (player.isPlaying()) {
            player.pause()
        }
    }

    /**
     * 播放主题视频
     * @param data 主题数据
     * @param index 回调给监听器的位置
     */
    fun start(data: ThemeData, index: Int) {
        // Same steps as the one-argument start, except it also stores index for listener callbacks
        // and checks the URL with isEmpty.
        this.data = data
        this.index = index
        var url = data.videoUrl
        if (url.isEmpty()) {
            return
        }
        clearCache()
        val videoDownloadJob = launchJob({
            url = VideoDownloader.download(url)
        })
        player.stop()
        setIsMute(VideoItemView.muted)
        try {
            player.apply {
                setDataSource(url)
                prepareAsync()
            }
            CoroutineHelpers.runBlocking {
                videoDownloadJob.awaitJob()
            }
        }catch (e:Exception){
            e.printStackTrace()
            runLoadCompleteListener()
            CoroutineHelpers.runBlocking {
                videoDownloadJob.awaitJob()
            }
        }

    }

    /**
     * 设置锁定状态并暂停播放，锁定时 resume/pause 不生效
     */
    fun setLocked(locked: Boolean) {
        // Always marks paused and pauses a playing player, whether locking or unlocking; unlocking
        // does not resume playback.
        this.locked = locked
        paused = true
        if (player.isPlaying()) {
            player.pause()
        }
    }

    fun setPlaybackEnabled(enabled: Boolean) {
        // Enabling clears the lock and resumes; disabling sets the lock so resume returns at once,
        // and nothing is paused.
        locked = !enabled
        resume()
    }

    override fun getLayoutId() = R.layout.view_video_player

    fun pausePlayer() {
        // Pauses directly, ignoring locked and leaving paused unchanged, so the prepared callback
        // will not pause again.
        player.pause()
    }
}
