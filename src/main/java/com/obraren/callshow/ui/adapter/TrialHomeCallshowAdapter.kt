/*
 * Binds each top tab on the trial home screen. The tab name is written into classify_text and also
 * picks a background image for back_img and a drawable for classify_text, with a default pair for
 * any name not listed.
 */
package com.obraren.callshow.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.data.model.TopTab

/**
 *
 * @description 试用版主页适配器
 */
class TrialHomeCallshowAdapter (layoutResId: Int, data: MutableList<TopTab>) :
    BaseQuickAdapter<TopTab, BaseViewHolder>(layoutResId,data) {


    override fun convert(helper: BaseViewHolder, item: TopTab) {

        helper.getView<TextView>(R.id.classify_text).text=item.tabName
        helper.a(R.id.classify_layout)
        item.run {
            // Tabs are matched by exact string equality on tabName, so any other wording or
            // spacing falls to the else branch. The last two named cases share bg_trial_home_item6
            // for the label, and the else branch reuses the label drawable of the second case.
            when(item.tabName){
                "动画"->{
                    helper.b(R.id.back_img,R.mipmap.bg_trial_home_item1)
                    helper.b(R.id.classify_text,R.drawable.bg_trial_home_item5)
                }
                "美女"->{
                    helper.b(R.id.back_img,R.mipmap.bg_trial_home_item3)
                    helper.b(R.id.classify_text,R.drawable.bg_trial_home_item1)
                }
                "萌宠"->{
                    helper.b(R.id.back_img,R.mipmap.bg_trial_home_item4)
                    helper.b(R.id.classify_text,R.drawable.bg_trial_home_item4)
                }
                "炫酷"->{
                    helper.b(R.id.back_img,R.mipmap.bg_trial_home_item5)
                    helper.b(R.id.classify_text,R.drawable.bg_trial_home_item3)
                }
                "风景"->{
                    helper.b(R.id.back_img,R.mipmap.bg_trial_home_item2)
                    helper.b(R.id.classify_text,R.drawable.bg_trial_home_item6)
                }
                "游戏"->{
                    helper.b(R.id.back_img,R.mipmap.bg_trial_home_item6)
                    helper.b(R.id.classify_text,R.drawable.bg_trial_home_item6)
                }
                else->{
                    helper.b(R.id.back_img,R.mipmap.ic_trial_home_baner)
                    helper.b(R.id.classify_text,R.drawable.bg_trial_home_item1)
                }
            }
        }
    }
}
