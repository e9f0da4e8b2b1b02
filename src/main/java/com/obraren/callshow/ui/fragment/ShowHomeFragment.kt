/*
 * Shows theme categories in a two-column grid and sends taps to detail, download and collection
 * screens. initView reports an ad show, asks ThemeListViewModel to load top tabs and observes its
 * loaded flag. On true, onTabsLoaded copies the tabs into allTabs, keeps those with one of six
 * fixed names in filteredTabs and passes filteredTabs to the adapter. Title and grid taps both
 * open ThemeDetailAct at position 0, with a theme class derived from a tab's classify.
 * mCallShowAdapter is lateinit, so initRecyclerView must have run before the first true flag
 * reaches onTabsLoaded.
 */
package com.obraren.callshow.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.base.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.data.model.TopTab
import com.obraren.callshow.databinding.FragmentShowHomeBinding
import com.obraren.callshow.ui.activity.ThemeDetailAct
import com.obraren.callshow.ui.activity.TrialCollectDownloadActivity
import com.obraren.callshow.ui.adapter.TrialHomeCallshowAdapter
import com.obraren.callshow.ui.view.CustomGridLayoutManager
import com.obraren.callshow.ui.view.ThemeListItemDecoration
import com.obraren.callshow.vm.ThemeListViewModel
import unnamed.ActivityNavigator
import unnamed.AdTracker
import unnamed.CurrentTheme

class ShowHomeFragment : BaseFragment<FragmentShowHomeBinding>(), View.OnClickListener,
    BaseQuickAdapter.h {
    private val viewModel: ThemeListViewModel by lazy { getViewModel(ThemeListViewModel::class.java) }
    lateinit var mCallShowAdapter: TrialHomeCallshowAdapter

    /**
     * Receives every loaded tab; the adapter is built on this list and the title tap reads its
     * first entry.
     */
    val allTabs: MutableList<TopTab> = mutableListOf()
    /**
     * Holds only the tabs with one of the six accepted names; grid taps index into it by position.
     */
    val filteredTabs: MutableList<TopTab> = mutableListOf()

    companion object {
        const val TAG = "AFragment"
        const val REQUEST_CODE_FIRST = 1001
        const val REQUEST_CODE_SECOND = 1002
        fun newInstance(): ShowHomeFragment = ShowHomeFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_show_home
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        AdTracker.reportShowAd("来电秀假页面", "")
        observeViewModel()
        initRecyclerView()
        binding.myDownload.setOnClickListener(this)
        binding.myCollect.setOnClickListener(this)
        binding.callshowTitle.setOnClickListener(this)
    }

    /*观察数据*/
    private fun observeViewModel() {
        viewModel.loadTopTabs()
        viewModel.topTabsLoaded.observe(this) { onTabsLoaded(it) }
    }

    private fun initRecyclerView() {
        // A span count of 2 gives two columns.
        val layoutManager = CustomGridLayoutManager(activity, 2)//创建网格布局管理器实例
        binding.callshowRecyclerView.layoutManager = layoutManager
        binding.callshowRecyclerView.addItemDecoration(ThemeListItemDecoration())
        // allTabs is still empty here; its data arrives later through onTabsLoaded.
        mCallShowAdapter = TrialHomeCallshowAdapter(
            R.layout.trial_home_call_show_classify, allTabs
        )
        binding.callshowRecyclerView.adapter = mCallShowAdapter
        mCallShowAdapter.a(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.my_download -> {
                ActivityNavigator.startActivity(
                    requireActivity(),
                    TrialCollectDownloadActivity::class.java,
                    "mode" to 0
                )
            }

            R.id.my_collect -> {
                ActivityNavigator.startActivity(
                    requireActivity(),
                    TrialCollectDownloadActivity::class.java,
                    "mode" to 2
                )
            }

            R.id.callshow_title -> {
                // Before tabs load, allTabs[0] would throw, so the tap is ignored.
                if (allTabs.isEmpty()) {
                    return
                }
                ActivityNavigator.startActivity(
                    requireContext(),
                    ThemeDetailAct::class.java,
                    "class" to CurrentTheme.toThemeClass(allTabs[0].classify),
                    "position" to 0
                )
            }
        }
    }

    private fun onTabsLoaded(loaded: Boolean): Unit {
        if (loaded) {
            // Copies the view model's topTabs into allTabs.
            allTabs.addAll(viewModel.topTabs)
            allTabs.forEach { tab ->
                if (tab.tabName == "美女" || tab.tabName == "风景" || tab.tabName == "炫酷" || tab.tabName == "萌宠" || tab.tabName == "动画" || tab.tabName == "游戏") {
                    filteredTabs.add(tab)
                }
            }
            mCallShowAdapter.b(filteredTabs)
        }
    }


    /*点击分类后跳转到主题详情页*/
    override fun a(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Clears both shared static path sets, so the detail screen does not start with a
        // selection left over from earlier.
        ThemeListViewModel.unSelectedPaths
            .clear()//清空公共的选择状态
        ThemeListViewModel.selectedPaths.clear()
        ActivityNavigator.startActivity(
            requireContext(),
            ThemeDetailAct::class.java,
            "class" to CurrentTheme.toThemeClass(filteredTabs[position].classify),
            "position" to 0,
        )
    }

}
