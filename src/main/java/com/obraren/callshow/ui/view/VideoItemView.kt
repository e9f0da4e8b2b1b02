/*
 * Renders one full-screen theme item in a video list: it shows cover, like, share, mute and
 * call-preview controls over a shared video player, and switches between a browsing layout and a
 * call-preview layout. bindData must run before data-dependent methods, and setPlayerView before
 * mute handling and removePlayerListener. Tapping the video goes through the gesture detector to
 * togglePreview. togglePreview flips the companion-wide previewing flag and asks the adapter to
 * refresh every other item, so each one re-applies the flag in bindData. Like toggling runs on a
 * background coroutine and then updates the view on the main dispatcher.
 */
package com.obraren.callshow.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.base.channel.ChannelConfig
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ThemeData
import com.obraren.callshow.databinding.ItemThemeDetailBinding
import com.obraren.callshow.ui.adapter.ThemeDetailsAdapter
import com.obraren.callshow.ui.dialog.ShareThemeDialog
import com.obraren.callshow.ui.media.VideoPlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdIconSwitch
import unnamed.Analytics
import unnamed.ContactChecker
import unnamed.CoroutineDispatchers
import unnamed.ThemeLikeHelper

class VideoItemView : BaseConstraintLayout<ItemThemeDetailBinding> {
    private lateinit var mGestureDetector: GestureDetector
    private lateinit var data: ThemeData
    private lateinit var themeDetailsAdapter: ThemeDetailsAdapter

    private lateinit var playerView: VideoPlayerView
    private var itemPosition = 0
    private var themeId = ""

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * Moves the answer button up to 100 pixels and back. A repeat count of -1 is
     * Animation.INFINITE, so with REVERSE it keeps bouncing until stopAnimation cancels it.
     */
    private val animation: TranslateAnimation by lazy {
        TranslateAnimation(0f, 0f, 0f, -100f).also {
            it.interpolator = AccelerateInterpolator()
            it.duration = 200
            it.repeatCount = -1
            it.repeatMode = Animation.REVERSE
        }
    }

    private fun stopAnimation() {
        animation.cancel()
        // Cancelling the animation alone leaves it attached, so it is also cleared from the view.
        binding.answerButton.clearAnimation()
    }

    private var recommend = false
    /**
     * This must be declared above showBtnJob, because property initializers run in declaration
     * order and showBtnJob's initializer uses it. After cancelDelayedShow cancels this scope, new
     * launches in it are cancelled immediately, which also stops likeTheme from running.
     */
    private val scope: CoroutineScope = CoroutineScope(CoroutineDispatchers.background())

    private fun likeTheme() {
        scope.launch {
            // The toggle runs on the background dispatcher. data.isLike and likeCountText are read
            // only after the switch back to main, so they reflect the toggled state.
            ThemeLikeHelper.toggleLike(data)

            withContext(CoroutineDispatchers.main()) {
                val likeTextView = findViewById<TextView>(R.id.view_video_item_like)
                // Four icons are possible: liked or not, each in a plain or hide variant chosen by
                // ChannelConfig.m. The second argument of the call below is the top drawable, so
                // the icon sits above the count.
                val drawableResId = if (data.isLike) (if (ChannelConfig.m) R.mipmap.ic_video_like_sel_hide else R.mipmap.ic_video_like_sel)
                else (if (ChannelConfig.m) R.mipmap.ic_video_like_nor_hide else R.mipmap.ic_video_like_nor)
                likeTextView.text = data.likeCountText
                likeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    drawableResId,
                    0,
                    0
                )
                // The like animation plays only when the tap results in a liked state, not when a
                // like is removed.
                if (data.isLike) {
                    startLikeAnimation()
                }
                Analytics.trackEvent("", if (data.isLike) "" else "", "")
            }
        }
    }

    /**
     * With LAZY start the body runs only once the job is started or joined. When it runs, it fades
     * setShow in over 300 ms and marks the theme's set-show button as shown when the fade ends.
     */
    private val showBtnJob: Job = scope.launch(start = CoroutineStart.LAZY) {
        binding.setShow.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 300
        alphaAnimation.repeatCount = 0
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                data.isShowSetShowBtn = true
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
        binding.setShow.startAnimation(alphaAnimation)
    }

    private fun scheduleShowBtn() {
        scope.launch {
            delay(3000)
            // only reads the lazy job, it is not started here
            showBtnJob
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(context: Context, attrs: AttributeSet?) {
        // In this channel mode the author and set-show groups are made INVISIBLE rather than GONE,
        // so they keep their layout space while the trial call group is shown.
        if (ChannelConfig.m) {
            binding.authorGroup.visibility = View.INVISIBLE
            binding.setShowGroup.visibility = View.INVISIBLE
            binding.callGroupTrial.visibility = View.VISIBLE
            if (AdIconSwitch.isEnabled()) {
                binding.adIconShow.visibility = View.VISIBLE
            }
        }

        val parent = findViewById<View>(R.id.view_video_item_video_parent)
        parent.let {
            it.isClickable = true
            it.isFocusable = true
            // This lambda reads mGestureDetector only when a touch arrives, so assigning the
            // detector just below is fine as long as no touch is delivered before initView
            // returns.
            it.setOnTouchListener { _, event -> mGestureDetector.onTouchEvent(event) }
        }
        mGestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent) = super.onDoubleTap(e)
                // Single taps are handled only once they are confirmed, which means after the
                // double-tap timeout. A double tap therefore does not toggle the preview.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    onItemClick(R.id.view_video_item_video_parent)
                    return true
                }
            })
        binding.share.setOnClickListener {
            val from = if (recommend) {
                ""
            } else {
                ""
            }
            ShareThemeDialog(ActivityUtils.getTopActivity(), data, from).showDialog()
        }
        binding.voiceSwitch.setOnClickListener {
            // Taps are ignored until setPlayerView has supplied a player.
            if (!::playerView.isInitialized) {
                return@setOnClickListener
            }
            // muted lives in the companion object, so this toggles the mute state for every item,
            // not just this one.
            muted = !muted
            updateVoiceIcon()

            playerView.setIsMute(muted)

            Analytics.trackEvent("", "", "")
        }
        binding.like.setOnClickListener {
            // Liking is blocked, and a toast is shown, whenever ContactChecker.check fails.
            if (!ContactChecker.check(context)) {
                ToastUtils.showLong("")
                return@setOnClickListener
            }
            likeTheme()
        }
        binding.back.visibility = if (recommend) View.GONE else View.VISIBLE
    }

    override fun getLayoutId(): Int = R.layout.item_theme_detail

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cover is made visible again on every attach, so a reused view hides stale frames
        // until onRenderingStart2 reports this item's first frame.
        binding.cover.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    fun setPlayerView(videoPlayerView: VideoPlayerView) {
        binding.pause.visibility = View.GONE
        playerView = videoPlayerView
        // The listener stays registered on the player until removePlayerListener is called.
        playerView.addPlaybackListener(playerListener)
    }

    fun setRecommendStyle(isRecommend: Boolean) {
        themeId = ""
        recommend = isRecommend
        binding.back.visibility = if (isRecommend) View.GONE else View.VISIBLE
        binding.voiceSwitch.visibility = if (isRecommend) View.GONE else View.VISIBLE
    }

    fun setVideoAdapter(mThemeDetailsAdapter: ThemeDetailsAdapter){
        themeDetailsAdapter = mThemeDetailsAdapter
    }

    /**
     * The cover is hidden after 200 ms, and only if it is currently visible.
     */
    fun showHideBtnDelayed() {
        if (binding.cover.visibility == View.VISIBLE) {
            binding.cover.postDelayed({ binding.cover.visibility = View.INVISIBLE }, 200)
        }
    }

    private fun cancelDelayedShow() {
        // This cancels the whole scope, not just the delayed job, so later launches in it do
        // nothing.
        scope.cancel()
        binding.setShow.visibility = View.VISIBLE
    }

    private fun refreshShowBtn() {
        if (previewing) {
            binding.setShow.visibility = View.GONE
            scheduleShowBtn()
        } else {
            cancelDelayedShow()
        }
    }

    fun onItemClick(id: Int) {
        when (id) {
            R.id.view_video_item_video_parent -> {
                togglePreview()
            }
        }
    }

    fun updateSetShowGroupVisibility(visibility: Int) {
        binding.setShowGroup.visibility = visibility
    }

    private fun togglePreview() {
        if (previewing) {
            previewing = false
            // Both branches set previewing before calling setPreviewState, because setPreviewState
            // reads the flag to pick the layout. Passing true means the item is leaving preview.
            themeDetailsAdapter.hideSetShowButtons()
            refreshAdapterItems()
            setPreviewState(true)
            setShowRecommendTab(true)
        } else {
            binding.pause.visibility = View.GONE
            // Playback is enabled only if a player has been attached.
            if (::playerView.isInitialized) {
                playerView.setPlaybackEnabled(true)
            }
            previewing = true
            themeDetailsAdapter.hideSetShowButtons()
            refreshAdapterItems()
            setPreviewState(false)
            Analytics.trackEvent(themeId, "", "")
            setShowRecommendTab(false)
        }
    }

    private fun startTranslateAnimation() {
        binding.answerButton.startAnimation(animation)
    }

    private fun setPreviewState(isDelayShowSetShowBtn: Boolean) {
        // The groups change only when callGroup is not already in the target state. Because of
        // this, repeated calls do not restart the bounce animation.
        if (binding.callGroup.visibility != if (previewing) View.VISIBLE else View.GONE) {
            binding.callGroup.visibility = if (previewing) View.VISIBLE else View.GONE
            binding.authorGroup.visibility =
                if (previewing) View.GONE else View.VISIBLE
            binding.setShowGroup.visibility =
                if (previewing) View.GONE else View.VISIBLE
            if (previewing) {
                startTranslateAnimation()
            } else {
                stopAnimation()
            }
        }

        // The channel override is applied after the preview layout, whatever that layout was. Its
        // trial group is visible only when leaving preview.
        if (ChannelConfig.m) {
            binding.authorGroup.visibility = View.INVISIBLE
            binding.setShowGroup.visibility = View.INVISIBLE
            binding.callGroupTrial.visibility =
                if (isDelayShowSetShowBtn) View.VISIBLE else View.INVISIBLE
            if (AdIconSwitch.isEnabled()) {
                binding.adIconShow.visibility = View.VISIBLE
            }
        }
    }
    private fun setShowRecommendTab(isShow: Boolean) {
        if (recommend) {

        } else {

        }
    }

    fun bindData(data: ThemeData, position: Int) {
        itemPosition = position
        this.data = data
        if (!ChannelConfig.m) {
            // The ring control is hidden during preview and whenever the theme has no ring URL.
            binding.ring.visibility =
                if (previewing || data.ringUrl.isEmpty()) View.GONE else View.VISIBLE
        }

        if (ChannelConfig.m) {
            binding.setShowGroup.visibility = View.INVISIBLE
            binding.callGroup.visibility = View.GONE
            binding.authorGroup.visibility = View.INVISIBLE
            binding.callGroupTrial.visibility = View.VISIBLE
            if (AdIconSwitch.isEnabled()) {
                binding.adIconShow.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This reads data, so bindData must have run first, or the lateinit access throws.
     */
    fun updateButtonText(flag: Boolean) {
        binding.setShow.text =
            if (data.isCurrentTheme) "" else if (ChannelConfig.m) "" else ""
        binding.setShowPreview.text =
            if (data.isCurrentTheme) "" else if (ChannelConfig.m) "" else ""
    }

    private val playerListener: VideoPlayerView.PlaybackListener = object : VideoPlayerView.PlaybackListener {
        override fun onRenderingStart2(position: Int) {
            // Each callback carries a position and is ignored unless it matches the itemPosition
            // given to bindData.
            if (position == itemPosition) {
                if (binding.cover.visibility == View.VISIBLE) {
                    binding.cover.postDelayed({ binding.cover.visibility = View.INVISIBLE }, 200)
                    // When resumeOnShow is set, the player is paused as soon as the first frame
                    // renders, so the item shows a still frame instead of playing.
                    if (resumeOnShow && this@VideoItemView::playerView.isInitialized) {
                        playerView.pausePlayer()
                    }
                }
            }
        }

        override fun onReset() {}
        override fun onPlay(position: Int) {
            if (position == itemPosition) {
                binding.loadingView.hide()
            }
        }

        override fun onPause(position: Int) {
            if (position == itemPosition) {
                // A pause from the player shows the loading view, and onPlay hides it again.
                binding.loadingView.show("")
            }
        }

        override fun onStop() {}
    }

    /**
     * Every item except this one is refreshed, so other items re-bind with the current previewing
     * state. For example, with itemPosition 2 the first call covers indices 0 and 1, and the
     * second call starts at index 3.
     */
    fun refreshAdapterItems() {
        val itemCount = themeDetailsAdapter.itemCount
        if (itemPosition - 0 > 0) {
            themeDetailsAdapter.notifyItemRangeChanged(0, itemPosition - 0)
        }
        if (itemCount - (itemPosition + 1) + 1 > 0) {
            themeDetailsAdapter.notifyItemRangeChanged(
                itemPosition + 1,
                itemCount - (itemPosition + 1) + 1
            )
        }
    }

    fun removePlayerListener() {
        // This throws if setPlayerView was never called, because playerView is lateinit.
        playerView.removePlaybackListener(playerListener)
    }

    private fun startLikeAnimation() {
        binding.likeAnim.let {
            // Old listeners are removed and any running playback is cancelled first. Repeated
            // likes therefore restart the animation cleanly without stacking end listeners.
            it.removeAllAnimatorListeners()
            it.cancelAnimation()
            it.setAnimation("lottie/like_anim.json")
            it.setImageAssetsFolder("lottie/likeanim")
            it.visibility = View.VISIBLE
            it.playAnimation()
            it.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    it.visibility = View.GONE
                }
            })
        }
    }

    /**
     * These flags are shared by all instances, so mute, preview and resume state apply across the
     * whole list.
     */
    companion object {
        var muted = false
        var previewing = false
        var resumeOnShow = false
    }

    /**
     * The icon reflects the shared muted flag, so it can be called on any item to bring it in line
     * after another item toggled mute.
     */
    fun updateVoiceIcon() {
        val resId = if (muted) R.mipmap.ic_view_video_item_voice_close
        else R.mipmap.ic_view_video_item_voice_open
        binding.voiceSwitch.setImageResource(resId)
    }
}
