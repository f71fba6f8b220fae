/*
 * Counts timer ticks in the activity's second field; on the fourth run from zero it cancels and
 * drops the timer, hides the content overlay and resets the count on the UI thread.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import java.util.TimerTask

class DownTimerTask(private val activity: NetMeetingInActivity): TimerTask() {

    override fun run() {
        if(activity.second == 3){
            activity.runOnUiThread {
                activity.currentTimer?.cancel()
                activity.currentTimer = null
                activity.hideContentShow()
                activity.second = 0
            }
        }else{
            activity.second ++
        }
    }
}
