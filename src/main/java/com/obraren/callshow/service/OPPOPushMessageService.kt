package com.obraren.callshow.service

import android.content.Context

import com.coloros.mcssdk.PushService

import unnamed.Logger
import unnamed.PushCommandMessage
import unnamed.PushMessage

class OPPOPushMessageService : PushService() {

    override fun do__4(context: Context, appMessage: PushMessage) {
        super.do__4(context, appMessage)
        Logger.log("-- Oppo  " + appMessage.getContent())
    }

    override fun do__6(context: Context?, cmdMessage: PushCommandMessage?) {
        super.do__6(context!!.applicationContext, cmdMessage)
        Logger.log("-- Oppo  " + cmdMessage!!.getContent())
    }
}
