/*
 * Shows the ringtones of one category in a paged pull-to-refresh list, loading each page through
 * RingViewModel and keeping the rows in musicList, which updateList replaces on page 1 and appends
 * to on later pages. Row clicks preview a tone by posting an EventBus result, toggle its favourite
 * state through CollectHelper, or start the set-ringtone flow. That flow runs permission check,
 * storage-permission prompt, a permission request through AdRewardHelper, then applyRingtone,
 * which uses a stored file path or downloads the audio first. The fragment is on EventBus from
 * onCreate to onDestroy.
 */
package com.obraren.callshow.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.base.BaseFragment
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ChooseDiyMusicResult
import com.obraren.callshow.data.model.DiyMusicList
import com.obraren.callshow.databinding.FragmentRingChildListBinding
import com.obraren.callshow.ui.adapter.RingListAdapter
import com.obraren.callshow.ui.dialog.PermissionStrongDialog
import com.obraren.callshow.ui.dialog.TrialCommonDialog
import com.obraren.callshow.ui.view.CallShowRefreshFooter
import com.obraren.callshow.ui.view.CallShowRefreshHeader
import com.obraren.callshow.util.SystemUtil
import com.obraren.callshow.vm.RingViewModel
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRewardHelper
import unnamed.AppPrefs
import unnamed.AppVersionHelper
import unnamed.BaseResult
import unnamed.ClickSink
import unnamed.CollectHelper
import unnamed.ContactPermission
import unnamed.EventSink
import unnamed.FileDownloader
import unnamed.FragmentUtil
import unnamed.InitConfig
import unnamed.PermissionUtil
import unnamed.RingSettings
import unnamed.StorageDirs

/**
 * Hands itself to the refresh layout and the adapter in initView, so onLoadMore, onResult and the
 * click method a are called back from them.
 */
class RingChildListFragment : BaseFragment<FragmentRingChildListBinding>(), BaseQuickAdapter.h,
        ClickSink,EventSink
{
    private val viewModel by lazy { obtainViewModel(RingViewModel::class.java) as RingViewModel }
    // One-based page index: reset to 1 on refresh, raised by one on load-more, and read by
    // updateList to choose between replacing and appending.
    private var page = 1
    private val pageSize = 20
    // Backing list handed to the adapter; click positions index into it directly.
    private val musicList = ArrayList<DiyMusicList.DataBean.ListBean>()
    private var adapter: RingListAdapter? = null

    companion object{
        /**
         * Both values go into the arguments under the keys read by initView and requestData, whose
         * getString defaults turn a missing or null value into an empty string.
         */
        fun newInstance(title: String?, classifyId: String?): RingChildListFragment {
            val bundle = Bundle()
            bundle.putString("ringTitle", title)
            bundle.putString("ringClassifyId", classifyId)
            val fragment = RingChildListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ring_child_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy ties the subscription to the fragment's
        // life, not its view's.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // An event whose what is 33 passes -1 to togglePlayPosition, the same call a row click makes
    // with its own position.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSunbscribe(event: BaseResult<*>) {
        if (event.what == 33) {
            adapter?.togglePlayPosition(-1)
        }
    }

    public override fun initView(savedInstanceState: Bundle?) {
         // Without arguments the list is never set up and no request is made.
         if(arguments == null){
             return
         }
        binding.smartRefreshView.a(this as ClickSink)
        binding.smartRefreshView.a(this as EventSink)
        binding.smartRefreshView.a(CallShowRefreshFooter(requireActivity()))
        binding.smartRefreshView.a(CallShowRefreshHeader(requireActivity()))
        binding.smartRefreshView.s(true)
        binding.smartRefreshView.i(true)
        val ringTitle = requireArguments().getString("ringTitle", "")
        adapter = RingListAdapter(musicList)
        adapter?.a(this)
        binding.ryList.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        adapter?.b(binding.ryList)
        requestData()
    }

    private fun requestData() {
        val ringClassifyId = requireArguments().getString("ringClassifyId", "")
        // Runs in the fragment's coroutine scope; a null at any level of the response is ignored,
        // so the list stays as it was.
        launch {
            viewModel.requestRingList(ringClassifyId, page, pageSize).collect {
                it?.data?.data?.list?.let { list -> updateList(list) }
            }
        }
    }

    override fun onLoadMore(refreshLayout: InitConfig) {
        // For example, after page 1 has loaded, load-more asks for page 2 with the same page size.
        page++
        requestData()
    }

    override fun onResult(refreshLayout: InitConfig) {
        // Resetting to 1 makes updateList replace the list rather than append.
        page = 1
        requestData()
    }

    private fun updateList(data: List<DiyMusicList.DataBean.ListBean>) {
        // Guards against responses arriving before initView has built the adapter.
        adapter ?: return
        if (page == 1) {
            musicList.clear()
            musicList.addAll(data)
            adapter?.b(musicList)
            binding.smartRefreshView.c()
        } else {
            musicList.addAll(data)
            adapter?.a(data)
            binding.smartRefreshView.f()
        }
        // A fresh empty-state view is inflated and handed to the adapter after every page.
        val dataView: View =
            LayoutInflater.from(requireActivity()).inflate(R.layout.layout_empty_diy_music, null)
        adapter?.l(dataView)
        // A full page of 20 passes true, while a short page of 7 passes false.
        binding.smartRefreshView.o(data.size >= pageSize)
    }

    override fun a(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (this.adapter == null) {
            return
        }
        // Drops clicks whose position no longer falls inside musicList.
        if (position < 0 || position >= musicList.size) {
            return
        }
        if (view.id == R.id.cl_ring_item) {
            val musicData = musicList[position]
            if (musicData == null || TextUtils.isEmpty(musicData.audiourl)) {
                return
            }
            val adapter = this.adapter!!
            // The position is toggled first so the posted result carries the adapter's play
            // position after the change.
            adapter.togglePlayPosition(position)
            val playPosition = adapter.playPosition
            val ringTitle = musicData.getTitle() ?: ""
            val audiourl = musicData.audiourl!!
            val result = ChooseDiyMusicResult(playPosition, ringTitle, audiourl)
            EventBus.getDefault().post(BaseResult(34, result))
        } else if (view.id == R.id.tv_collect) {
            // Reads the row through the adapter, unlike the other branches, which read musicList.
            val datum: DiyMusicList.DataBean.ListBean? = this.adapter!!.getItem(position)
            if (datum != null) {
                // Flips the favourite state and redraws only that row.
                if (CollectHelper.isCollected(datum.id)) {
                    CollectHelper.removeCollect(datum)
                    this.adapter!!.notifyItemChanged(position)
                } else {
                    CollectHelper.addCollect(datum)
                    this.adapter!!.notifyItemChanged(position)
                }
            }
        } else if (view.id == R.id.tv_set_crbt) {
            val musicData = musicList[position]
            if (musicData == null || TextUtils.isEmpty(musicData.audiourl)) {
                return
            }
            checkAndSetRingtone(musicData)
        }
    }

    private fun checkAndSetRingtone(musicData: DiyMusicList.DataBean.ListBean) {
        // Without the app's necessary permissions a dialog is shown and the storage step is never
        // reached.
        if (!PermissionUtil.hasNecessaryPermissions(activity)) {
            PermissionStrongDialog(PermissionStrongDialog.dialogType(), this)
                .show(parentFragmentManager)
            return
        }
        requestStoragePermission(musicData)
    }

    private fun requestStoragePermission(musicData: DiyMusicList.DataBean.ListBean) {
        if (FragmentUtil.attachedActivity(this) == null) {
            return
        }
        // The permission was refused less than two days ago
        if (System.currentTimeMillis() - AppPrefs.getPermissionTipTime() < 172800000L) {
            ToastUtils.showLong("请前往系统设置开启来电秀的必要权限")
            return
        }
        // With storage access already granted the tone is applied at once; otherwise a dialog
        // explains the need, and its positive button starts the permission request in
        // showRewardAd.
        if (ContactPermission.hasStoragePermission(requireActivity())) {
            applyRingtone(musicData)
        } else {
            AlertDialog.Builder(requireActivity())
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("温馨提示")
                    .setMessage(
                        """
                     设置当前铃声，需获取您的存储权限。
                     获取存储权限：
                     用于数据存储，存储来电秀视频、音乐等内容到手机
                     若您已授权或不同意获取相关权限，可忽略此提示。
                     """.trimIndent()
                    )
                    .setPositiveButton("获取权限") { _, _ ->
                        showRewardAd(musicData)
                    }
                    .setNegativeButton("忽略") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
        }
    }

    // A stored file is applied at once; otherwise the audio is downloaded to the ringtone
    // directory as version name, a dash and the title with an .aac extension, and applied when the
    // download finishes.
    private fun applyRingtone(musicData: DiyMusicList.DataBean.ListBean) {
        if (isRingtoneCached(musicData.id)) {
            val ringPath = RingSettings.getString(musicData.id!!)
            if (SystemUtil.setRingtone(requireContext(), ringPath)) {
                ToastUtils.showShort("设置成功")
            } else {
                ToastUtils.showShort("设置失败，请重试")
            }
            return
        }
        val mediaPath = (StorageDirs.ringtoneDir() + File.separator +
                AppVersionHelper.getVersionName(requireContext(), requireContext().packageName)
                + "-" + musicData.getTitle() + ".aac")
        // A null file from the download shows nothing at all.
        FileDownloader.download(musicData.audiourl, mediaPath) { file ->
            file?.apply {
                // The download callback is switched to the UI thread before toasts or dialogs are
                // shown.
                requireActivity().runOnUiThread {
                    if (isFile && exists()) {
                        // Records the downloaded path under the music id in RingSettings.
                        RingSettings.putString(musicData.id!!, absolutePath)
                        if (SystemUtil.setRingtone(requireContext(), absolutePath)) {
                            // Success shows TrialCommonDialog with type 2 instead of a toast.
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

    private fun showRewardAd(musicData: DiyMusicList.DataBean.ListBean) {
        // Only onGranted moves on to applyRingtone; onDeniedForever stores the current time, which
        // requestStoragePermission compares against to stop prompting again.
        AdRewardHelper.Builder.create(ContactPermission.storagePermissions()).callback(object : AdRewardHelper.PermissionCallback {
            override fun onGranted() {
                applyRingtone(musicData)
            }

            override fun onDenied() {
                super.onDenied()
            }

            override fun onDeniedForever() {
                AppPrefs.setPermissionTipTime(System.currentTimeMillis())
            }

        }).request(requireActivity())
    }

    // Returns false for an empty id; otherwise true only if the path stored under the key ringId
    // names an existing regular file.
    private fun isRingtoneCached(musicId: String?): Boolean {
        if (TextUtils.isEmpty(musicId)) {
            return false
        }
        val path = RingSettings.getString("ringId")
        if (!TextUtils.isEmpty(path)) {
            val file = File(path)
            return file.isFile && file.exists()
        }
        return false
    }
}
