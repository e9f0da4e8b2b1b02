/*
 * Handles a click on the chapter ad line by playing a rewarded video through the TTRdVideoObject
 * listener API and feeding its callbacks back into the inherited members. G first needs an
 * activity from the feed holder found for p(). It then calls F, starts playback through the n5_2
 * component that p() supplies, and calls D. The listener logs each event and passes reward flags,
 * error codes and messages back through b and a. The three small overrides hand chapter and reward
 * bookkeeping to that same n5_2 component.
 */
package com.bytedance.novel.pangolin.commercialize.oppo.page

import com.bykv.vk.openvk.TTRdVideoObject
import com.bytedance.novel.ad.NovelExcitingAd
import com.bytedance.novel.ad.NovelPageAd
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.proguard.c5_2
import com.bytedance.novel.proguard.i3_2
import com.bytedance.novel.proguard.n5_2
import com.bytedance.novel.proguard.o3_2
import com.bytedance.novel.proguard.o8_2
import com.bytedance.novel.proguard.te_2

class OppoChapterAdLine : c5_2 {
    constructor(client: te_2,
                pageAd: NovelPageAd,
                ad: NovelExcitingAd?,
                chapterDetailInfo: NovelChapterDetailInfo, mChapterIndex: Int) : super(client, pageAd, ad, chapterDetailInfo, mChapterIndex) {
    }

    override fun G() {
        val feedHolder = o3_2.c(p())
        val activity = feedHolder?.activity
        // With no activity the click only logs an error, and F, the playback call and D are all
        // skipped.
        if (activity == null) {
            i3_2.c("NovelSdk.ad.BaseChapterAdLine", "click exciting video error:activity is null")
        } else {
            F()
            this.p().a(n5_2::class.java).a(activity, object : TTRdVideoObject.RdVrInteractionListener {
                override fun onShow() {
                    i3_2.d("NovelSdk.ad.BaseChapterAdLine", "onAdShow")
                    E()
                }

                override fun onVideoBarClick() {
                    i3_2.d("NovelSdk.ad.BaseChapterAdLine", "onAdVideoBarClick")
                }

                override fun onVideoComplete() {
                    i3_2.d("NovelSdk.ad.BaseChapterAdLine", "onVideoComplete")
                }

                // The closing toast depends on the n5_2 component's l() check. When it is true,
                // the toast shows q()?.freeDuration minutes of ad-free reading, and the template
                // prints "null" if q() returns null. Otherwise it says the video was not watched
                // to the end.
                override fun onClose() {
                    i3_2.d("NovelSdk.ad.BaseChapterAdLine", "onAdClose")
                    a(u(), r(), s())
                    if (p().a(n5_2::class.java).l()) {
                        o8_2.a(p().F(), "已开启${q()?.freeDuration}分钟无广告畅读")
                    } else {
                        o8_2.a(p().F(), "未看完视频，免广告失败")
                    }
                }

                override fun onVideoError() {
                    i3_2.d("NovelSdk.ad.BaseChapterAdLine", "onVideoError")
                    a(-2, "video error")
                }

                // The five-argument reward callback stores the verify flag and then the error code
                // and message. The three-argument form below stores only the flag.
                override fun onRdVerify(verify: Boolean, amount: Int, name: String?, errorCode: Int, errorMsg: String) {
                    i3_2.d("NovelSdk.ad.BaseChapterAdLine", "onRewardVerify5 $verify,error=$errorCode,msg=$errorMsg")
                    b(verify)
                    a(errorCode)
                    a(errorMsg)
                }

                override fun onRdVerify(verify: Boolean, amount: Int, name: String?) {
                    i3_2.d("NovelSdk.ad.BaseChapterAdLine", "onRewardVerify3 $verify")
                    b(verify)
                }

                override fun onSkippedVideo() {
                    i3_2.d("NovelSdk.ad.BaseChapterAdLine", "onSkippedVideo")
                }
            })

            D()
        }
    }

    override fun a(chapterId: String, chapterIndex: Int) {
        this.p().a(n5_2::class.java).d(chapterId, chapterIndex)
    }

    override fun b(rewardCount: Int) {
        this.p().a(n5_2::class.java).c(rewardCount)
    }

    /**
     * The answer comes straight from the n5_2 component, keyed by the chapter detail's itemId and
     * v().
     */
    override fun z(): Boolean {
        return this.p().a(n5_2::class.java).c(o().itemId, this.v())
    }
}
