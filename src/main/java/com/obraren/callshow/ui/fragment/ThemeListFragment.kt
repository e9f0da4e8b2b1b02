/*
 * Shows the home screen's catalogue of call-show themes as a horizontal strip of category tabs
 * above a two-column grid, with pull-to-refresh and loading of more items on scroll. initView
 * builds both lists, then observes the LiveData results of ThemeListViewModel: tab, refresh and
 * load-more results become adapter notifications, and recommendation results open or update a
 * dialog. The grid reads its data from the static ThemeListViewModel.currentThemes(), and the view
 * model's lastCount records how many items the adapter was last told about. After tabs load, the
 * first tab is selected and its themes fetched. Then either the lazy wallpaperJob prompts once for
 * the live wallpaper or the theme detail page is opened. An EventBus subscriber, registered in
 * initView and removed in onDestroy, turns event 602 into a theme-changed signal.
 */
package com.obraren.callshow.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.base.SimpleFragment
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obraren.callshow.App
import com.obraren.callshow.R
import com.obraren.callshow.databinding.FragmentThemeListBinding
import com.obraren.callshow.service.CustomWallpaperService
import com.obraren.callshow.ui.activity.ContactModifyActivity
import com.obraren.callshow.ui.activity.ThemeDetailAct
import com.obraren.callshow.ui.adapter.MainTabItemAdapter
import com.obraren.callshow.ui.adapter.ThemeListAdapter
import com.obraren.callshow.ui.dialog.OldUserCallShowRecommendDialog
import com.obraren.callshow.ui.view.CallShowRefreshFooter
import com.obraren.callshow.ui.view.CallShowRefreshHeader
import com.obraren.callshow.ui.view.CenterLayoutManager
import com.obraren.callshow.ui.view.CustomGridLayoutManager
import com.obraren.callshow.ui.view.LoadFailView
import com.obraren.callshow.ui.view.ThemeListItemDecoration
import com.obraren.callshow.vm.ThemeListViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityNavigator
import unnamed.AdRewardHelper
import unnamed.AntiShake
import unnamed.AppPrefs
import unnamed.ContactChecker
import unnamed.CurrentTheme
import unnamed.DeviceUtil
import unnamed.EventBusHelper
import unnamed.FragmentUtil
import unnamed.InitConfig
import unnamed.LogUtil
import unnamed.MessageEvent
import unnamed.OnReloadListener
import unnamed.ResultCallback2
import unnamed.SensorDataUtil

/**
 * Implements ResultCallback2; its onResult checks the network and then reloads the current
 * category with the refresh flag set.
 */
class ThemeListFragment : SimpleFragment<FragmentThemeListBinding>(R.layout.fragment_theme_list), ResultCallback2 {

    /**
     * Resolved on first access and cast to ThemeListViewModel; every observer and click handler
     * below shares this one instance.
     */
    private val viewModel by lazy { getViewModelByClass(ThemeListViewModel::class.java) as ThemeListViewModel }

    private lateinit var tabAdapter: MainTabItemAdapter

    private lateinit var themeAdapter: ThemeListAdapter

    private lateinit var layoutManager: GridLayoutManager

    private var oldUserDialog: OldUserCallShowRecommendDialog? = null

    /**
     * Written only by tab clicks and passed to tabAdapter.setSelectPosition.
     */
    private var selectedTab = 0

    /**
     * Cleared while a load-more runs and for 666 ms after it, so that repeated scroll-state
     * callbacks do not queue duplicate loads.
     */
    private var canLoadMore = true
    /**
     * Number of columns in the theme grid.
     */
    private val spanCount = 2

    private var permissionRequested = false

    /**
     * Lazy coroutine on the main dispatcher that runs only when started from the tabResult
     * observer; it prompts at most once, guarded by the key_set_custom_wallpaper preference.
     */
    @SuppressLint("ResourceType")
    val wallpaperJob =
        launch(
            Dispatchers.Main,
            CoroutineStart.LAZY
        ) {

            // Stops if the fragment no longer has a host.
            FragmentUtil.getHost(this@ThemeListFragment) ?: return@launch

            //引导过了，不设定了
            if (AppPrefs.getBoolean("key_set_custom_wallpaper", false)) {
                return@launch
            }
            // Set before the intent is sent, so a launch that fails below is not retried on a
            // later start.
            AppPrefs.putBoolean("key_set_custom_wallpaper", true)

            App.getInstance().setWallpaperGuide(false)

            // Opens the system live-wallpaper chooser with CustomWallpaperService preselected as
            // the component.
            val desWallpaperIntent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            desWallpaperIntent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(activity, CustomWallpaperService::class.java)
            )
            // Any exception thrown while starting the chooser, such as no activity handling the
            // intent, is printed and ignored.
            try {
                //跳转之前的数据上报
                SensorDataUtil.trackPageView("新人流程壁纸设置页", "")
                wallpaperLauncher.launch(desWallpaperIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    //ActivityResult API
    private val wallpaperLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

            //壁纸设置结果上报
            SensorDataUtil.trackCSAppwallpaperSet(
                null,
                true,
                "首页",
                0,
                CustomWallpaperService.isWallpaperRunning(requireContext()),
                6
            )

        }

    private fun requestPhonePermission() {
        if (permissionRequested) return
        permissionRequested = true
        AdRewardHelper.Builder
            .permissions(listOf(Manifest.permission.READ_PHONE_STATE))
            .callback(PhonePermissionListener())
            .request(requireActivity())
    }



    /**
     * Sets up the theme grid; this must run before any observer fires, because the observers use
     * the lateinit layoutManager and themeAdapter.
     */
    private fun initRecyclerView() {

        layoutManager = CustomGridLayoutManager(activity, spanCount)
        mBinding.rvThemeContainer.setHasFixedSize(true)
        // With no item animator, the range notifications sent by the observers take effect without
        // animations.
        mBinding.rvThemeContainer.itemAnimator = null
        mBinding.rvThemeContainer.setItemViewCacheSize(9)

        mBinding.rvThemeContainer.layoutManager = layoutManager
        mBinding.rvThemeContainer.addItemDecoration(ThemeListItemDecoration())

        // The observers below only send range notifications and never give the adapter a new list.
        themeAdapter = ThemeListAdapter(ThemeListViewModel.currentThemes(), requireActivity())
        themeAdapter.k(1)
        // The bounds are checked against currentThemes() at click time, because the list can
        // change between binding and tapping.
        themeAdapter.a(BaseQuickAdapter.j { adapter, view, i ->
            if (i < 0 || i >= ThemeListViewModel.currentThemes().size) {
                return@j
            }
            val entity = ThemeListViewModel.currentThemes()[i]
            // A local entry leads to the contact-modify screen instead of the theme detail page.
            if (entity.isLocal) {
                //跳转联系人设置
                ContactModifyActivity@ ActivityNavigator.startActivity(
                    requireActivity(),
                    ContactModifyActivity::class.java
                )
                return@j
            }
            // The position sent to the detail page is the entry's index in allThemes(). It is
            // reduced by one when the current theme is local and shares its classifyId with the
            // first listed theme, so index 5 becomes 4.
            var position = ThemeListViewModel.allThemes().indexOf(entity)
            if (CurrentTheme.get() != null && CurrentTheme.get()!!.isLocal && ThemeListViewModel.currentThemes()[0].classifyId == CurrentTheme.get()?.classifyId) {
                position -= 1
            }

            ThemeDetailAct@ ActivityNavigator.startActivity(
                requireActivity(),
                ThemeDetailAct::class.java,
                "class" to viewModel.currentClassify(),
                "position" to position
            )
        })

        // Load-more triggers when scrolling changes state and the last visible index passes size
        // minus 7; with 20 themes, index 14 or higher starts it. Exceptions here are swallowed.
        mBinding.rvThemeContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    val linearLayoutManager = layoutManager
                    val lastItemPosition: Int = linearLayoutManager.findLastVisibleItemPosition()
                    if (lastItemPosition > ThemeListViewModel.currentThemes().size - 7 && canLoadMore) {
                        launch {
                            canLoadMore = false
                            viewModel.loadMore()
                            delay(666L)
                            canLoadMore = true
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
        // The adapter is attached last, after the layout manager, decoration and scroll listener
        // are in place.
        mBinding.rvThemeContainer.adapter = themeAdapter
    }

    private fun initRefreshAndTabs() {
        mBinding.refreshLayout.s(true)
        mBinding.refreshLayout.a(this)

        // The custom header and footer are added only while the fragment is attached to an
        // activity.
        activity?.let {
            mBinding.refreshLayout.a(CallShowRefreshHeader(it))
            mBinding.refreshLayout.a(CallShowRefreshFooter(requireActivity()))
        }
        mBinding.refreshLayout.o(true)

        mBinding.rcTabContainer.layoutManager =
            CenterLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        mBinding.rcTabContainer.setItemViewCacheSize(9)
        mBinding.rcTabContainer.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                //tab之间间隔6dp，首尾间隔17dp
                try {
                    outRect.right = SizeUtils.dp2px(6f)
                    outRect.left = 0
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = SizeUtils.dp2px(17f)
                    } else if (parent.getChildAdapterPosition(view) == viewModel.tabs().size - 1) {
                        outRect.right = SizeUtils.dp2px(17f)
                    }
                } catch (e: java.lang.Exception) {
                }
            }

        })
        tabAdapter = MainTabItemAdapter(viewModel.tabs())
        tabAdapter.k(4)
        // Clicks that fast-click filtering rejects are dropped. Without a network, a toast is
        // shown but the load below still runs.
        tabAdapter.a(BaseQuickAdapter.j { adapter, view, position ->
            if (AntiShake.isFastClick()) {
                return@j
            }
            if (context?.let { !ContactChecker.isNetworkAvailable(it) } == true) {
                ToastUtils.showShort("请检查网络，稍后重试")
            }
            mBinding.refreshLayout.o(true)


            //代码中切换tab
            selectedTab = position
            tabAdapter.setSelectPosition(selectedTab)

            // Uses false for the refresh flag, whereas pull-to-refresh in onResult passes true.
            viewModel.loadThemes(viewModel.tabs()[position].classify, false)

            // The source label is a fixed prefix followed by the tab's name.
            ThemeListViewModel.setSource("顶栏分类-" + viewModel.tabs()[position].tabName)
        })
        mBinding.rcTabContainer.adapter = tabAdapter
    }

    /**
     * Delivered on the main thread; only event 602 is handled, and the themeChanged observer
     * decides whether to rebind or reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: MessageEvent) {
        if (event.what == 602) {
            viewModel.themeChanged().postValue(true)
        }
    }

    /**
     * Registers for events, builds the views, then requests tabs and attaches observers;
     * viewModel.initData runs last, after every observer is in place.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        EventBusHelper.registerSubscriber(this)

        // The retry button reloads the tabs and hides the failure view; a fresh tabResult then
        // drives everything else.
        mBinding.mLoadFailView.setOnRefreshListener(object : LoadFailView.OnRefreshListener {
            override fun onRefresh() {
                viewModel.loadTabs()
                mBinding.mLoadFailView.hide()
            }

        })

        initRefreshAndTabs()
        initRecyclerView()
        viewModel.loadTabs()

        // A true result requires at least one tab, because tabs()[0] is read for the default and
        // selected classify, the source label and the first load. A false result shows the failure
        // view.
        viewModel.tabResult().observe(this) {
            if (it) {
                tabAdapter.notifyItemRangeChanged(0, viewModel.tabs().size)
                //首页加载回来了
                tabAdapter.setSelectPosition(0)
                viewModel.setDefaultClassify(viewModel.tabs()[0].tempClassify)
                viewModel.setSelectedClassify(viewModel.tabs()[0].tempClassify)
                ThemeListViewModel.setSource("顶栏分类-" + viewModel.tabs()[0].tabName)

                //加载第一个tab对应的数据
                viewModel.loadThemes(viewModel.tabs()[0].tempClassify, false)
                //部分机型在 Android 9 及以下不设置壁纸，直接跳转详情页面

                if (!DeviceUtil.isLimitedDevice() || Build.VERSION.SDK_INT > 28) {
                    wallpaperJob.start()
                } else {
                    AppPrefs.putBoolean("key_set_custom_wallpaper", true)
                    showThemeDetailIfNeeded()
                }

            } else {
                mBinding.mLoadFailView.show()
            }
        }
        viewModel.refreshResult().observe(this) {
            mBinding.refreshLayout.c()
            if (it) {
                // Every successful refresh scrolls back to the top before notifying the adapter.
                mBinding.rvThemeContainer.scrollToPosition(0)
                //第一次插入
                if (viewModel.lastCount() <= 0) {
                    viewModel.setLastCount(ThemeListViewModel.currentThemes().size)
                    themeAdapter.notifyItemRangeInserted(0, ThemeListViewModel.currentThemes().size)
                } else if (viewModel.lastCount() > ThemeListViewModel.currentThemes().size) {
                    //切换到新的分类之后，老分类的数据大于新分类的数据。
                    //删除多余数据后刷新
                    themeAdapter.notifyItemRangeRemoved(
                        ThemeListViewModel.currentThemes().size - 1,
                        themeAdapter.itemCount
                    )
                    // Only the first six rows at most are reported as changed; an itemCount of 10
                    // gives 6, and 4 gives 4.
                    val changePosition = if (themeAdapter.itemCount > 6) {
                        6
                    } else {
                        themeAdapter.itemCount
                    }
                    themeAdapter.notifyItemRangeChanged(0, changePosition)
                    //重新赋值
                    viewModel.setLastCount(ThemeListViewModel.currentThemes().size)
                } else {
                    //刷新数据
                    themeAdapter.notifyItemRangeChanged(
                        0, if (themeAdapter.itemCount > 6) {
                            6
                        } else {
                            themeAdapter.itemCount
                        }
                    )
                }
            }
        }
        viewModel.loadMoreResult().observe(this) {
            mBinding.refreshLayout.f()
            if (it) {
                LogUtil.log(
                    "${ThemeListViewModel.currentThemes().size}--${viewModel.lastCount()}"
                )
                themeAdapter.notifyItemRangeInserted(
                    ThemeListViewModel.currentThemes().size - 1,
                    ThemeListViewModel.currentThemes().size - viewModel.lastCount()
                )
                // Records the new size so the next load-more counts from it; with lastCount 20 and
                // 30 themes, the inserted count is 10 and lastCount becomes 30.
                viewModel.setLastCount(ThemeListViewModel.currentThemes().size)
            } else {
                mBinding.refreshLayout.o(false)
            }
        }
        // When the loaded classify differs from the selected one, only the visible rows are
        // rebound; otherwise the selected classify is reloaded without the refresh flag.
        viewModel.themeChanged().observe(this) {
            if (viewModel.currentClassify() != viewModel.selectedClassify()) {
                val firstItem = layoutManager.findFirstVisibleItemPosition()
                val lastItem = layoutManager.findLastVisibleItemPosition()
                themeAdapter.notifyItemRangeChanged(firstItem, lastItem)
            } else {
                viewModel.loadThemes(viewModel.selectedClassify(), false)
            }
        }


        // The dialog is created and shown once with width 85% and cannot be cancelled; later true
        // results only swap its data. A false result shows a toast only when recommendations are
        // already present.
        viewModel.oldUserRecommendResult().observe(this) {
            if (it) {
                if (oldUserDialog == null) {
                    oldUserDialog = OldUserCallShowRecommendDialog(
                        ThemeListViewModel.recommendThemes(), requireActivity(), object : OnReloadListener {
                            override fun reload() {
                                viewModel.reloadRecommendList()
                            }
                        }
                    )
                    oldUserDialog!!.setWidthPercent(0.85f)
                    oldUserDialog!!.setCancelable(false)
                    oldUserDialog!!.showDialog("")

                } else {
                    oldUserDialog!!.updateData(ThemeListViewModel.recommendThemes())
                }
            } else {
                if (ThemeListViewModel.recommendThemes().isNotEmpty()) {
                    ToastUtils.showLong("当前已无更多视频")
                }

            }
        }

        // Started after all observers are attached.
        viewModel.initData()
    }

    /**
     * Logs a page view each time the fragment becomes visible.
     */
    override fun onVisible() {
        super.onVisible()

        // 埋点上送 在首页进行页面统计
        SensorDataUtil.trackPageView("首页", "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in initView.
        EventBusHelper.unregisterSubscriber(this)
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so returning from the wallpaper chooser can lead straight to
        // the detail page.
        showThemeDetailIfNeeded()

        viewModel.onPageResume()
    }

    /**
     * Opens the detail page at position 0 only when a classify is loaded, the wallpaper is set and
     * the key_ThemeDetailsGuidelines flag is unset. This method never sets that flag, so it
     * reopens on each resume while all three hold.
     */
    @SuppressLint("ResourceType")
    fun showThemeDetailIfNeeded() {
        //进入详情页面
        if ((viewModel.currentClassify().isNotEmpty()) && CustomWallpaperService.isWallpaperSet()
            && !AppPrefs.getFlag("key_ThemeDetailsGuidelines")
        ) {
            ThemeDetailAct@ ActivityNavigator.startActivity(
                requireActivity(), ThemeDetailAct::class.java,
                "class" to viewModel.currentClassify(),
                "position" to 0
            )
        }
    }


    /**
     * Without a network, the refresh is ended with a toast and nothing is loaded; otherwise the
     * current classify reloads with the refresh flag true.
     */
    override fun onResult(refreshLayout: InitConfig) {
        if (context?.let { !ContactChecker.isNetworkAvailable(it)} == true)  {
            ToastUtils.showLong("刷新失败，请检查网络")
            mBinding.refreshLayout.c()
            return
        }
        viewModel.loadThemes(viewModel.currentClassify(), true)
    }

}
