/*
 * Shows a three-column grid of call-show themes and, when the search box has text, a list of
 * ringtone search results in its place. Typing or the cancel button switches modes, runs a search
 * through RingViewModel and fills searchResults, the list shared with the search adapter. Tapping
 * a result plays its audio on the looping player. Its set button passes permission checks,
 * downloads the audio when needed and sets it as the ringtone. selectedIndex and playingIndex
 * track rows in searchResults, and lifecycle callbacks pause or release the player.
 */
package com.obraren.callshow.ui.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.base.BaseFragment
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obraren.callshow.R
import com.obraren.callshow.data.model.SearchDiyMusicList.DataBean.ListBean
import com.obraren.callshow.databinding.FragmentShowSongBinding
import com.obraren.callshow.ui.activity.ContactModifyActivity
import com.obraren.callshow.ui.activity.ThemeDetailAct
import com.obraren.callshow.ui.adapter.ThemeListAdapter
import com.obraren.callshow.ui.adapter.TrialSearchRingAdapter
import com.obraren.callshow.ui.dialog.PermissionStrongDialog
import com.obraren.callshow.ui.dialog.TrialCommonDialog
import com.obraren.callshow.ui.view.CustomGridLayoutManager
import com.obraren.callshow.ui.view.ThemeListItemDecoration
import com.obraren.callshow.util.SystemUtil
import com.obraren.callshow.vm.RingViewModel
import com.obraren.callshow.vm.ThemeListViewModel
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.AdRewardHelper
import unnamed.AppPrefs
import unnamed.AppVersionHelper
import unnamed.ContactPermission
import unnamed.CurrentTheme
import unnamed.FileDownloader
import unnamed.FragmentUtil
import unnamed.MusicPlayer
import unnamed.RingSettings
import unnamed.StorageDirs
import unnamed.ActivityNavigator
import unnamed.PermissionUtil

/**
 * Receives the cancel button's clicks through onClick; its override of a takes taps on rows of the
 * search list.
 */
class ShowSongFragment : BaseFragment<FragmentShowSongBinding>(),
    View.OnClickListener, BaseQuickAdapter.h {

    companion object {
        const val TAG = "ShowSongFragment"
        fun newInstance(): ShowSongFragment {
            return ShowSongFragment()
        }
    }

    private val themeListModel: ThemeListViewModel by lazy { getViewModel(ThemeListViewModel::class.java) }
    private val ringModel: RingViewModel by lazy { getViewModel(RingViewModel::class.java) }
    private lateinit var themeListAdapter: ThemeListAdapter

    //搜索模式
    private var searchMode = false

    private lateinit var searchRingAdapter: TrialSearchRingAdapter
    private val player = MusicPlayer()
    private var keyword = ""
    private var page = 1
    private val pageSize = 20

    //被选中的条目
    private var selectedIndex = -1

    //正在播放的条目
    private var playingIndex = -1
    /**
     * The same list object is handed to TrialSearchRingAdapter, so changes here and in
     * updateSearchResults are what the adapter displays.
     */
    private val searchResults = mutableListOf<ListBean>()

    /**
     * Chains the loads: when the top tabs arrive, the first tab's classify is selected and its
     * themes are requested; when the themes arrive, the grid is refreshed from
     * ThemeListViewModel.themeList().
     */
    private fun observeViewModels() {
        themeListModel.loadTopTabs()
        themeListModel.topTabsLoaded().observe(this) { success ->
            if (success) {
                themeListModel.selectClassify(themeListModel.topTabs()[0].tempClassify)
                ThemeListViewModel.setSourceName("顶栏分类-" + themeListModel.topTabs()[0].tabName)
                themeListModel.loadThemes(themeListModel.topTabs()[0].tempClassify, false)
            }
        }
        themeListModel.themesLoaded().observe(this) { success ->
            if (success) themeListAdapter.notifyDataSetChanged()
        }
    }

    private fun initPlayer() {
        // Looping keeps a previewed ringtone repeating until it is paused, replaced or released.
        player.setLooping(true)
    }

    private fun initThemeList() {
        val layoutManager = CustomGridLayoutManager(activity, 3)
        // Fixed size, no item animator and a cache of six views are set before the adapter is
        // attached.
        binding.callshowList.run {
            setHasFixedSize(true)
            itemAnimator = null
            setItemViewCacheSize(6)
            setLayoutManager(layoutManager)
            addItemDecoration(ThemeListItemDecoration())
        }
        themeListAdapter = ThemeListAdapter(ThemeListViewModel.themeList(), requireActivity())
        themeListAdapter.k(1)

        themeListAdapter.a(BaseQuickAdapter.j { _, _, position ->
            if (position >= 0 && position < ThemeListViewModel.themeList().size) {
                val data = ThemeListViewModel.themeList()[position]
                if (data.isLocal) {
                    ActivityNavigator.start(requireActivity(), ContactModifyActivity::class.java, arrayOf())
                    return@j
                }
                val details = ThemeListViewModel.detailThemeList()
                if (!details.isEmpty() && !ThemeListViewModel.themeList().isEmpty()) {
                    val index = ThemeListViewModel.detailThemeList().indexOf(data)
                    // 当前主题为本地主题且与列表首项同分类时，详情页位置前移一位
                    val index2 = if (CurrentTheme.current() != null && CurrentTheme.current()!!.isLocal && (ThemeListViewModel.themeList()[0].classifyId == CurrentTheme.current()?.classifyId)) index - 1 else index
                    ActivityNavigator.start(
                        requireActivity(), ThemeDetailAct::class.java,
                        arrayOf(
                            "class" to themeListModel.currentClassify(),
                            "position" to index2
                        ))
                }
            }
        })
        binding.callshowList.adapter = themeListAdapter
    }

    private fun initSearchList() {
        searchRingAdapter = TrialSearchRingAdapter(R.layout.item_trial_search_music, searchResults)
        searchRingAdapter.a(this)
        binding.songList.adapter = searchRingAdapter
        binding.songList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.cancelButton.setOnClickListener(this)
        binding.searchButton.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Blank text, including text of only spaces, leaves search mode and shows the
                // theme grid again.
                if (s.isNullOrBlank()){
                    binding.cancelButton.text = "搜索"
                    searchMode = false
                    binding.callshowLayout.visibility = View.VISIBLE
                    binding.songList.visibility = View.GONE
                } else {
                    binding.cancelButton.text = "取消"
                    searchMode = true
                    binding.callshowLayout.visibility = View.GONE
                    binding.songList.visibility = View.VISIBLE
                    // Runs on every edit. search skips a repeat only when the text equals the last
                    // keyword, so typing "a" then "ab" sends two requests.
                    search(binding.searchButton.text.toString())
                    if (player.isPlaying()) {
                        player.pause()
                    }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        initThemeList()
        initSearchList()
    }

    override fun loadData() {
        observeViewModels()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_show_song
    }

    /**
     * Toggles between modes. Entering search mode searches the current box text and pauses any
     * preview so it does not play over the search list.
     */
    override fun onClick(v: View?) {
        if (searchMode) {//切换回正常模式
            binding.cancelButton.text = "搜索"
            searchMode = false
            binding.callshowLayout.visibility = View.VISIBLE
            binding.songList.visibility = View.GONE
        } else {//切换到搜索模式
            binding.cancelButton.text = "取消"
            searchMode = true
            binding.callshowLayout.visibility = View.GONE
            binding.songList.visibility = View.VISIBLE
            search(binding.searchButton.text.toString())
            if (player.isPlaying()) {
                player.pause()
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
    }

    /**
     * Pausing here and in onStop stops a preview from playing on after the page is hidden.
     */
    override fun onInvisible() {
        if (player.isPlaying()) {
            player.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources. It is not used again after this, because the fragment is
        // being destroyed.
        player.release()
    }

    override fun onStop() {
        super.onStop()
        if (player.isPlaying()) player.pause()
    }

    private fun search(keyword: String) {
        // Requests only for a new keyword: searching "abc" twice in a row sends a single request.
        // Results arrive by collecting the flow in a coroutine, and a null at any level of the
        // nested response is skipped.
        if (this.keyword.isEmpty() || this.keyword != keyword) {
            this.keyword = keyword
            launch {
                ringModel.searchRing(keyword, page, pageSize).collect {
                    it?.data?.data?.list?.run {
                        updateSearchResults(this)
                    }
                }
            }
        }
    }

    private fun showAdForRing(b: ListBean) {
        AdRewardHelper.Builder.create(unnamed.ContactPermission.storagePermissions())
            .callback(object : AdRewardHelper.PermissionCallback {
                override fun onGranted() {
                    setRingtone(b)
                }

                override fun onDenied() {
                    AppPrefs.setPermissionDeniedTime(System.currentTimeMillis())
                }
            }).request(requireActivity())
    }

    // 设置铃声
    private fun setRingtone(b: ListBean) {
        // A ring already found on disk is set straight away, without downloading.
        if (isRingFileExists(b.id)) {
            val ringFilePath = RingSettings.getString(b.id!!)
            if (SystemUtil.setRingtone(requireContext(), ringFilePath)) {
                ToastUtils.showShort("设置成功")
            } else {
                ToastUtils.showShort("设置失败，请重试")
            }
        } else {
            // Builds the save path as the ringtone directory, then "<versionName>-<title>.aac".
            val saveFilePath = StorageDirs.ringtoneDir()
                .toString() + File.separator + AppVersionHelper.getVersionName(
                requireContext(), requireContext().packageName
            ) + "-" + b.title + ".aac"
            val ringDir = File(StorageDirs.ringtoneDir().toString()).canonicalFile
            val saveFile = File(saveFilePath).canonicalFile
            // Compares canonical paths so the file must end up inside the ringtone directory. A
            // title such as "../x" resolves outside it, so the code shows a failure toast and
            // returns before any download.
            if (!saveFile.path.startsWith(ringDir.path + File.separator)) {
                ToastUtils.showShort("设置失败，请重试")
                return
            }
            // A null file from the download produces no message. A file that is present is
            // recorded in RingSettings under the ring's id and then set.
            FileDownloader.download(b.audiourl, saveFilePath) { file ->
                if (file != null) {
                    // Moves onto the UI thread before showing toasts or dialogs from the download
                    // callback. A fresh download that is set successfully shows TrialCommonDialog
                    // type 2 rather than a toast.
                    requireActivity().runOnUiThread {
                        if (file.isFile && file.exists()) {
                            RingSettings.putString(b.id!!, file.absolutePath)
                            if (SystemUtil.setRingtone(requireContext(), file.absolutePath)) {
                                TrialCommonDialog.newInstance(2).show(childFragmentManager)
                            } else {
                                ToastUtils.showShort("设置失败，请重试")
                            }
                        } else {
                            ToastUtils.showShort("设置失败，请重试")
                        }
                    }
                }
            }
        }
    }

    private fun isRingFileExists(ringId: String?): Boolean {
        // Stays false unless the id is non-empty and the stored path names an existing regular
        // file.
        var isExist = false
        if (!TextUtils.isEmpty(ringId)) {
            val ringfile = RingSettings.getString("ringId")
            if (!TextUtils.isEmpty(ringfile)) {
                val file = File(ringfile!!)
                if (file.isFile && file.exists()) {
                    isExist = true
                }
            }
        }
        return isExist
    }

    private fun updateSearchResults(list: List<ListBean>) {
        // Page 1 replaces the whole result list. Any other page appends only the new items to the
        // list and to the adapter.
        if (page == 1) {
            searchResults.clear()
            searchResults.addAll(list)
            searchRingAdapter.b(searchResults)
        } else {
            searchResults.addAll(list)
            searchRingAdapter.a(list)
        }
        // Hides the keyboard once results arrive so the list is visible.
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    private fun requestRingPermission(b: ListBean) {
        // Stops when no host activity is attached, since later steps need requireActivity().
        if (FragmentUtil.hostActivity(this) == null) {
            return
        }
        // 172800000 ms is 48 hours. Within that time of the last recorded denial, the user is sent
        // to system settings instead of being asked again.
        if (System.currentTimeMillis() - AppPrefs.getPermissionDeniedTime() < 172800000L) {
            ToastUtils.showLong("请前往系统设置开启来电秀的必要权限")
            return
        }
        if (unnamed.ContactPermission.hasStoragePermission(requireActivity())) {
            setRingtone(b)
        } else {
            // Explains the storage permission first. Only the positive button goes on to the
            // request in showAdForRing, whose onDenied callback stores the time that starts the
            // 48-hour wait.
            AlertDialog.Builder(requireActivity())
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("温馨提示")
                .setMessage("设置当前铃声，需获取您的存储权限。\n获取存储权限：\n用于数据存储，存储来电秀视频、音乐等内容到手机\n若您已授权或不同意获取相关权限，可忽略此提示。")
                .setPositiveButton("获取权限") { _: DialogInterface?, _: Int ->
                    showAdForRing(b)
                }
                .setNegativeButton("忽略") { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .create().show()
        }
    }

    private fun checkPermission(b: ListBean) {
        // The permissions checked by PermissionUtil come first. Without them, the ringtone-type
        // PermissionStrongDialog is shown and the ring is not set.
        if (!PermissionUtil.hasRequiredPermissions(activity)) {
            PermissionStrongDialog(PermissionStrongDialog.ringtoneType(), this).show(parentFragmentManager)
        } else {
            requestRingPermission(b)
        }
    }

    override fun a(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val viewId = view?.id
        // Any tap other than the set button selects and previews the row. The previous selection
        // is unchecked and redrawn, so only one row is checked at a time.
        if (viewId != R.id.bt_ring_set) {
            if (selectedIndex >= 0) {
                searchResults[selectedIndex].setChecked(false)
                adapter?.notifyItemChanged(selectedIndex)
            }
            searchResults[position].setChecked(true)
            selectedIndex = position
            adapter?.notifyItemChanged(position)
            // A second tap on the playing row pauses it. A tap on a paused row is not playing, so
            // it resets and restarts that row from the beginning.
            if (player.isPlaying() && playingIndex == position) {
                player.pause()
                return
            }
            try {
                player.reset()
                player.play(searchResults[position].audiourl)
                player.setVolume(1.0f, 1.0f)
                playingIndex = position
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Returns when the result list is empty; otherwise the permission chain runs for the
            // tapped row.
            if (searchResults.isEmpty()) return
            checkPermission(searchResults[position])
        }
    }

}
