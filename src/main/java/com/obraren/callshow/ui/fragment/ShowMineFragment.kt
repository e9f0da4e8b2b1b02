/*
 * Builds a menu page that shows the app version and sends each of six rows to its own screen.
 * initView writes the version label and registers the fragment as the click listener on all six
 * rows. onClick picks the target by view id: FixToolActivity, SettingActivity, FeedbackActivity,
 * PrivacyPolicyActivity or ServiceListActivity through ActivityNavigator, or the FAQ through
 * ThemeNavigator.
 */
package com.obraren.callshow.ui.fragment

import android.os.Bundle
import android.view.View
import com.base.base.BaseFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.databinding.FragmentShowMineBinding
import com.obraren.callshow.ui.activity.FeedbackActivity
import com.obraren.callshow.ui.activity.FixToolActivity
import com.obraren.callshow.ui.activity.PrivacyPolicyActivity
import com.obraren.callshow.ui.activity.ServiceListActivity
import com.obraren.callshow.ui.activity.SettingActivity
import unnamed.ActivityNavigator
import unnamed.AppVersionHelper
import unnamed.ThemeNavigator

/**
 * Description:我的页面
 */
class ShowMineFragment : BaseFragment<FragmentShowMineBinding>(), View.OnClickListener {

    companion object {
        const val TAG = "ShowMineFragment"
        fun newInstance(): ShowMineFragment = ShowMineFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With a version name of 1.2.0, the label reads "v1.2.0 版本".
        binding.itemVerRepair.text = "v" + AppVersionHelper.getVersionName(requireContext()) + " 版本"
        binding.itemMineFixtool.setOnClickListener(this)
        binding.itemMineSetting.setOnClickListener(this)
        binding.itemFaq.setOnClickListener(this)
        binding.itemFeedback.setOnClickListener(this)
        binding.itemPrivacyPolicy.setOnClickListener(this)
        binding.itemServiceList.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_show_mine
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view or an id not listed below matches no branch, and nothing happens.
        when (v?.id) {
            R.id.item_mine_fixtool -> {
                // context?.let skips navigation when the fragment has no context, such as after it
                // is detached, instead of throwing.
                context?.let { ActivityNavigator.startActivity(it, FixToolActivity::class.java) }
            }

            R.id.item_mine_setting -> {
                context?.let { ActivityNavigator.startActivity(it, SettingActivity::class.java) }
            }

            R.id.item_faq -> {
                // requireContext throws IllegalStateException when the fragment is not attached,
                // unlike the context?.let branches.
                ThemeNavigator.openFaq(requireContext())
            }
            R.id.item_feedback ->{
                context?.let { ActivityNavigator.startActivity(it, FeedbackActivity::class.java) }
            }
            R.id.item_privacy_policy ->{
                context?.let { ActivityNavigator.startActivity(it, PrivacyPolicyActivity::class.java) }
            }
            R.id.item_service_list ->{
                context?.let { ActivityNavigator.startActivity(it, ServiceListActivity::class.java) }
            }
        }
    }
}
