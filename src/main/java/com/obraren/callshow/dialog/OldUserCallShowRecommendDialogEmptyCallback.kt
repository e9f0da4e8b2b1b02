/*
 * Result callback for the close-button ad that ignores whether the ad succeeded.
 */
package com.obraren.callshow.dialog

import unnamed.ResultCallback

object OldUserCallShowRecommendDialogEmptyCallback: ResultCallback {
    override fun onResult(result: Boolean) {

    }
}
