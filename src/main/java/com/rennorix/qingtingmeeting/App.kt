package com.rennorix.qingtingmeeting

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.example.library.NetworkManager
import com.igexin.sdk.PushManager
import com.rennorix.qingtingmeeting.owt.intent.GTPushService
import com.rennorix.qingtingmeeting.owt.intent.QTIntentService
import com.rennorix.qingtingmeeting.owt.intent.UserIntentService
import com.rennorix.sourcelib.CommonModule
import com.umeng.socialize.utils.DeviceConfigInternal

/**
 * Sets up what every screen expects before it runs: the shared module, routes, network
 * watching, push registration and the share SDK's context.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        CommonModule.init(this, UserIntentService())
        ARouter.init(this)
        NetworkManager.getDefault().init(this)
        PushManager.getInstance().initialize(this, GTPushService::class.java)
        PushManager.getInstance().registerPushIntentService(this, QTIntentService::class.java)
        // The share SDK keeps the app context from its set-up; ShareUtils copies through it.
        DeviceConfigInternal.context = this
    }
}
