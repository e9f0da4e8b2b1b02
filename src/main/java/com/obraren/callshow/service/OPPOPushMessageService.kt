/*
 * Receives push SDK callbacks for app and command messages, lets the PushService base class handle
 * each one first, then logs the message content.
 */
package com.obraren.callshow.service

import android.content.Context

import com.coloros.mcssdk.PushService
import com.coloros.mcssdk.mode.AppMessage
import com.coloros.mcssdk.mode.CommandMessage

import unnamed.Logger

class OPPOPushMessageService : PushService() {

    override fun processMessage(context: Context, appMessage: AppMessage) {
        super.processMessage(context, appMessage)
        Logger.log("-- Oppo  " + appMessage.getContent())
    }

    override fun processMessage(context: Context?, cmdMessage: CommandMessage?) {
        // The base class is given the application context rather than the context passed in.
        super.processMessage(context!!.applicationContext, cmdMessage)
        Logger.log("-- Oppo  " + cmdMessage!!.getContent())
    }
}
