/*
 * Supplies the recommendation page's layout and a factory; nothing else is set up.
 */
package com.obraren.callshow.ui.fragment

import android.os.Bundle
import com.base.base.BaseFragment
import com.obraren.callshow.R
import com.obraren.callshow.databinding.FragmentShowRecommendBinding

/**
 * Description:壁纸推荐
 */
class ShowRecommendFragment : BaseFragment<FragmentShowRecommendBinding>() {

    companion object {
        const val TAG = "ShowRecommendFragment"
        fun newInstance(): ShowRecommendFragment = ShowRecommendFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_show_recommend
    }

    /**
     * No views are bound and no listeners are set, so the page shows its layout as inflated.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }
}
