/*
 * Holds process-wide state: the application context, an object passed to init, a shared EGL root,
 * a database helper slot and a list of open activities. init keeps the context and that object
 * only on its first call, then runs initOwt, which creates a new EglBase on each call but sets up
 * ContextInitialization only once.
 */
package com.rennorix.sourcelib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.rennorix.sourcelib.db.DataBaseHelper
import org.webrtc.EglBase
import owt.base.ContextInitialization

class CommonModule {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var sAppContext: Context? = null
        var contextHasInitialized = false
        var eglContext: EglBase.Context? = null
        var dbHelper: DataBaseHelper? = null
        /**
         * Reading this before init throws, since only initOwt assigns it.
         */
        lateinit var rootEglBase: EglBase

        //跳转到具体逻辑的服务类
        var userIntent: Any? = null


        fun init(appContext: Context, userIntentService: Any) {
            if (sAppContext == null) {
                // The application context is stored instead of the passed one, so this static
                // field holds no Activity.
                sAppContext = appContext.applicationContext
                userIntent = userIntentService
            }
            // Runs on every init call, even when the context was already stored.
            initOwt()
        }

        val appContext: Context?
            get() = sAppContext

        // 业务模块初始化代码
        private fun initOwt() {
            //创建根基础
            rootEglBase = EglBase.create()

            // Once this flag is set, later calls skip setup but still replace rootEglBase.
            if (!contextHasInitialized) {
                ContextInitialization.create().setApplicationContext(appContext)
                    .addIgnoreNetworkType(ContextInitialization.NetworkType.LOOPBACK)
                    .setVideoHardwareAccelerationOptions(
                        rootEglBase.eglBaseContext,
                        rootEglBase.eglBaseContext
                    ).initialize()
                //上下文初始化完成
                contextHasInitialized = true
            }
        }

        private val activityList: ArrayList<Activity> = ArrayList<Activity>()

        //结束列表中所有activity
        fun removeAllActivity() {
            for (activity: Activity in activityList) {
                activity.finish()
            }
            activityList.clear()
        }

        //添加 activity到列表
        fun addActivity(activity: Activity?) {
            // Finishing or destroyed entries are pruned first so the list does not keep dead
            // activities; a null argument only prunes.
            activityList.removeAll { it.isFinishing || it.isDestroyed }
            activity?.let { activityList.add(it) }
        }
    }


}
