/*
 * Shows the user's liked themes in a three-column grid, with a tip view for when there are none.
 * initialize builds the title bar, grid and adapter and records a page-show event under the same
 * page name used as the title. Each onResume reloads the list from ThemeRepository on the IO
 * dispatcher and hands it to the adapter on the main thread. The title-bar back button and the
 * system back key both go through onBackPressed, which records a click before finishing.
 */
package com.obraren.callshow.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.base.BaseActivity
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ThemeData
import com.obraren.callshow.databinding.ActivityMineLikeBinding
import com.obraren.callshow.ui.adapter.MineLikeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdTracker
import unnamed.ScreenHelper
import unnamed.ThemeRepository

class MineLikeActivity : BaseActivity<ActivityMineLikeBinding>(), View.OnClickListener {

    /**
     * Created in initView; getData calls into it, so initView must run before the first reload.
     */
    private lateinit var mAdapter: MineLikeAdapter
    private lateinit var mThemeList: MutableList<ThemeData>
    override fun layoutResId(): Int {
        return R.layout.activity_mine_like
    }

    override fun initialize(savedInstanceState: Bundle?) {
        initView()
        AdTracker.trackPageShow("我喜欢的", "")
    }

    private fun initView() {
        fullScreen(true)
        initTitleBar()
        // Fold devices hide the divider line; onResume repeats this check so the line is set again
        // each time the screen returns.
        val visibility = if (ScreenHelper.isFoldDevice(this)) View.GONE else View.VISIBLE
        mBinding.vLine.visibility = visibility
        val manager = GridLayoutManager(this, 3)
        mAdapter = MineLikeAdapter(this)
        mBinding.rvMineLike.layoutManager = manager
        mBinding.rvMineLike.adapter = mAdapter
    }

    private fun initTitleBar() {
        mBinding.titleBar.setTitle("我喜欢的")
        mBinding.titleBar.setTextColor(Color.WHITE)
        mBinding.titleBar.setBackButtonOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AdTracker.trackClick("我喜欢的","返回","")
        finish()
    }

    override fun onClick(v: View) {
        when {
            // Only the back icon's id is handled; clicks from any other view do nothing.
            v.id == R.id.iv_back -> onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        val visibility = if (ScreenHelper.isFoldDevice(this)) View.GONE else View.VISIBLE
        mBinding.vLine.visibility = visibility
        // Fetches the list off the main thread; getData switches back to Main for the view
        // updates.
        launch(Dispatchers.IO) {
            getData()
        }
    }

    private suspend fun getData(){
        // Shows the tip whenever the adapter reports a change and has zero items; this observer
        // only makes the tip visible and never hides it.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (mAdapter.itemCount <= 0) {
                    mBinding.tvTip.visibility = View.VISIBLE
                }
            }
        })

        mThemeList = ThemeRepository.getMyLoveList()
        // Views may only be touched on the main thread; an empty list shows the tip before the
        // data is handed to the adapter.
        withContext(Dispatchers.Main) {
            if (mThemeList.isEmpty()) {
                mBinding.tvTip.visibility = View.VISIBLE
            }
            mAdapter.setData(mThemeList)
        }
    }

}
