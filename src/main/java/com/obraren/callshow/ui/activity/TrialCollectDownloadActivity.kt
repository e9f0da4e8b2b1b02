/*
 * Lists theme data in a three-column grid through MineLikeAdapter, with the data source chosen by
 * the intent's mode extra. onInit reads mode, then builds the title bar and RecyclerView. Each
 * onResume reloads the list from ThemeRepository inside rk2.b and hands it, together with mode, to
 * the adapter inside rk2.a.
 */
package com.obraren.callshow.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.base.base.BaseActivity
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ThemeData
import com.obraren.callshow.databinding.ActivityCollectDownloadBinding
import com.obraren.callshow.ui.adapter.MineLikeAdapter
import unnamed.ThemeRepository
import unnamed.om2
import unnamed.rk2

class TrialCollectDownloadActivity : BaseActivity<ActivityCollectDownloadBinding>() {
  
  /**
   * Assigned only in getData, so it must not be read before the first load.
   */
  private lateinit var mThemeList: MutableList<ThemeData>
  private lateinit var mAdapter: MineLikeAdapter
  /**
   * Defaults to 0 when the extra is missing; values up to 1 load through getThemeList and larger
   * ones through fetchThemeList.
   */
  private var mode: Int = 0
  
  override fun getLayoutId(): Int {
    return R.layout.activity_collect_download
  }
  
  
  override fun onInit(savedInstanceState: Bundle?) {
    mode = intent.getIntExtra("mode", 0)
    
    initView()
  }
  
  private fun initView() {
    
    setStatusBarMode(true)
    setupTitleBar()
  
    val layoutManager = GridLayoutManager(this, 3)
    mAdapter = MineLikeAdapter(this@TrialCollectDownloadActivity)
    mBinding.recyclerView.layoutManager = layoutManager
    mBinding.recyclerView.adapter = mAdapter
  }
  
  private fun setupTitleBar() {
    mBinding.titleBar.setBackIcon(R.drawable.action_bar_back_black)
    mBinding.titleBar.setTitle(if (mode > 1) "" else "")
    mBinding.titleBar.setOnBackClickListener {
      finish()
    }
  }

  
  override fun onBackPressed() {
    super.onBackPressed()
    finish()
  }
  
  override fun onResume() {
    super.onResume()
    // Reloading on every resume refreshes the grid after returning from another screen.
    rk2.b(this@TrialCollectDownloadActivity, om2.f()) {
      getData()
    }
  }
  
  private suspend fun getData() {
    // For example, mode 0 or 1 takes getThemeList and mode 2 takes fetchThemeList.
    if (mode <= 1) {
      mThemeList = ThemeRepository.getThemeList()
    } else {
      mThemeList = ThemeRepository.fetchThemeList()
    }
    rk2.a(om2.g()) {
      mAdapter.setData(mThemeList, mode)
    }
  }
}
