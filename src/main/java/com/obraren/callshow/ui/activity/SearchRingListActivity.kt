/*
 * Searches rings by keyword, shows the results in a paged list, previews them with a shared player
 * and lets the user set one as the ringtone or toggle it as a favourite. A search button tap or
 * the keyboard search action resets the page to 1 and calls searchRing, which collects the view
 * model's flow and hands each non-null list to showSearchResults. showSearchResults replaces
 * dataList on page 1 and appends on later pages, and onLoadMore moves to the next page. Setting a
 * ringtone goes from checkStoragePermission to setAsRingtone to applyRingtone, which reuses a
 * saved file or downloads one first.
 */
package com.obraren.callshow.ui.activity

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.base.BaseActivity
import com.base.widget.BaseDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.data.model.SearchDiyMusicList
import com.obraren.callshow.databinding.ActivitySearchRingListBinding
import com.obraren.callshow.ui.adapter.SearchRingListAdapter
import com.obraren.callshow.ui.dialog.PermissionStrongDialog
import com.obraren.callshow.ui.dialog.TrialCommonDialog
import com.obraren.callshow.ui.view.CallShowRefreshFooter
import com.obraren.callshow.util.SystemUtil
import com.obraren.callshow.vm.RingViewModel
import java.io.File
import kotlinx.coroutines.launch
import unnamed.AdRewardHelper
import unnamed.AppPrefs
import unnamed.AppVersionHelper
import unnamed.ContactPermission
import unnamed.FileDownloader
import unnamed.InitConfig
import unnamed.MusicPlayer
import unnamed.OnLoadMoreListener
import unnamed.PermissionUtil
import unnamed.RingCollectManager
import unnamed.RingSettings
import unnamed.StatusBarUtils
import unnamed.StorageDirs
import unnamed.ActivityValidator

/**
 * 搜索彩铃界面
 */
class SearchRingListActivity : BaseActivity<ActivitySearchRingListBinding>(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener, TextView.OnEditorActionListener,
    MusicPlayer.PlayListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_search_ring_list
    }

    private lateinit var mAdapter: SearchRingListAdapter

    /**获取彩铃的操作BVM*/
    private val viewModel by lazy { obtainViewModel(RingViewModel::class.java) as RingViewModel }

    /**
     * Page numbers start at 1; a new search resets page to 1 and each load-more adds 1.
     */
    private var page = 1
    private val pageSize = 20
    /**
     * The last keyword sent. searchRing compares against it to skip repeating a first-page search.
     */
    private var keyword: String = ""

    /**
     * This is the same list passed to the adapter, so item clicks index into it by adapter
     * position.
     */
    private val dataList = mutableListOf<SearchDiyMusicList.DataBean.ListBean>()

    /**
     * Released in onDestroy and paused in onPause, so a preview does not keep playing after the
     * screen leaves the foreground.
     */
    private val player = MusicPlayer()

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarDarkText(this, false)
        mBinding.ivBack.setOnClickListener(this)
        mBinding.ivClearSearch.setOnClickListener(this)
        mBinding.tvSearch.setOnClickListener(this)
        mBinding.etRingSearch.requestFocus()
        mBinding.etRingSearch.addTextChangedListener(searchWatcher)
        mBinding.etRingSearch.setOnEditorActionListener(this)
        mBinding.refreshLayout.a(this)
        mBinding.refreshLayout.a(CallShowRefreshFooter(this))
        mBinding.refreshLayout.s(false)
        mBinding.refreshLayout.i(true)

        mAdapter = SearchRingListAdapter(R.layout.ringsdk_item_ring, dataList)
        mAdapter.setOnItemChildClickListener(this)
        mBinding.ryRingSearchList.adapter = mAdapter

        mBinding.ryRingSearchList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Shows the clear icon only while the field has text. INVISIBLE rather than GONE keeps the
     * icon's space in the layout.
     */
    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            val show = s.toString().isNotEmpty()
            mBinding.ivClearSearch.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            // Setting empty text fires searchWatcher, which hides the clear icon again.
            R.id.iv_clear_search -> mBinding.etRingSearch.setText("")
            R.id.tv_search -> {
                page = 1
                searchRing()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun searchRing() {
        // Trims every character up to and including a space, so control characters at either end
        // are removed as well as blanks.
        val keyword = mBinding.etRingSearch.text.toString().trim { it <= ' ' }
        // A page-1 search with an unchanged, non-empty keyword is skipped. For example, searching
        // "abc" twice sends one request, while any page above 1 always requests.
        if (page > 1 || this.keyword.isEmpty() || this.keyword != keyword) {
            this.keyword = keyword
            launch {
                // A null result, body, data or list is dropped silently, so the visible list and
                // the page state stay as they were.
                viewModel.searchRing(keyword, page, pageSize).collect { result ->
                    result?.body?.data?.list?.let { list ->
                        showSearchResults(list)
                    }
                }
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                page = 1
                searchRing()
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        if (player.isPlaying()) {
            player.pause()
        }
    }

    private fun setAsRingtone(musicData: SearchDiyMusicList.DataBean.ListBean) {
        // Returns early when ActivityValidator yields null for this activity.
        ActivityValidator.getValidActivity(this) ?: return

        // 48小时内被拒绝过权限时，只提示去系统设置开启
        if (System.currentTimeMillis() - AppPrefs.getPermissionDeniedTime() < 172800000L) {
            // The window is 172800000 ms, which is 48 × 3,600,000 ms. The denial time it measures
            // from is recorded in requestWritePermission's onDeniedForever.
            ToastUtils.showLong("请前往系统设置开启来电秀的必要权限")
            return
        }
        // With storage permission the ring is applied at once. Otherwise a dialog explains the
        // need, and only its positive button starts the permission request.
        if (ContactPermission.hasStoragePermission(this)) {
            applyRingtone(musicData)
        } else {
            AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("温馨提示")
                .setMessage(
                    "设置当前铃声，需获取您的存储权限。\n获取存储权限：\n用于数据存储，存储来电秀视频、音乐等内容到手机\n若您已授权或不同意获取相关权限，可忽略此提示。"
                )
                .setPositiveButton("获取权限") { dlg, which ->
                    requestWritePermission(musicData)
                    SensorsDataAutoTrackHelper.trackDialog(dlg, which)
                }
                .setNegativeButton("忽略") { dlg, which ->
                    dlg.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dlg, which)
                }
                .create().show()
        }
    }

    /**
     * Reuses a saved file when one is found. Otherwise it downloads the audio to the ring
     * directory as "<versionName>-<title>.aac" and then sets it.
     */
    private fun applyRingtone(musicData: SearchDiyMusicList.DataBean.ListBean) {
        if (isRingFileExisting(musicData.id)) {
            val path = RingSettings.get(musicData.id!!)
            if (SystemUtil.setRingtone(this, path)) {
                ToastUtils.showShort("设置成功")
            } else {
                ToastUtils.showShort("设置失败，请重试")
            }
        } else {
            val ringDir = "${StorageDirs.getRingDir()}"
            val directory = "${ringDir}${File.separator}${
                AppVersionHelper.getVersionName(this, this.packageName)
            }-${musicData.title}.aac"
            // The title is part of the file name, so a title such as "../../x" would resolve
            // outside ringDir. Such a path is refused before any download starts.
            if (!isInsideDir(ringDir, directory)) {
                ToastUtils.showShort("设置失败，请重试")
                return
            }
            // A null file gives no feedback at all. Otherwise the work moves to the UI thread
            // before toasts or dialogs are shown.
            FileDownloader.download(musicData.audiourl, directory) { file ->
                if (file != null) {
                    runOnUiThread {
                        if (file.isFile && file.exists()) {
                            // Saves the absolute path under the music id, so a later applyRingtone
                            // for the same item can skip the download.
                            RingSettings.put(musicData.id!!, file.absolutePath)
                            if (SystemUtil.setRingtone(this, file.absolutePath)) {
                                val dialog: BaseDialog = TrialCommonDialog.newInstance(2)
                                dialog.show(supportFragmentManager)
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

    /**
     * On grant it goes straight to applyRingtone. A permanent denial records the current time,
     * which makes setAsRingtone only show a toast during the next 48 hours.
     */
    private fun requestWritePermission(bean: SearchDiyMusicList.DataBean.ListBean) {
        AdRewardHelper.PermissionBuilder
            .permissions(ContactPermission.getStoragePermissions())
            .callback(object : AdRewardHelper.PermissionCallback {
                override fun onGranted() {
                    applyRingtone(bean)
                }

                override fun onDeniedForever() {
                    AppPrefs.setPermissionDeniedTime(System.currentTimeMillis())
                }

            }).request(this)
    }

    /**
     * Called by the player listener; passing -1 clears the highlighted row.
     */
    override fun resetPlayingPosition() {
        mAdapter.toggleSelection(-1)
    }

    /**
     * 更新列表数据
     */
    private fun showSearchResults(list: List<SearchDiyMusicList.DataBean.ListBean>) {
        // Page 1 replaces dataList entirely, while later pages add only the new items to both
        // dataList and the adapter.
        if (page == 1) {
            dataList.clear()
            dataList.addAll(list)
            mAdapter.b(dataList)
        } else {
            dataList.addAll(list)
            mAdapter.a(list)
        }
        // Every result update stops any preview and clears the selection, so a highlighted row
        // cannot end up pointing at a different item.
        player.stop()
        mAdapter.toggleSelection(-1)
        val inflate = LayoutInflater.from(this).inflate(R.layout.layout_empty_diy_music, null)
        mAdapter.l(inflate)
        // More pages are assumed only when a full page came back. For example, 20 items gives true
        // and 7 gives false.
        val hasMoreData = if (list.size != pageSize) {
            false
        } else {
            true
        }
        mBinding.refreshLayout.f()
        mBinding.refreshLayout.o(hasMoreData)
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (adapter != null && position >= 0) {
            when (view.id) {
                R.id.cl_ring_item -> {
                    //试听铃声
                    val bean = dataList[position]
                    // Tapping the row that is playing pauses it. Tapping another row, or any row
                    // while nothing plays, stops the player and starts the tapped URL, and the
                    // selection then moves to this position.
                    if (!TextUtils.isEmpty(bean.audiourl)) {
                        if (player.isPlaying()) {
                            if (mAdapter.getSelectedPosition() == position) {
                                player.pause()
                            } else {
                                player.stop()
                                player.setDataSource(bean.audiourl)
                                player.play(this)
                            }
                        } else {
                            player.stop()
                            player.setDataSource(bean.audiourl)
                            player.play(this)
                        }
                        mAdapter.toggleSelection(position)
                    }
                }
                R.id.tv_set_crbt -> {
                    //设置彩铃
                    val bean = dataList[position]
                    if (bean != null && !TextUtils.isEmpty(bean.audiourl)) {
                        // Ringtone permission is checked first, then storage permission inside
                        // setAsRingtone.
                        checkStoragePermission(bean)
                    }
                }

                R.id.tv_collect -> {
                    //收藏/取消收藏
                    val item = adapter.getItem(position) as SearchDiyMusicList.DataBean.ListBean?
                    item?.let {
                        // Toggles the favourite state and redraws only this row so it shows the
                        // new state.
                        if (RingCollectManager.isCollected(item.id)) {
                            RingCollectManager.removeCollect(item)
                            mAdapter.notifyItemChanged(position)
                        } else {
                            RingCollectManager.addCollect(item)
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Since page is now above 1, searchRing always sends the request, even when the keyword is
     * unchanged.
     */
    override fun onLoadMore(refreshLayout: InitConfig) {
        page += 1
        searchRing()
    }

    private fun checkStoragePermission(bean: SearchDiyMusicList.DataBean.ListBean) {
        // Without ringtone permission only the permission dialog is shown; the user has to tap set
        // again afterwards.
        if (!PermissionUtil.hasRingtonePermission(this)) {
            PermissionStrongDialog(PermissionStrongDialog.ringtoneType(), this).show(supportFragmentManager)
        } else {
            setAsRingtone(bean)
        }
    }

    /**
     * Walks up from the canonical parent of path and compares each level with the canonical base.
     * For example, base /a/ring and path /a/ring/x.aac gives true, while a path equal to base
     * itself gives false. An IOException during resolution also gives false.
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        return try {
            val base = File(baseDir).canonicalFile
            var parent = File(path).canonicalFile.parentFile
            while (parent != null) {
                if (parent == base) return true
                parent = parent.parentFile
            }
            false
        } catch (e: java.io.IOException) {
            false
        }
    }

    /**
     * Requires a non-empty musicId, then checks that the path stored under the fixed key "ringId"
     * names an existing regular file.
     */
    private fun isRingFileExisting(musicId: String?): Boolean {
        var isExist = false
        if (!TextUtils.isEmpty(musicId)) {
            val ringId = RingSettings.get("ringId")
            if (!TextUtils.isEmpty(ringId)) {
                val ringFile = File(ringId)
                if (ringFile.isFile && ringFile.exists()) {
                    isExist = true
                }
            }
        }
        return isExist
    }
}
