/*
 * Implements the share SDK's callback interface with four empty methods, so start, result, error
 * and cancel events from a share are received and ignored.
 */
package com.obraren.callshow.view.dialog

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享监听
 */
class ShareResultListener: UMShareListener {
    override fun onResult(share_media: SHARE_MEDIA) {
    }

    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
    }

    override fun onCancel(share_media: SHARE_MEDIA) {
    }

    override fun onStart(share_media: SHARE_MEDIA) {
    }

}
