/*
 * Shows themes as a vertical pager that snaps to one page at a time, and lets the user set the
 * visible theme as call show, video wallpaper or ringtone. A single VideoPlayerView is moved into
 * whichever page settles in view. A set action first saves the visible theme into the view model,
 * may play an ad through an AdWorker, and then runs startSetByType, which requests permissions and
 * calls the view model. The view model's Boolean LiveData results come back to the
 * onCallShowSaved, onWallpaperSaved and onRingSaved handlers. A Lottie overlay shows while a set
 * runs and is hidden by hideSetLoading on results, denials and activity results.
 * viewModel.themeListData is the one list shared by the adapter, the scroll listener and the
 * tracking helpers, and layout-manager positions index directly into it.
 */
package com.obraren.callshow.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.base.AppCore
import com.base.base.SimpleFragment
import com.base.channel.ChannelConfig
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.test.rommatch.dialog.PermissionRetainDialog
import com.obraren.callshow.App
import com.obraren.callshow.R
import com.obraren.callshow.common.AdManager
import com.obraren.callshow.data.model.ThemeData
import com.obraren.callshow.data.repository.CallShowDataRepository
import com.obraren.callshow.databinding.DialogSetThemeSelectBinding
import com.obraren.callshow.databinding.FragmentThemeShowBinding
import com.obraren.callshow.ui.activity.ContactSelectActivity
import com.obraren.callshow.ui.adapter.ThemeDetailsAdapter
import com.obraren.callshow.ui.dialog.ClearCallShowDialog
import com.obraren.callshow.ui.dialog.CommonSetSuccessDialog
import com.obraren.callshow.ui.dialog.IsSetThemeDialog
import com.obraren.callshow.ui.dialog.LoadingDialog
import com.obraren.callshow.ui.dialog.PermissionDisagreeTipsDialog
import com.obraren.callshow.ui.dialog.PermissionStrongDialog
import com.obraren.callshow.ui.media.VideoPlayerView
import com.obraren.callshow.ui.view.LoadFailView
import com.obraren.callshow.ui.view.VideoItemView
import com.obraren.callshow.util.SystemUtil
import com.obraren.callshow.vm.ThemeListViewModel
import com.obraren.callshow.vm.ThemeShowViewModel
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.wallpapersdk.service.VideoWallpaperService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.AdConfig
import unnamed.AdTracker
import unnamed.AppPrefs
import unnamed.CallShowCleaner
import unnamed.CallShowDialogHelper
import unnamed.CallShowRingHelper
import unnamed.ContactChecker
import unnamed.ContactPermission
import unnamed.CoroutineDispatchers
import unnamed.CurrentTheme
import unnamed.EventBusHelper
import unnamed.FragmentUtil
import unnamed.PermissionBuilder
import unnamed.PermissionRecord
import unnamed.PermissionUtil
import unnamed.PopupHelper
import unnamed.SetThemeGuide
import unnamed.ThemeNavigator
import unnamed.ToastHelper
import unnamed.WallpaperHelper

/**
 * 主题详情页
 */
class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>(R.layout.fragment_theme_show) {

    /**
     * Loads only while the shared list is still empty, so this never fetches extra pages once any
     * data is present; setupRecyclerView calls it for the "116662597999999999" class, and the
     * themeList observer then fills the list.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        if (viewModel.themeListData.isNullOrEmpty()){
            viewModel.loadData()
        }
    }

    companion object {

        /**
         * Passed to WallpaperHelper.setVideoWallpaper and matched in onActivityResult, which
         * checks whether the wallpaper service is running to decide success.
         */
        const val REQUEST_CODE_WALLPAPER = 1000
        /**
         * Matched in onActivityResult, which retries viewModel.setRing once write-settings
         * permission is present and otherwise asks the user through showPermissionDialog.
         */
        const val REQUEST_CODE_RING_PERMISSION = 1001

        @JvmStatic
        fun newInstance(themeClass: String, position: Int): ThemeShowFragment {

            return ThemeShowFragment().apply {
                arguments = Bundle().apply {
                    putString("class", themeClass)
                    putInt("position", position)
                }
            }
        }
    }

    //主题列表布局管理器
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Built in setupRecyclerView over viewModel.themeListData itself, not a copy, so every addAll
     * on that list must be followed by a matching notify call.
     */
    private lateinit var themeDetailsAdapter: ThemeDetailsAdapter

    /**
     * Dismissed by the player's load-complete listener set in onPageShow.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Keeps requestCallPermissionSetCallShow from starting a second permission flow while one is
     * open; each callback of requestCallPermission and the explanation dialog's ignore button set
     * it back to false.
     */
    private var permissionRequesting = false

    /**
     * Created on first access, which happens in initView through readArguments.
     */
    private val viewModel by lazy { getViewModel(ThemeShowViewModel::class.java) }

    //底部弹窗
    private lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * One player for the whole pager. It is built on the application context, re-parented into the
     * visible page by onPageShow, and stopped and released in onDestroy.
     */
    private lateinit var videoPlayerView: VideoPlayerView

    /**
     * Holds the ad for the current set action; showSetShowAd destroys any earlier worker before
     * replacing it, and onDestroy destroys the last one.
     */
    private lateinit var mSetShowAdWorker: AdWorker

    //是否首次加载数据
    private var firstLoad = true

    /**
     * Tracking name passed to AdTracker; setPageName replaces it with "首页-推荐" when the class is
     * the hot tab, before any tracking in setupRecyclerView runs.
     */
    private var pageName = "视频详情页"

    /**
     * Order matters: the arguments must be read before setupRecyclerView, because the list source
     * and the start position depend on them. The observers come after that, so the adapter already
     * exists when data arrives.
     */
    override fun initView() {
        // Retry from the fail view reloads and shows the spinner; the reloaded list arrives
        // through the themeList observer below.
        binding.cvRefresh.setOnRefreshListener(object : LoadFailView.OnRefreshListener() {
            override fun onRefresh() {
                viewModel.loadData()
                binding.cvRefresh.showLoading()
            }
        })

        readArguments()
        setupRecyclerView()

        // Handles three cases. If the first emission is empty, the fail view is shown. If the
        // first emission arrives while the list is still empty, it is inserted, the pager scrolls
        // to the saved position and the page is bound. Otherwise the emission is appended.
        // Example: with 10 items present and 5 arriving, addAll makes the size 15, and
        // notifyItemRangeInserted(15 - 5, 5) inserts at 10.
        viewModel.themeList.observe(this, Observer { list ->
            if (firstLoad && list.isNullOrEmpty()) {
                // firstLoad is cleared here, so a later successful retry goes to the append branch
                // at the end and is inserted without the initial scroll.
                binding.cvRefresh.showLoadFail()
                firstLoad = false
                return@Observer
            }
            // Reached only when setupRecyclerView left the list empty, which happens for the hot
            // tab, the "116662597999999999" class or an empty ThemeListViewModel.themeList.
            if (firstLoad && viewModel.themeListData.isNullOrEmpty()) {
                firstLoad = false
                viewModel.themeListData.addAll(list)
                themeDetailsAdapter.notifyItemRangeInserted(0, list.size)
                binding.recyclerViewTheme.scrollToPosition(viewModel.position)
                // The 100 ms delay gives the RecyclerView a layout pass after scrollToPosition, so
                // findFirstVisibleItemPosition and findViewByPosition return the target page
                // rather than a stale one.
                launch {
                    delay(100)
                    val position = layoutManager.findFirstVisibleItemPosition()
                    onPageShow(layoutManager.findViewByPosition(position) as? VideoItemView, position)
                }
                return@Observer
            }
            viewModel.themeListData.addAll(list)
            themeDetailsAdapter.notifyItemRangeInserted(viewModel.themeListData.size - list.size, list.size)
        })

        // The view model signals that permissions are needed; the overlay is hidden first because
        // permission dialogs follow.
        viewModel.requestPermission.observe(this, Observer {
            hideSetLoading()
            requestCallPermissionSetCallShow()
        })

        // Each result LiveData carries a Boolean success flag that the matching handler below
        // turns into tracking, messages and follow-up steps.
        viewModel.setCallShowResult.observe(this, Observer {
            onCallShowSaved(granted = it)
        })

        viewModel.setWallpaperResult.observe(this, Observer {
            onWallpaperSaved(granted = it)
        })

        viewModel.setRingResult.observe(this, Observer {
            onRingSaved(granted = it)
        })

        AdTracker.onPageShow(pageName, "")
    }

    /**
     * On success, only tracking runs, on the IO dispatcher, with set type 5 (ringtone in the
     * startSetByType numbering). On failure, a toast is shown.
     */
    private fun onRingSaved(granted: Boolean) {
        hideSetLoading()
        if(granted){
            launch(CoroutineDispatchers.io()) {
                AdTracker.onShowSetResult(viewModel.currentTheme, AppPrefs.isAutoViewSet(), pageName, layoutManager.findFirstVisibleItemPosition(), true, 5)
            }
        } else {
            ToastUtils.showLong("设置铃声失败")
        }
    }

    /**
     * On success, the theme's video path and mute flag go to WallpaperHelper with
     * REQUEST_CODE_WALLPAPER. Its callback starts VideoWallpaperService and finishes the given
     * activity with RESULT_OK, and the final check happens in onActivityResult. The wallpaper-set
     * preference is written whatever the outcome.
     */
    private fun onWallpaperSaved(granted: Boolean) {
        hideSetLoading()
        if (granted) {
            AdTracker.onShowSetResult(viewModel.currentTheme, AppPrefs.isAutoViewSet(), pageName, layoutManager.findFirstVisibleItemPosition(), true, 4)
            WallpaperHelper.setVideoWallpaper(CurrentTheme.getVideoPath(viewModel.currentTheme.getTitle()), viewModel.isWallpaperMute(), this, REQUEST_CODE_WALLPAPER) { activity ->
                VideoWallpaperService.start(requireContext())
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        } else {
            AdTracker.onShowSetResult(viewModel.currentTheme, AppPrefs.isAutoViewSet(), pageName, layoutManager.findFirstVisibleItemPosition(), false, 4)
            ToastUtils.showLong("设置壁纸失败")
        }
        AppPrefs.isWallpaperSet(true)
    }

    /**
     * On success, the ringtone is applied only when the theme ring was chosen. The global ring
     * name and CurrentTheme change only when no contacts were picked, so a contact-only set leaves
     * the default theme alone. The visible page is then rebound so its label can switch to "当前主题",
     * and event 602 is posted through EventBusHelper.
     */
    private fun onCallShowSaved(granted: Boolean) {
        hideSetLoading()
        if (granted) {
            trackSetResult(true)
            if (viewModel.useThemeRing) {
                if (viewModel.selectedContacts.isEmpty()) {
                    AppPrefs.putString("currentRingName", viewModel.currentTheme.getTitle())
                }
                SystemUtil.setRingtone(requireContext(), viewModel.currentTheme.getRingtone())
            }
            if (viewModel.selectedContacts.isEmpty()) {
                CurrentTheme.setCurrentTheme(viewModel.currentTheme)
            }
            val position = layoutManager.findFirstVisibleItemPosition()
            if (layoutManager.findViewByPosition(position) is VideoItemView) {
                onPageShow(layoutManager.findViewByPosition(position) as VideoItemView, position)
            }
            EventBusHelper.post(602)
            // The success dialog needs requireActivity, so it is skipped when FragmentUtil.takeIf
            // rejects this fragment.
            FragmentUtil.takeIf(this) ?: return
            CommonSetSuccessDialog(3, requireActivity()).show()
        } else {
            trackSetResult(false)
            ToastUtils.showLong("设置来电秀失败")
        }
        // The per-attempt choices are reset on both outcomes, so the next attempt starts with no
        // contacts and the theme ring enabled.
        viewModel.selectedContacts.clear()
        viewModel.useThemeRing = true
    }

    /**
     * The overlay is shown before the view model call so it is visible for the whole save;
     * setCallShowResult hides it again.
     */
    private fun setCallShowTheme() {
        showSetAnimation(3)
        viewModel.setCallShow()
    }

    private fun setWallpaper() {
        viewModel.setWallpaper()
    }

    /**
     * Opens the contact picker with "ring" set to true; the picked contacts come back under
     * REQUEST_CONTACT_SELECT in onActivityResult and fill viewModel.selectedContacts.
     */
    private fun showContactSelect() {
        startActivityForResult(ActivityNavigator.createIntent(requireActivity(), ContactSelectActivity::class.java, "ring" to true), ContactSelectActivity.REQUEST_CONTACT_SELECT)
    }

    /**
     * Keeps the static page name used by CommonSetSuccessDialog in step with this fragment's
     * tracking name.
     */
    private fun setPageName(mPageName: String) {
        CommonSetSuccessDialog.setCurrentPageName(mPageName)
        pageName = mPageName
    }

    /**
     * A missing "class" becomes an empty string and a missing "position" becomes 0; with no
     * arguments at all, the view model keeps its own defaults.
     */
    private fun readArguments() {
        arguments?.let {
            viewModel.themeClass = it.getString("class", "")
            viewModel.position = it.getInt("position")
        }
    }

    /**
     * Builds the player, the loading dialog and the layout manager, then picks the first contents
     * of the shared list. For the hot tab, the two special class ids or an empty
     * ThemeListViewModel.themeList, the list starts empty, except that the "1166625978888888" id
     * copies collectList and turns off load-more. Any other class copies the filtered
     * showThemeList. The adapter always wraps viewModel.themeListData.
     */
    private fun setupRecyclerView() {
        FragmentUtil.takeIf(this) ?: return
        loadingDialog = LoadingDialog(requireActivity(), "", true)
        // The application context keeps the shared player independent of the host activity;
        // onDestroy stops and releases it explicitly.
        videoPlayerView = VideoPlayerView(AppCore.getApplication())
        layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerViewTheme.layoutManager = layoutManager
        setPageName(if (viewModel.themeClass == CurrentTheme.getTabHotTheme()) "首页-推荐" else "视频详情页")
        // Only the final else branch builds the list from ThemeListViewModel.showThemeList; every
        // other case fills from collectList, from onLoadMore or from the themeList observer.
        if (ThemeListViewModel.themeList.isEmpty() || viewModel.themeClass == "1166625978888888" || viewModel.themeClass == "116662597999999999" || viewModel.themeClass == CurrentTheme.getTabHotTheme()) {
            if (viewModel.themeClass == "116662597999999999") {
                themeDetailsAdapter = ThemeDetailsAdapter(viewModel.themeListData, requireActivity(), viewModel.position)
                onLoadMore()
            } else if (viewModel.themeClass == "1166625978888888") {
                //收藏
                viewModel.themeListData.addAll(ThemeListViewModel.collectList)
                viewModel.canLoadMore = false
                themeDetailsAdapter = ThemeDetailsAdapter(viewModel.themeListData, requireActivity(), viewModel.position)
                binding.recyclerViewTheme.scrollToPosition(viewModel.position)
            } else {
                themeDetailsAdapter = ThemeDetailsAdapter(viewModel.themeListData, requireActivity(), viewModel.position)
            }
        } else {
            // Keeps non-null entries whose type is 1, 2, 3 or 8 and that are not local. Example: a
            // local type-2 entry is dropped, a remote type-8 entry is kept and a type-5 entry is
            // dropped. The saved position then indexes this filtered list.
            var mList = ArrayList<ThemeData>()
            for (data in ThemeListViewModel.showThemeList) {
                var isVideo = false
                if (data != null) {
                    isVideo = data.getType() == 1 ||
                            data.getType() == 2 ||
                            data.getType() == 3 ||
                            data.getType() == 8
                }
                if (isVideo&&!data!!.isLocal()) {
                    mList.add(data)
                }
            }

            viewModel.themeListData.addAll(mList)
            themeDetailsAdapter = ThemeDetailsAdapter(viewModel.themeListData, requireActivity(), viewModel.position)
            binding.recyclerViewTheme.scrollToPosition(viewModel.position)
        }
        // Marks the adapter as the recommend feed when the class equals the hot tab, using the
        // same test as setPageName above.
        themeDetailsAdapter.setIsRecommend(viewModel.themeClass == CurrentTheme.getTabHotTheme())
        // The adapter reports when a page covers the screen, and that page is bound through the
        // same onPageShow used by the scroll listener.
        themeDetailsAdapter.setOnPositionCoverListener(object : ThemeDetailsAdapter.OnPositionCoverListener {
            override fun onPositionCover(videoItemView: VideoItemView, position: Int) {
                onPageShow(videoItemView, position)
            }
        })
        // Child clicks are dispatched by view id. The ring, wallpaper and set-show buttons,
        // including their preview and trial variants, all check contact and storage permission
        // first. A null context is treated as passing.
        themeDetailsAdapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                // Both back buttons finish the host activity rather than popping the fragment.
                R.id.view_video_item_back, R.id.item_advertisement_back -> {
                    FragmentUtil.takeIf(this) ?: return@setOnItemChildClickListener
                    requireActivity().finish()
                }
                // The ringtone goes through the ad flow with type 5; a failed permission check
                // only shows a toast.
                R.id.view_video_item_ring, R.id.view_video_item_ring_trial -> {

                    AdTracker.onClick(pageName, "铃声", "")
                    val ctx = context
                    if (ctx == null || ContactChecker.checkContactStoragePresmission(ctx)) {
                        showSetShowAd(5)
                    } else {
                        ToastUtils.showLong("铃声设置失败，请检查网络")
                    }
                }
                // The wallpaper goes through the ad flow with type 4.
                R.id.view_video_item_wallpaper, R.id.view_video_item_wallpaper_trial -> {
                    AdTracker.onClick(pageName, "壁纸", "")
                    val ctx = context
                    if (ctx == null || ContactChecker.checkContactStoragePresmission(ctx)) {
                        showSetShowAd(4)
                    } else {
                        ToastUtils.showLong("壁纸设置失败，请检查网络")
                    }
                }
                // The call show goes through onSetCallShowClicked, which chooses between the
                // first-time ad, a direct set and the type-3 ad.
                R.id.view_video_item_set_show, R.id.view_video_item_set_show_preview, R.id.view_video_item_set_show_preview_contianer_trial -> {
                    AdTracker.onClick(pageName, "设为来电秀", "")
                    val ctx = context
                    if (ctx == null || ContactChecker.checkContactStoragePresmission(ctx)) {
                        onSetCallShowClicked()
                    } else {
                        ToastUtils.showLong("来电秀设置失败，请检查网络")
                    }
                }
                // The answer and hang-up buttons save the visible theme and stop there when it
                // already equals CurrentTheme. Otherwise, confirming IsSetThemeDialog runs the
                // same path as the set-show button.
                R.id.view_video_item_answer, R.id.view_video_item_hangup -> {
                    FragmentUtil.takeIf(this) ?: return@setOnItemChildClickListener
                    saveCurrentTheme()
                    if (CurrentTheme.getCurrentTheme() != null && CurrentTheme.getCurrentTheme() == viewModel.currentTheme) {
                        return@setOnItemChildClickListener
                    }
                    val likeDialog = IsSetThemeDialog(requireContext())
                    likeDialog.getBinding().btnSureSet.setOnClickListener {
                        likeDialog.dismiss()
                        AdTracker.onClick(pageName, "设为来电秀", "")
                        val ctx = context
                        if (ctx == null || ContactChecker.checkContactStoragePresmission(ctx)) {
                            onSetCallShowClicked()
                        } else {
                            ToastUtils.showLong("来电秀设置失败，请检查网络")
                        }
                    }
                }
            }
        }
        themeDetailsAdapter.setLayoutManager(layoutManager)
        // PagerSnapHelper makes each fling settle on a single full page, which lets the first
        // visible position stand for the page in view throughout this class.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerViewTheme)
        // Three off-screen pages are kept bound, so swiping back a short distance reuses the
        // existing views.
        binding.recyclerViewTheme.setItemViewCacheSize(3)
        // When scrolling settles, an out-of-range position is ignored and the player is paused on
        // detail-ad entries, since ad pages do not host it. Otherwise the landed VideoItemView is
        // bound and the swipe is tracked.
        binding.recyclerViewTheme.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val load = layoutManager.findFirstVisibleItemPosition()
                    if (load < 0 || load >= viewModel.themeListData.size) {
                        return
                    }
                    if (viewModel.themeListData.isNotEmpty() && viewModel.themeListData[load].isDetailsAd()) {
                        videoPlayerView.pause()
                        return
                    }
                    if (layoutManager.findViewByPosition(load) is VideoItemView) {
                        val videoItemView = layoutManager.findViewByPosition(load) as VideoItemView?
                        onPageShow(videoItemView, load)
                    }
                    AdTracker.onClick(pageName, "滑动切换", "")
                }
            }
        })
        AdTracker.onPageShow(pageName, "")
        binding.recyclerViewTheme.adapter = themeDetailsAdapter
    }

    //保存当前可见位置的主题
    private fun saveCurrentTheme() {
        // When nothing is laid out, the position is -1 and this toasts and leaves currentTheme as
        // it was, so callers go on with the previously saved theme.
        val load = layoutManager.findFirstVisibleItemPosition()
        if (load < 0 || load >= viewModel.themeListData.size) {
            ToastUtils.showLong("设置失败")
            return
        }
        viewModel.currentTheme = viewModel.themeListData[load]
    }

    /**
     * Binds one page: it updates the set-show labels, records tracking and moves the shared player
     * into the page. The player is not moved when it already holds this theme's data. For
     * non-video themes, the player is detached and not re-added.
     */
    private fun onPageShow(page: VideoItemView?, load: Int) {
        page ?: return
        val videoTvAfter = page.findViewById<TextView>(R.id.view_video_item_set_show_preview)
        // For the isShenMaTask channel, the preview label is hidden, but its text is still updated
        // below.
        if (ChannelConfig.isShenMaTask){
            videoTvAfter.visibility= View.INVISIBLE
        }
        val videoData = viewModel.themeListData[load]
        val themeList = viewModel.themeListData
        if (themeList.isNullOrEmpty()) {
            return
        }
        // The label reads "当前主题" when this entry equals the global current theme, and "设为来电秀"
        // otherwise.
        if (CurrentTheme.getCurrentTheme() != null && videoData == CurrentTheme.getCurrentTheme()) {
            page.findViewById<TextView>(R.id.view_video_item_set_show).text = "当前主题"
            videoTvAfter.text = "当前主题"
            if (ChannelConfig.isShenMaTask){
                val videoTv = page.findViewById<TextView>(R.id.view_video_item_set_show_preview_trial)
                videoTv.text="当前主题"
            }
        } else {
            page.findViewById<TextView>(R.id.view_video_item_set_show).text = "设为来电秀"
            videoTvAfter.text = "设为来电秀"
            if (ChannelConfig.isShenMaTask){
                val videoTv = page.findViewById<TextView>(R.id.view_video_item_set_show_preview_trial)
                videoTv.text="设为来电秀"
            }
        }
        // Detail-ad entries play muted and theme videos play with sound.
        videoPlayerView.setIsMute(videoData.isDetailsAd())
        trackThemeShow(load)
        launch(CoroutineDispatchers.io()) {
            trackSlideTheme(load)
        }
        // When the player already holds this data, the page is left alone so playback is not
        // restarted or re-attached.
        if (videoPlayerView.isSameData(videoData)) {
            return
        }
        // A View can have only one parent, so the player must be removed from the previous page
        // before addView below; reset then clears this page's earlier state.
        videoPlayerView.pause()
        page.setPlayerView(videoPlayerView)
        (videoPlayerView.parent as? ViewGroup)?.removeView(videoPlayerView)
        page.reset()
        if (!videoData.isVideo()) {
            return
        }
        val videoContainer = page.findViewById<View>(R.id.view_video_item_video_parent) as ViewGroup
        videoContainer.addView(videoPlayerView)
        // The loading dialog is closed when the video finishes loading.
        videoPlayerView.setLoadCompleteListener {
            loadingDialog.dismiss()
        }
        //页面不可见时不自动播放
        if (!isFragmentVisible())
            // While the fragment is hidden, the video is loaded without starting;
            // doFragmentVisible resumes it later.
            videoPlayerView.setAutoPlay(false)

        videoPlayerView.play(videoData, load)
        AdTracker.onClick(pageName, "播放视频", "")
    }

    //跟踪主题展示
    private fun trackThemeShow(position: Int) {
        if (position >= viewModel.themeListData.size)
            return

        val theme = viewModel.themeListData[position]
        AdTracker.onShowTheme(theme, position, "详情页")
    }

    //跟踪主题滑动切换
    private fun trackSlideTheme(position: Int) {
        if (position < 0 || position >= viewModel.themeListData.size)
            return

        val theme = viewModel.themeListData[position]

        AdTracker.runEvent { paramMap ->
            paramMap["cs_app_template_type"] = if (theme.isVideo()) 1 else 2
            paramMap["cs_app_category_name"] = theme.getTemplateTypeName()
            paramMap["cs_app_template_name"] = theme.getTitle()
            paramMap["cs_app_template_id"] = theme.getId()
            paramMap["cs_app_template_index"] = position
            paramMap["cs_app_template_source"] = ThemeListViewModel.getTabName()
        }
    }

    //跟踪设置结果
    private fun trackSetResult(makeResult: Boolean) {
        //用户主动选择的联系人
        if (viewModel.selectedContacts.isNotEmpty()) {
            if (makeResult) {
                AdTracker.runEventEnd(action = {
                    it["cs_app_is_make_result"] = makeResult
                    it["cs_app_template_type"] = if (this@ThemeShowFragment.viewModel.currentTheme.isVideo()) 1 else 2
                    it["cs_app_category_name"] = this@ThemeShowFragment.viewModel.currentTheme.getTemplateTypeName() ?: ""
                    it["cs_app_template_name"] = this@ThemeShowFragment.viewModel.currentTheme.getTitle()
                    it["cs_app_template_id"] = this@ThemeShowFragment.viewModel.currentTheme.getId()
                    it["cs_app_template_index"] = this@ThemeShowFragment.viewModel.position
                    it["cs_app_template_source"] = ThemeListViewModel.getTabName()
                    it["cs_app_normal_video"] = false
                    it["cs_app_contact_amount"] = this@ThemeShowFragment.viewModel.selectedContacts.size
                    it["cs_app_normal_ring"] = this@ThemeShowFragment.viewModel.useThemeRing
                })

            } else {
                AdTracker.runEnd { it["app_setup_reason"] = 3 }
            }
        } else {
            if (makeResult) {
                AdTracker.runEventEnd(action = {
                    it["cs_app_is_make_result"] = makeResult
                    it["cs_app_template_type"] = if (this@ThemeShowFragment.viewModel.currentTheme.isVideo()) 1 else 2
                    it["cs_app_category_name"] = this@ThemeShowFragment.viewModel.currentTheme.getTemplateTypeName() ?: ""
                    it["cs_app_template_name"] = this@ThemeShowFragment.viewModel.currentTheme.getTitle()
                    it["cs_app_template_id"] = this@ThemeShowFragment.viewModel.currentTheme.getId()
                    it["cs_app_template_index"] = this@ThemeShowFragment.viewModel.position
                    it["cs_app_template_source"] = ThemeListViewModel.getTabName()
                    it["cs_app_normal_video"] = false
                })
            } else {
                AdTracker.runEnd { it["app_setup_reason"] = 3 }
            }
        }
    }

    /**
     * 请求设置来电秀需要的权限
     */
    private fun requestCallPermissionSetCallShow() {
        // Running below Android M needs no runtime permission, so that branch opens the selection
        // dialog directly.
        if (permissionRequesting) {
            return
        }
        launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionRequesting = true
                if (ChannelConfig.isShenMaTask) {
                    permissionRequesting = false
                    // For the isShenMaTask channel, a denial records a click time (see
                    // requestCallPermission onDenied). Within 172800000 ms (48 hours) of it, only
                    // a toast is shown instead of asking again.
                    if (System.currentTimeMillis() - AppPrefs.getClickTime() < 172800000){
                        ToastUtils.showLong("请前往系统设置开启来电秀的必要权限")
                        return@launch
                    }
                    // The AlertDialog needs a live activity, so nothing is shown when it is
                    // missing, destroyed or finishing.
                    if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
                        // When permissions are already granted, the explanation is skipped and the
                        // user goes straight to the selection sheet.
                        if (ContactPermission.hasSystemPermission(requireActivity())) {
                            permissionRequesting = false
                            showSetThemeSelectDialog()
                            return@launch
                        }
                        AlertDialog.Builder(requireActivity())
                            .setIcon(R.mipmap.ic_launcher)//设置标题的图片
                            .setTitle("温馨提示")//设置对话框的标题
                            .setMessage("设置当前浏览视频为来电秀，需获取您的存储权限、通讯录权限、拨打电话权限。\n\n" +
                                    "获取存储权限：\n" +
                                    "用于数据存储，存储来电秀视频、音乐等内容到手机\n\n" +
                                    "获取通讯录权限：\n" +
                                    "用于来电秀音频铃声功能，修改通讯录中联系人的默认铃声\n\n" +
                                    "获取拨打电话权限：\n" +
                                    "用于来电秀功能的通话接听或挂断功能\n\n" +
                                    "若您已授权或不同意获取相关权限，可忽略此提示。")
                            .setPositiveButton("获取权限") { _, _ ->
                                requestCallPermission()
                            }
                            .setNegativeButton("忽略") { dialog, _ ->
                                permissionRequesting = false
                                dialog.dismiss()
                            }
                            .create().show()
                    }
                } else {
                    // Other channels skip the explanation dialog and request directly.
                    requestCallPermission()
                }
            } else {
                permissionRequesting = false
                showSetThemeSelectDialog()
            }
        }
    }

    /**
     * Runs after the ring permissions are granted. Write-settings is checked separately because
     * runtime requests cannot grant it; without it PermissionStrongDialog opens, and with it the
     * overlay shows and viewModel.setRing runs.
     */
    private fun requestRingPermission() {
        FragmentUtil.takeIf(this) ?: return
        PermissionBuilder.Builder.setPermissions(ContactPermission.getRingPermissions())
            .setRequestCallback(object : PermissionBuilder.PermissionCallback {
                override fun onGranted() {
                    if (!PermissionUtil.canWriteSettings(requireContext())) {
                        PermissionStrongDialog(PermissionStrongDialog.PERMISSION_WRITE_SETTING_TYPE, this@ThemeShowFragment)
                                .showDialog(parentFragmentManager)
                    } else {
                        showSetAnimation(5)
                        viewModel.setRing()
                    }
                }

                override fun onDenied() {
                    hideSetLoading()
                    ToastUtils.showLong("不开启相关权限，无法设置铃声")
                }
            })
            .start(requireActivity())
    }

    /**
     * Requests all call-show permissions. When granted and the set-ring flag is on, it sets the
     * call show directly and clears the flag; otherwise it opens the selection sheet. On rationale
     * it opens the system permission settings. On denial it shows a tips dialog whose close button
     * restarts requestCallPermissionSetCallShow.
     */
    private fun requestCallPermission() {
        PermissionBuilder.Builder.setPermissions(ContactPermission.getAllPermission())
            .setRequestCallback(object : PermissionBuilder.PermissionCallback {
                override fun onGranted() {
                    permissionRequesting = false
                    if (AppPrefs.isSetRingFlag()) {
                        setCallShowTheme()
                        AppPrefs.isSetRingFlag(false)
                    } else {
                        showSetThemeSelectDialog()
                    }
                }

                override fun onRationale() {
                    permissionRequesting = false
                    FragmentUtil.takeIf(this@ThemeShowFragment) ?: return
                    Toast.makeText(requireActivity(), "缺少必要权限，请在权限设置中允许", Toast.LENGTH_LONG).show()
                    App.getInstance().setHasTurnApp(false)
                    ThemeNavigator.openPermissionSetting(requireActivity())
                }

                override fun onDenied() {
                    FragmentUtil.takeIf(this@ThemeShowFragment) ?: return
                    if (ChannelConfig.isShenMaTask){
                        // Stores the denial time that requestCallPermissionSetCallShow compares
                        // against for this channel.
                        AppPrefs.updateClickTime(System.currentTimeMillis())
                    }
                    permissionRequesting = false
                    hideSetLoading()
                    PermissionDisagreeTipsDialog(requireActivity()).also { dialog ->
                        dialog.getBinding().btnClose.setOnClickListener {
                            dialog.dismiss()
                            requestCallPermissionSetCallShow()
                        }
                        AdTracker.onPopupShow("视频详情页", 77)
                    }
                }
            }).start(requireActivity())
    }

    /**
     * The bottom sheet is built once and reused, so its listeners and the dialogBinding they
     * capture come from the first call, and later calls only show it again. The guide layout
     * appears only on the first build after the first successful login.
     */
    private fun showSetThemeSelectDialog() {
        FragmentUtil.takeIf(this) ?: return
        AdTracker.onPopupShow(pageName, 13)
        hideSetLoading()
        if (!::bottomSheetDialog.isInitialized) {
            bottomSheetDialog = BottomSheetDialog(requireContext())
            bottomSheetDialog.run {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                val dialogBinding = DialogSetThemeSelectBinding.inflate(this@ThemeShowFragment.layoutInflater, null, false)
                if (AppPrefs.isLoginSucceedFirst()) {
                    dialogBinding.layoutGuide.visibility = View.VISIBLE
                    AppPrefs.isLoginSucceedFirst(false)
                } else {
                    dialogBinding.layoutGuide.visibility = View.GONE
                }
                dialogBinding.recordStateContent.text = HtmlCompat.fromHtml("再点击一下，设置<font color=\"#F7800E\">来电秀</font>", HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Choosing contacts asks for contact read and write permission and then opens the
                // picker. A denial re-checks the default radio, which fires this listener again on
                // the default branch.
                dialogBinding.radioType.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.radio_type_contact -> {

                            AdTracker.onPopupClick(pageName, 13, "设置联系人")
                            PermissionBuilder.Builder.setPermissions(listOf("android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"))
                                .setRequestCallback(object : PermissionBuilder.PermissionCallback {
                                    override fun onGranted() {
                                        showContactSelect()
                                    }

                                    override fun onDenied() {
                                        dialogBinding.radioTypeDefault.isChecked = true
                                    }
                                })
                                .start(requireActivity())
                        }
                        R.id.radio_type_default -> {

                            AdTracker.onPopupClick(pageName, 13, "设置默认")
                        }
                    }

                }
                // These listeners only track the choice and, for radio_ring_default, toggle
                // useThemeRing; the confirm button later overwrites useThemeRing from the checked
                // radio.
                dialogBinding.radioRing.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {

                        R.id.radio_ring_default -> {

                            viewModel.useThemeRing = !viewModel.useThemeRing
                            AdTracker.onPopupClick(pageName, 13, "设备原声")
                        }
                        R.id.radio_ring_theme -> {

                            AdTracker.onPopupClick(pageName, 13, "视频原声")
                        }
                    }
                }
                // Confirming asks for all permissions, but the granted and denied callbacks take
                // the same path. The ring choice is read from the radio group. When isSetCallShow
                // holds, it sets directly; otherwise the helper's permission activity starts with
                // request code 100, which is handled in onActivityResult.
                val onClickListener = View.OnClickListener {

                    when (it.id) {
                        R.id.btn_close -> {
                            AdTracker.onPopupClick(pageName, 13, "关闭")
                            bottomSheetDialog.dismiss()

                        }
                        R.id.btn_sure, R.id.btn_sure_guide -> {

                            val ctx = this@ThemeShowFragment.context
                            if (ctx == null || ContactChecker.checkContactStoragePresmission(ctx)) {
                                PermissionBuilder.Builder.setPermissions(ContactPermission.getAllPermission())
                                    .setRequestCallback(object : PermissionBuilder.PermissionCallback {
                                        override fun onGranted() {

                                            FragmentUtil.takeIf(this@ThemeShowFragment) ?: return
                                            viewModel.useThemeRing = dialogBinding.radioRing.checkedRadioButtonId == R.id.radio_ring_theme
                                            if (CallShowRingHelper.isSetCallShow()) {
                                                AdTracker.onPopupClick(pageName, 13, "设置来电秀")
                                                setCallShowTheme()
                                            } else {
                                                CallShowDialogHelper.getInstance().requestPermissionByActivity(requireActivity(), 100)
                                            }
                                        }

                                        override fun onDenied() {

                                            FragmentUtil.takeIf(this@ThemeShowFragment) ?: return
                                            try {
                                                viewModel.useThemeRing = dialogBinding.radioRing.checkedRadioButtonId == R.id.radio_ring_theme
                                                if (CallShowRingHelper.isSetCallShow()) {
                                                    AdTracker.onPopupClick(pageName, 13, "设置来电秀")
                                                    setCallShowTheme()
                                                } else {
                                                    CallShowDialogHelper.getInstance().requestPermissionByActivity(requireActivity(), 100)
                                                }

                                            } catch (e: Exception) {
                                                ToastUtils.showLong("不开启相关权限，无法设置来电秀")
                                            }
                                        }

                                    })
                                    .start(requireActivity())

                                // The sheet closes right after the permission request starts,
                                // without waiting for its callback.
                                bottomSheetDialog.dismiss()
                            } else {
                                ToastUtils.showLong("来电秀设置失败，请检查网络")
                            }
                        }
                    }
                }
                dialogBinding.lifecycleOwner = this@ThemeShowFragment
                dialogBinding.btnClose.setOnClickListener(onClickListener)
                dialogBinding.btnSure.setOnClickListener(onClickListener)
                dialogBinding.btnSureGuide.setOnClickListener(onClickListener)
                setContentView(dialogBinding.root)
                // The new-user guide is anchored to the sheet's root and shown only until the
                // preference is cleared.
                setOnShowListener {
                    //首次设置主题时显示新手引导
                    if (AppPrefs.isShowSetCallShowTips()) {
                        FragmentUtil.takeIf(this@ThemeShowFragment) ?: return@setOnShowListener
                        SetThemeGuide.show(requireActivity(), dialogBinding.root)
                        AppPrefs.isShowSetCallShowTips(false)

                    }
                }
                // Clears the background of the material design_bottom_sheet container so the
                // layout's own background shows.
                window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        bottomSheetDialog.show()
    }

    //设置来电秀
    private fun onSetCallShowClicked() {

        // The visible theme is saved first so every branch below acts on the page in view.
        saveCurrentTheme()
        AppPrefs.isShowThemeTips(true)
        // When the ad flag and isShowSetCallTask are both on, the first-time branch runs and the
        // flag is cleared, so the branch runs once. With the "keyFirstSetCallShowAd" preference
        // on, an ad plays first and callSetShow follows. Otherwise the same title as the current
        // theme returns early, and any other title gets the type-3 ad flow.
        if (AppPrefs.isAdFlag() && AdConfig.isShowSetCallTask()) {
            if (AppPrefs.getBoolean("keyFirstSetCallShowAd")) {
                showFirstSetCallShowAd()
            } else {
                callSetShow()
            }
            AppPrefs.isAdFlag(false)
        } else {
            if (CurrentTheme.getCurrentTheme() != null && CurrentTheme.getCurrentTheme()?.getTitle() == viewModel.currentTheme.getTitle()) {
                return
            }
            showSetShowAd(3)
        }
    }

    /**
     * 展示首次设置来电秀的广告
     */
    private fun showFirstSetCallShowAd() {
        // The ad position depends on the channel. The ad callback switches to the main dispatcher
        // before callSetShow because it touches views and dialogs, and the overlay is shown
        // immediately rather than after the ad.
        FragmentUtil.takeIf(this) ?: return
        if (ChannelConfig.isShenMaTask) {
            AdManager.loadAd("1373", 10, requireActivity(), true) {
                launch(CoroutineDispatchers.main()) {
                    callSetShow()
                }
            }
        } else {
            AdManager.loadAd("200", 98, requireActivity(), true) {
                launch(CoroutineDispatchers.main()) {
                    callSetShow()
                }
            }
        }
        showSetAnimation(3)
    }

    /**
     * 获取权限后展示首次设置的广告
     */
    private fun showFirstAutoPermissionAd() {
        // Only runs while the fragment is visible; after the ad, the call show is set directly
        // because permissions were already handled, and the ad flag is cleared.
        if (!isFragmentVisible()) return
        FragmentUtil.takeIf(this) ?: return
        if (ChannelConfig.isShenMaTask) {
            AdManager.loadAd("1373", 10, requireActivity(), true) {
                launch {
                    setCallShowTheme()
                }
            }
        } else {
            AdManager.loadAd("1157", 98, requireActivity(), true) {
                launch {
                    setCallShowTheme()
                }
            }
        }
        AppPrefs.isAdFlag(false)
        showSetAnimation(3)
    }

    /**
     * 广告结束后按类型执行设置
     * @param type Int 3.来电秀 4.壁纸 5.铃声
     */
    private fun startSetByType(type: Int) {
        // The class id is stored under "dialogOldUserCallShowRecommendClassifyId" before
        // dispatching. Type 3 prepares and checks permissions, type 4 requests the same permission
        // set as ringtone before the wallpaper is set, and type 5 may first offer to clear the
        // previous ring theme.
        saveCurrentTheme()
        AppPrefs.putString("dialogOldUserCallShowRecommendClassifyId", viewModel.themeClass)
        when (type) {
            3 -> {
                viewModel.prepareCallShow()
                callSetShow()
            }
            4 -> {
                FragmentUtil.takeIf(this) ?: return
                PermissionBuilder.Builder.setPermissions(ContactPermission.getRingPermissions())
                    .setRequestCallback(object : PermissionBuilder.PermissionCallback {
                        override fun onGranted() {
                            setWallpaper()
                        }

                        override fun onDenied() {
                            hideSetLoading()
                            ToastUtils.showLong("设置壁纸需要存储权限")
                        }
                    })
                    .start(requireActivity())
            }
            5 -> preSetRing()
        }
    }

    private fun callSetShow() {
        // Without call-show support, the helper's permission flow starts with request code 100,
        // and its result resumes in onActivityResult. With support, the normal permission path
        // runs.
        if (isDetached) return
        if (!CallShowRingHelper.isSetCallShow()) {
            App.getInstance().setHasTurnApp(false)
            CallShowDialogHelper.getInstance().requestPermission(this, 100, false)
        } else {
            hideSetLoading()
            requestCallPermissionSetCallShow()
        }
    }

    /**
     * The overlay is shown, the previous ad worker is destroyed and an ad position is picked by
     * type. An ad loads only when a position exists and isShowSetCallTask is on. Example: type 4
     * with the task off skips the ad and calls startSetByType(4) at once, and an unknown type
     * leaves the position empty and does the same.
     */
    private fun showSetShowAd(type: Int) {
        showSetAnimation(type)
        AdWorkerParams().also {
            var adPosition = ""
            var adTitle=""
            it.setBannerContainer(null)
            App.getInstance().setHasTurnApp(false)
            if (::mSetShowAdWorker.isInitialized) {
                mSetShowAdWorker.destroy()
            }
            when(type){
                3 -> {
                    adPosition =if (ChannelConfig.isShenMaTask) { "1373" } else {AdManager.getAdPosition("7")}
                    adTitle = if (ChannelConfig.isShenMaTask) "来电秀秀秀-看视频解锁全屏视频" else AdManager.getDesc("7")
                    AdTracker.onShowBuEvent("视频详情页", adPosition)
                }
                4 -> {
                    adPosition = "566"
                    adTitle=""
                    AdTracker.onShowBuEvent("视频详情页", "566")
                }
                5 -> {
                    adPosition = "230"
                    adTitle=""
                    AdTracker.onShowBuEvent("视频详情页", "230")
                }
            }
            // Returns without setting when the fragment is no longer usable, leaving the overlay
            // to end with its animation.
            FragmentUtil.takeIf(this) ?: return
            if(adPosition.isNotEmpty()&& AdConfig.isShowSetCallTask()){
                mSetShowAdWorker = AdWorker(requireContext(), SceneAdRequest(adPosition), it, object : SimpleAdListener() {
                    // Load failure, close and show failure each run startSetByType, so the set
                    // goes ahead whether or not the ad was watched.
                    override fun onAdFailed(msg: String) {
                        startSetByType(type)
                        AdTracker.onShowCallBackEvent(10, adTitle, "", adPosition, 0)
                    }

                    override fun onAdClicked() {
                        AdTracker.onAdClick(adTitle, 2, layoutManager.findFirstVisibleItemPosition(), adPosition, 12, "")
                    }

                    override fun onAdClosed() {
                        AdTracker.onAdClose("视频详情页", adPosition)
                        startSetByType(type)
                    }

                    override fun onAdLoaded() {
                        App.getInstance().setHasTurnApp(false)
                        FragmentUtil.takeIf(this@ThemeShowFragment) ?: return
                        // The page video is muted before the ad shows so the two sounds do not
                        // overlap.
                        videoPlayerView.setIsMute(true)
                        mSetShowAdWorker.show(requireActivity())
                    }

                    override fun onAdShowFailed() {
                        startSetByType(type)
                    }

                    override fun onAdShowed() {
                        AdTracker.onAdShow(adTitle, 2, layoutManager.findFirstVisibleItemPosition(), adPosition, 12, "")
                        AdTracker.onShowCallBackEvent(10, adTitle, "", adPosition, 1)
                        when (type) {
                            3 -> ToastHelper.show("来电秀设置中\n倒计时结束前请勿退出")
                            4 -> ToastHelper.show("壁纸设置中\n倒计时结束前请勿退出")
                            5 -> ToastHelper.show("铃声设置中\n倒计时结束前请勿退出")
                        }
                        launch(CoroutineDispatchers.background()) {
                            delay(100)
                        }
                    }

                })

                mSetShowAdWorker.load()
            }else{
                startSetByType(type)
            }

        }
    }

    /**
     * 隐藏设置动画
     */
    private fun hideSetLoading() {
        // Acts only while the overlay is visible, so the many callers that invoke it on every
        // result and denial can repeat it without effect.
        if (binding.hvLottie.visibility == View.VISIBLE) {
            binding.hvLottie.cancelAnimation()
            binding.hvLottie.visibility = View.GONE
            binding.txBackNow.visibility = View.GONE
        }
    }

    /**
     * 显示设置动画和返回按钮
     */
    private fun showSetAnimation(type: Int) {
        // Shows the Lottie overlay with a type-specific label (3 call show, 4 wallpaper, 5
        // ringtone). The end listener hides it when the animation finishes, so the overlay can
        // close before the result arrives.
        FragmentUtil.takeIf(this) ?: return
        binding.hvLottie.imageAssetsFolder = "lottie/setshow"
        binding.hvLottie.setAnimation("lottie/setshow_anim.json")
        binding.hvLottie.visibility = View.VISIBLE
        binding.txBackNow.visibility = View.VISIBLE
        if (ChannelConfig.isShenMaTask){
            binding.tvTrialTip.visibility = View.INVISIBLE
        }

        //只消费点击事件
        binding.txBackNow.setOnClickListener {
        }
        // Other type values keep the label from the previous call.
        when (type) {
            3 -> binding.txSetRingNow.text = "来电秀设置中..."
            4 -> binding.txSetRingNow.text = "壁纸设置中..."
            5 -> binding.txSetRingNow.text = "铃声设置中..."
        }
        binding.hvLottie.playAnimation()
        binding.hvLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (binding.hvLottie.visibility == View.VISIBLE) {
                    binding.hvLottie.visibility = View.GONE
                    binding.txBackNow.visibility = View.GONE
                }
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // The helper is marked as returning from settings, and the overlay is hidden, before any
        // request code is matched.
        CallShowDialogHelper.setBackFromSetting(true)
        hideSetLoading()
        when (requestCode) {
            //从系统设置页返回判断是否有相应权限
            100 -> {
                // This is the return from the call-show permission screen. After a 200 ms delay,
                // isSetCallShow is checked again. The first-time ad runs only when its preference
                // is off, the set-ring flag is on and the task is enabled. Otherwise
                // requestPermission is posted, which the initView observer turns into
                // requestCallPermissionSetCallShow.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    launch(CoroutineDispatchers.main()) {
                        delay(200)
                        if (CallShowRingHelper.isSetCallShow()) {
                            if (!AppPrefs.getBoolean("keyFirstSetCallShowAd") && AppPrefs.isSetRingFlag() && AdConfig.isShowSetCallTask()) {
                                showFirstAutoPermissionAd()
                            } else {
                                viewModel.requestPermission.postValue(true)
                            }

                        } else {

                            // When permission is still missing, PermissionRetainDialog offers
                            // another attempt, which runs setCallShowTheme.
                            FragmentUtil.takeIf(this@ThemeShowFragment) ?: return@launch
                            PermissionRetainDialog.show(requireActivity()) {
                                setCallShowTheme()
                            }
                        }
                    }
                }
            }
            ContactSelectActivity.REQUEST_CONTACT_SELECT -> {

                // The radio is looked up only when the sheet has been built; with no sheet, it
                // stays null and the run blocks below are skipped.
                var radioDefault: RadioButton? = null
                if (::bottomSheetDialog.isInitialized) {
                    radioDefault = bottomSheetDialog.findViewById<RadioButton>(R.id.radio_type_default)
                }
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned contacts replace any earlier selection. An empty pick or a
                    // cancel re-checks the default radio, which also fires the sheet's radioType
                    // listener on its default branch.
                    viewModel.selectedContacts.clear()
                    viewModel.selectedContacts.addAll(data.getParcelableArrayListExtra("contacts")!!)
                    if (viewModel.selectedContacts.isEmpty()) {
                        radioDefault?.run {
                            isChecked = true
                        }
                    }
                } else {
                    radioDefault?.run {
                        isChecked = true
                    }
                }
            }
            REQUEST_CODE_RING_PERMISSION -> {
                // Write-settings permission is checked again on return; without it, the user is
                // asked to confirm through type 31.
                if (PermissionUtil.canWriteSettings(requireContext())) {
                    viewModel.setRing()
                } else {
                    showPermissionDialog(31)
                }
            }
            REQUEST_CODE_WALLPAPER -> {

                // Success is judged by whether the wallpaper service is running, not by
                // resultCode. On failure, the negative result is tracked only while the view model
                // is still setting the wallpaper.
                if (WallpaperHelper.isWallpaperRunning(requireContext())) {
                    FragmentUtil.takeIf(this) ?: return
                    AdTracker.onShowSetResult(viewModel.currentTheme, AppPrefs.isAutoViewSet(), pageName, layoutManager.findFirstVisibleItemPosition(), true, 4)
                    CommonSetSuccessDialog(4, requireActivity()).show()
                } else {
                    ToastUtils.showLong("设置壁纸失败")
                    if (!viewModel.isSettingWallpaper()) {
                        return
                    }
                    AdTracker.onShowSetResult(viewModel.currentTheme, AppPrefs.isAutoViewSet(), pageName, layoutManager.findFirstVisibleItemPosition(), false, 4)
                }
            }
            2048 -> {

                // Here success is judged by resultCode, and the positive result is tracked and
                // shown only while the view model reports a wallpaper set in progress.
                if (resultCode == Activity.RESULT_OK) {
                    if (!viewModel.isSettingWallpaper()) {
                        return
                    }
                    AdTracker.onShowSetResult(viewModel.currentTheme, AppPrefs.isAutoViewSet(), pageName, layoutManager.findFirstVisibleItemPosition(), true, 4)
                    FragmentUtil.takeIf(this) ?: return
                    CommonSetSuccessDialog(4, requireActivity()).show()
                } else {
                    ToastUtils.showLong("设置壁纸失败")
                    AdTracker.onShowSetResult(viewModel.currentTheme, AppPrefs.isAutoViewSet(), pageName, layoutManager.findFirstVisibleItemPosition(), false, 4)
                }
            }
        }
    }

    /**
     * 显示权限设置弹窗
     */
    private fun showPermissionDialog(permissionType: Int) {
        // The user's answer is stored through PermissionRecord. "已经开启" saves the visible theme and
        // sets the ring without checking the permission again, and "未开启" only closes the dialog.
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        builder.setMessage("是否已开启【${CallShowDialogHelper.getPermissionName(permissionType)}】权限？")
        builder.setPositiveButton("已经开启") { _, _ ->
            PermissionRecord.record(permissionType, true)
            saveCurrentTheme()
            viewModel.setRing()
        }
        builder.setNegativeButton("未开启") { dialogInterface, _ ->
            PermissionRecord.record(permissionType, false)
            dialogInterface.dismiss()
        }
        builder.show()
    }

    private fun preSetRing() {
        launch {
            // When a previous ring theme exists, ClearCallShowDialog asks whether to clear it.
            // Both buttons go on to requestRingPermission, and only confirm clears the old theme
            // and hides the overlay. With no previous theme, the request runs at once.
            val lastTheme: ThemeData? = viewModel.getLastRingTheme()
            if (lastTheme != null) {
                ClearCallShowDialog(requireContext()).also { dialog ->
                    dialog.getBinding().btnSureSet.setOnClickListener {
                        dialog.dismiss()
                        CallShowCleaner.clear(lastTheme)
                        hideSetLoading()
                        requestRingPermission()
                    }
                    dialog.getBinding().btnCancel.setOnClickListener {
                        dialog.dismiss()
                        requestRingPermission()
                    }
                }
            } else {
                requestRingPermission()
            }
        }
    }

    override fun onDestroy() {
        // Cancels the repository's running job and frees the player and the ad worker before
        // super.onDestroy.
        CallShowDataRepository.job?.cancel()
        videoPlayerView.stop()
        videoPlayerView.release()
        if (::mSetShowAdWorker.isInitialized) {
            mSetShowAdWorker.destroy()
        }
        AdManager.resetReservoirVideo()
        super.onDestroy()
    }

    override fun doFragmentInvisible() {
        super.doFragmentInvisible()
        // Pauses only a playing video, and sets the static hidden flag so VideoItemView does not
        // start playback while hidden.
        if (videoPlayerView.isPlaying()) {
            videoPlayerView.onPause()
        }
        VideoItemView.setFragmentHidden(true)
    }

    override fun doFragmentVisible() {
        super.doFragmentVisible()
        // Clears the hidden flag and unmutes before resuming, undoing the mute an ad may have
        // applied.
        VideoItemView.setFragmentHidden(false)
        videoPlayerView.setIsMute(false)
        videoPlayerView.onResume()
        launch {
            // Returns when the list is empty. Otherwise, after 100 ms, it shows the set-tips
            // popup, and dismissing it saves the visible theme and starts the call-show set flow.
            if (!viewModel.themeListData.isNotEmpty()) {
                return@launch
            }
            delay(100)
            FragmentUtil.takeIf(this@ThemeShowFragment) ?: return@launch
            //引导弹窗关闭后直接设置来电秀
            PopupHelper.showSetTips(requireActivity(), requireView())?.setOnDismissListener {
                AdTracker.onClick(pageName, "设为来电秀", "")
                saveCurrentTheme()
                onSetCallShowClicked()
            }
        }
    }
}
