/*
 * Receives the igexin push SDK callbacks. Only the client id callback does any work: it logs the
 * id and saves it in preferences under "clientId". Every other callback has an empty body.
 */
package com.rennorix.qingtingmeeting.owt.intent

import android.content.Context
import android.util.Log

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.rennorix.sourcelib.util.PrefUtils

/**
 * DESCRIPTION:个推的回调类
 */
class QTIntentService : GTIntentService() {



    override fun onReceiveCommandResult(p0: Context?, p1: GTCmdMessage?) {
    }

    override fun onNotificationMessageArrived(p0: Context?, p1: GTNotificationMessage?) {
    }

    override fun onNotificationMessageClicked(p0: Context?, p1: GTNotificationMessage?) {
    }

    override fun onReceiveServicePid(p0: Context?, p1: Int) {
    }

    override fun onReceiveMessageData(p0: Context?, p1: GTTransmitMessage?) {
    }

    override fun onReceiveClientId(p0: Context?, clientid: String?) {
        Log.d("clientId-->", clientid)
        // Other code can read the id back from preferences under this key, and each new id
        // overwrites the old one.
        PrefUtils.putString("clientId",clientid)
    }

    override fun onReceiveOnlineState(p0: Context?, p1: Boolean) {
    }
}
