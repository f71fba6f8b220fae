/*
 * Click handler for a meeting control view: the host toggles the room lock, and a non-host on the
 * mike list is asked to confirm leaving the mike. Anyone else gets no action.
 */
package com.example.interactivelive.activity

import android.view.View
import com.rennorix.sourcelib.view.dialog.LiveTipDialog

class SetViewLayoutAction(private val activity: LiveMeetControlActivity) : (View?) -> Unit {


    override fun invoke(view: View?) {
        //主持人"设置锁定/解锁"
        if (activity.hostUserId == activity.userId) {
            // A lockStatus of 0 requests 1; any other value requests 0.
            activity.lock(if (activity.lockStatus == 0) 1 else 0)
            //其他人"申请下麦"
        } else if (activity.hostUserId != activity.userId && activity.mMikeIdList.contains(activity.userId)) {
            // Creates the dialog only on first use and reuses it afterwards.
            activity.liveTipDialog?:run{activity?.liveTipDialog= LiveTipDialog()}
            activity?.liveTipDialog?.setTip(tip = "是否确定下麦?", "two") {
                when (it) {
                    "确定" -> {
                        activity?.outMikeMember(s =activity?.userId!! ,type =3)
                    }
                    "取消" -> {
                    }
                }
            }
            activity?.liveTipDialog?.show(activity.supportFragmentManager, "取消连麦")
        }
    }
}
