/*
 * Plays a browsable stream of ringtone tracks and lets the user set the current one as the phone
 * ringtone. On view creation it fetches categories, then pages of 20 tracks from the first
 * category through the two collector classes, and playSong steps songIndex through songList,
 * fetching the next page when the page runs out. Taps on the play button, horizontal swipes on
 * playView and lifecycle callbacks drive the MusicPlayer. Setting a ringtone passes permission
 * checks, reuses a file whose path is cached in RingSettings or downloads one, then hands the path
 * to SystemUtil.setRingtone.
 */
package com.obraren.callshow.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import com.base.base.BaseFragment
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.obraren.callshow.R
import com.obraren.callshow.data.model.DiyMusicList
import com.obraren.callshow.data.model.RingClassifyList
import com.obraren.callshow.databinding.FragmentPlaySongBinding
import com.obraren.callshow.ui.dialog.PermissionStrongDialog
import com.obraren.callshow.ui.dialog.TrialCommonDialog
import com.obraren.callshow.util.SystemUtil
import com.obraren.callshow.vm.RingViewModel
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.launch
import unnamed.AdRewardHelper
import unnamed.AppPrefs
import unnamed.AppVersionHelper
import unnamed.AudioPlayer
import unnamed.ContactPermission
import unnamed.FileDownloader
import unnamed.FragmentUtil
import unnamed.MusicPlayer
import unnamed.PermissionUtil
import unnamed.RingSettings
import unnamed.StorageDirs
import unnamed.ToastHelper

class SongPlayFragment : BaseFragment<FragmentPlaySongBinding>(),
    View.OnTouchListener,
    View.OnClickListener {

    /**
     * Lazy, so the view model is first obtained when requestRingClassData runs from initView.
     */
    private val viewModel by lazy { obtainViewModel(RingViewModel::class.java) as RingViewModel }

    /**
     * Filled by RingClassCallback; only the first entry's id is ever used to fetch tracks.
     */
    internal val classifyList = mutableListOf<RingClassifyList.DataBean.ClassifyListBean>()
    /**
     * Replaced wholesale by RingListCallback on each fetched page, so it holds one page of at most
     * 20 items.
     */
    internal val songList = ArrayList<DiyMusicList.DataBean.ListBean>()
    private val player = MusicPlayer()

    /**
     * Set by playSong; the set_ring button does nothing while it is still null.
     */
    private var currentSong: DiyMusicList.DataBean.ListBean? = null

    /**
     * Raw touch coordinates from playView; only the X pair decides the swipe direction in onTouch.
     */
    private var downX: Float = 1.0f
    private var downY: Float = 1.0f
    private var moveX: Float = 1.0f
    private var moveY: Float = 1.0f
    /**
     * Page for the next getRingList request; RingListCallback increments it after each non-null
     * list, so the following fetch asks for the next page.
     */
    internal var page = 1
    /**
     * Index of the track playSong loads next; playSong advances it after loading.
     */
    private var songIndex = 1

    override fun getLayoutId() = R.layout.fragment_play_song

    override fun initView(savedInstanceState: Bundle?) {
        requestRingClassData()
        setupPlayer()
        binding.playView.setOnTouchListener(this)
        binding.playStatus.setOnClickListener(this)
        binding.setRing.setOnClickListener(this)
    }

    private fun setupPlayer() {
        // playSong never calls resume, so starting a newly loaded track relies on this auto-play
        // setting.
        player.setAutoPlay(true)
        player.setPlayListener(object : AudioPlayer.Listener {

            override fun onPlay() {
                // The callback can arrive after the host activity is finishing or gone, so the
                // binding is left untouched then.
                if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
                    return
                }
                if (SystemUtil.isSilentMode(context)) {
                    ToastHelper.showLongCustomToast("当前手机为静音状态，请开启音量")
                }

                binding.playStatus.setImageResource(R.mipmap.ic_frg_trial_ring_pause)

                // The disc turns 360 degrees per whole second, using integer division, over the
                // full duration: a 30500 ms track gives 30 turns in 30.5 s; a duration of 0 or
                // less skips the animation.
                val duration = player.getDuration()
                if (duration > 0) {
                    binding.playDisc.animate()
                        .rotationBy((360 * (player.getDuration() / 1000)).toFloat())
                        .setInterpolator(LinearInterpolator())
                        .duration = duration.toLong()
                }
            }

            override fun onPause() {
                binding.playStatus.setImageResource(R.mipmap.ic_frg_trial_ring_play)
                // Cancelling leaves the disc at its current angle; the next onPlay adds a new
                // rotation from there.
                binding.playDisc.animate().cancel()

            }

            override fun onComplete() {}

            override fun onStop() {}

            override fun onError() {}
        })
    }

    internal fun playSong() {
        if (songList.isEmpty()) {
            return
        }
        // The limit of 20 matches the page size requested in requestRingListData; with a 12-item
        // page the wrap happens at 12. After the refetch, RingListCallback calls playSong again.
        if (songIndex >= 20 || songIndex >= songList.size) {
            songIndex = 1
            requestRingListData()
            return
        }
        currentSong = songList[songIndex]
        Glide.with(requireActivity()).asBitmap().load(currentSong?.imgurl).fitCenter()
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.playImg)
        binding.playSinger.text = currentSong?.singer
        binding.playTitle.text = currentSong?.title
        binding.playStatus.setImageResource(R.mipmap.ic_frg_trial_ring_pause)
        // Reset clears the previous track before the new data source is set.
        player.reset()
        player.setDataSource(songList[songIndex].audiourl)
        player.setVolume(1.0f, 1.0f)

        // Advancing after loading means the next call, from a swipe or a page wrap, moves on to
        // the following track.
        songIndex += 1
    }

    /**
     * 请求"资源分类列表"
     */
    private fun requestRingClassData() {
        // Each value the flow emits is handed to RingClassCallback, which starts the track fetch
        // in turn.
        launch {
            viewModel.getRingClassifyList().collect(RingClassCallback(this@SongPlayFragment))
        }
    }

    /**
     * 根据分类id，检索出分类id中的资源列表
     */
    internal fun requestRingListData() {
        launch {
            // Without categories there is no id to fetch by, so nothing is requested.
            if (classifyList.isEmpty()) {
                return@launch
            }
            // Every new page starts playback at index 1, whatever value the caller left in
            // songIndex.
            songIndex = 1
            // The `!!` throws if the first category has no id.
            viewModel.getRingList(classifyList[0].id!!, page, 20)
                .collect(RingListCallback(this@SongPlayFragment))
        }
    }


    override fun onPause2() {
        super.onPause2()
        // Playback pauses whenever the fragment pauses; onStart2 resumes it if a track is
        // prepared.
        player.pause()
    }

    override fun onResume2() {
        super.onResume2()
    }

    override fun onStart2() {
        super.onStart2()
        if (player.isPrepared()) {
            player.resume()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.play_status -> {

                // Toggles playback on the current track; the icon is set before the player call.
                if (player.isPlaying()) {
                    binding.playStatus.setImageResource(R.mipmap.ic_frg_trial_ring_pause)
                    player.pause()
                } else {
                    binding.playStatus.setImageResource(R.mipmap.ic_frg_trial_ring_play)
                    player.resume()
                }

            }
            R.id.set_ring -> {
                // The elvis return makes the button a no-op until the first track has loaded.
                startSetRing(currentSong ?: return)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here and not used afterwards.
        player.release()
    }

    override fun onStop() {
        super.onStop()
        if (player.isPrepared()) {
            player.pause()
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                moveX = event.x
                moveY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // A swipe needs more than 20 px between the down point and the last move point; a
                // right swipe plays the track at songIndex.
                if ((moveX - downX) > 0.0f && abs(moveX - downX) > 20.0f) {
                    if (songIndex - 1 < 0) {
                        ToastHelper.showLongCustomToast("当前是第一首")
                        return true
                    }
                    // 向右滑动
                    playSong()
                } else if ((moveX - downX) < 0.0f && abs(moveX - downX) > 20.0f) {
                    // 向左滑动
                    songIndex++
                    if (songIndex > songList.size) {
                        // A left swipe past the end, e.g. songIndex 20 becoming 21 on a 20-item
                        // page, sets 0 and refetches; requestRingListData sets it back to 1 before
                        // fetching.
                        songIndex = 0
                        requestRingListData()
                    } else {
                        // songIndex was already advanced once above, e.g. from 3 to 4, so playSong
                        // loads songList[4] and leaves songIndex at 5.
                        playSong()
                    }
                }
            }

        }
        // Returning true keeps delivering the gesture's MOVE and UP events to this listener.
        return true
    }

    /**
     * 开始设置铃声
     */
    private fun startSetRing(bean: DiyMusicList.DataBean.ListBean) {
        // Without the permissions PermissionUtil checks, only the permission dialog is shown and
        // no ringtone is set.
        if (!PermissionUtil.hasPermissions(activity)) {
            PermissionStrongDialog(PermissionStrongDialog.getDefaultType(), this).showDialog(parentFragmentManager)
        } else {
            trySetAsRingtone(bean)
        }
    }

    /**
     * 判断文件是否存在
     */
    private fun isRingFileReady(id: String?): Boolean {
        // True only for a non-empty id and a non-empty path stored under the "ringId" key that
        // names an existing regular file.
        if (!TextUtils.isEmpty(id)) {
            val filePath = RingSettings.getString("ringId")
            if (!TextUtils.isEmpty(filePath)) {
                val file = File(filePath)
                if (file.isFile && file.exists()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 设置当前铃声，先下载，后设置铃声
     */
    private fun setAsRingtone(bean: DiyMusicList.DataBean.ListBean?) {
        if (isRingFileReady(bean?.id)) {
            // The path is read back under the track's own id, the key applyRingFile writes.
            val filePath = RingSettings.getString(bean?.id!!)
            if (SystemUtil.setRingtone(requireContext(), filePath)) {
                ToastUtils.showShort("设置成功")
            } else {
                ToastUtils.showShort("设置失败，请重试")
            }
            return
        }
        // A title "A/B" yields "<ringDir>/<versionName>-A_B.aac"; path separators in the title are
        // replaced so they cannot add directories. A null title becomes the text "null" through
        // string concatenation.
        val fileName =
            StorageDirs.getRingDir() + File.separator + AppVersionHelper.getVersionName(
                requireContext(),
                requireContext().packageName
            ) + "-" + bean?.title?.replace('/', '_')?.replace('\\', '_') + ".aac"
        // The file is applied on the UI thread because it touches views and shows dialogs; a null
        // file ends the flow silently.
        FileDownloader.download(bean?.audiourl, fileName) { file ->
            if (file != null) {
                requireActivity().runOnUiThread {
                    applyRingFile(file, bean, this)
                }
            }
        }
    }

    /**
     * 弹出"权限请求对话框"处理逻辑
     */
    private fun showSettingPermissionRequest(bean: DiyMusicList.DataBean.ListBean?) {
        // A denial records the current time, which trySetAsRingtone checks before asking again.
        AdRewardHelper.PermissionBuilder.permissions(ContactPermission.getStoragePermissions())
            .setCallback(object : AdRewardHelper.PermissionCallback {
                override fun onGranted() {
                    setAsRingtone(bean)
                }

                override fun onDenied() {
                    AppPrefs.setPermissionDeniedTime(System.currentTimeMillis())
                }
            })
            .request(requireActivity())
    }

    /**
     * 设置铃声
     */
    private fun trySetAsRingtone(bean: DiyMusicList.DataBean.ListBean?) {
        // Without a host activity, no permission check or dialog is attempted.
        if (FragmentUtil.getHostActivity(this) == null) {
            return
        }
        // 两天内拒绝过权限则只提示
        if (System.currentTimeMillis() - AppPrefs.getPermissionDeniedTime() < 172800000L) {
            // 172800000 ms is 2 × 24 × 60 × 60 × 1000, i.e. 48 hours since the last recorded
            // denial.
            ToastUtils.showLong("请前往系统设置开启来电秀的必要权限")
            return
        }

        // With storage permission already granted, the rationale dialog is skipped.
        if (ContactPermission.hasStoragePermission(requireActivity())) {
            setAsRingtone(bean)
            return
        }

        // This rationale dialog only starts the system permission request when the positive button
        // is pressed.
        val dialog = AlertDialog.Builder(requireActivity())
            .setIcon(R.mipmap.ic_launcher)
            .setTitle("温馨提示")
            .setMessage(
                "设置当前铃声，需获取您的存储权限。\n" +
                        "获取存储权限：\n" +
                        "用于数据存储，存储来电秀视频、音乐等内容到手机\n" +
                        "若您已授权或不同意获取相关权限，可忽略此提示。"
            )
            .setPositiveButton("获取权限") { _, _ ->
                showSettingPermissionRequest(bean)
            }
            .setNegativeButton("忽略") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        dialog.show()
    }

    /**
     * 下载完成后设置铃声，如果设置成功，弹出对话框，否则提示"设置失败"
     */
    private fun applyRingFile(
        file: File,
        bean: DiyMusicList.DataBean.ListBean?,
        fragment: SongPlayFragment
    ) {
        if (file.isFile && file.exists()) {
            // The id-to-path mapping lets setAsRingtone find this file by track id later; `!!`
            // throws if the bean or its id is null.
            RingSettings.putString(bean!!.id!!, file.absolutePath)

            if (SystemUtil.setRingtone(fragment.requireContext(), file.absolutePath)) {
                //设置成功后弹出对话框
                TrialCommonDialog.newInstance(2)
                    .showDialog(childFragmentManager)
            } else {
                ToastUtils.showShort("设置失败，请重试")
            }
        } else {
            ToastUtils.showShort("设置失败，请重试")
        }
    }

    companion object {

        /**
         * The tag text does not match the class name.
         */
        const val TAG = "ShowMineFragment"

        /**
         * No arguments are set on the new instance.
         */
        fun newInstance() = SongPlayFragment().apply {}
    }
}
