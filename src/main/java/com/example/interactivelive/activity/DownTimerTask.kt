/*
 * Timer task that counts the activity's shared second field up by one on each run until it reaches
 * 3, then hides the content view on the UI thread.
 */
package com.example.interactivelive.activity

import java.util.TimerTask

class DownTimerTask(val activity: LiveActivity) : TimerTask() {
    override fun run() {
             if (activity.second == 3) {

                 //切换content视图和show视图的显示状态隐藏
                 activity.runOnUiThread {
                     // The reset happens on the UI thread, so a run before this block executes can
                     // still see 3.
                     activity.currentTimer?.cancel()
                     activity.currentTimer=null
                     activity.hideContentShow()
                     activity.second=0
                 }

             } else {
                 //若定时器时间到之前还没又新的消息产生时间会继续走
                 activity.second++
             }
    }
}
