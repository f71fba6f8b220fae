/*
 * Builds a right-hand options panel as a plain Dialog whose state lives in the companion object,
 * so one panel is current at a time. getInstance creates the instance and inflates the views only
 * when none exists. setHost then picks which rows show and sets the mike label, and setShow
 * displays the panel. Each row posts a MoreClickEvent with its MoreChooseEnum on the default
 * EventBus and then calls setCancel. setCancel drops the instance, so the next getInstance builds
 * a fresh panel with the context it is then given. Because all views and flags are shared, a new
 * panel overwrites the previous one's references.
 */
package com.example.interactivelive.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.example.interactivelive.R
import com.example.interactivelive.event.MoreClickEvent
import com.example.interactivelive.event.enum_.MoreChooseEnum
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.setContent

import org.greenrobot.eventbus.EventBus

class LiveMoreDialog {

    /**
     * Static state: the views belong to whichever panel init built last.
     */
    companion object {
        private var mContext: Context? = null
        private var dialog: Dialog? = null
        private var llMore: ConstraintLayout? = null
        private var rlSign: RelativeLayout? = null
        private var rlRollCall: RelativeLayout? = null
        private var rlVote: RelativeLayout? = null
        private var rlInvite: RelativeLayout? = null
        private var rlFile: RelativeLayout? = null
        private var rlConnect: RelativeLayout? = null
        private var rlLock: RelativeLayout? = null
        private var rlSet: RelativeLayout? = null
        private var tvConnect: TextView? = null
        /**
         * Flag set by setHost; true selects the host layout.
         */
        private var hostId =false
        private var mMike =false
        /**
         * getInstance builds a new panel only while this is null; setCancel resets it.
         */
        var liveMoreDialog:LiveMoreDialog? =null

        fun getInstance(context: Context?): LiveMoreDialog? {
            // Locking on the class makes the null check and the creation one step across threads.
            synchronized(LiveMoreDialog::class.java) {
                if (liveMoreDialog == null) {
                    liveMoreDialog = LiveMoreDialog()
                    // The context is used only when the instance is created; later calls' contexts
                    // are ignored until setCancel clears the instance.
                    mContext = context
                    init(context)
                }
            }
            return liveMoreDialog
        }


         private fun init(context: Context?) {
             val view = LayoutInflater.from(context).inflate(R.layout.dialog_live_right_net, null)
             llMore = view.findViewById(R.id.ll_more)
             rlSign = view.findViewById(R.id.rl_sign)
             rlRollCall = view.findViewById(R.id.rl_roll_call)
             rlVote = view.findViewById(R.id.rl_vote)
             rlInvite = view.findViewById(R.id.rl_invite)
             rlFile = view.findViewById(R.id.rl_file)
             rlConnect = view.findViewById(R.id.rl_connect)
             rlLock = view.findViewById(R.id.rl_lock)
             rlSet = view.findViewById(R.id.rl_set)
             tvConnect=view.findViewById(R.id.tv_connect)
             // mutate() keeps the 180-of-255 alpha from changing other views that share the
             // drawable.
             llMore?.background?.mutate()?.alpha = 180

             // A null context makes the !! throw a NullPointerException here.
             dialog =
                 Dialog(context!!, R.style.theme_dialog)
             dialog!!.setContentView(view)
             val dialogWindow = dialog!!.window
             val lp = dialogWindow!!.attributes
             lp.gravity = Gravity.RIGHT
             // Width is 216 passed through pt2px; the height wraps the rows.
             lp.width = 216.pt2px()

             lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = lp
             dialogWindow.setWindowAnimations(R.style.ActionRightAnimation)
             dialog!!.setCanceledOnTouchOutside(true) //点击外部Dialog消失
             // Each row posts its own enum value first, then closes the panel, so subscribers see
             // the event even though the panel is gone.
             rlSign?.setOnClickListener {
                 EventBus.getDefault().post(MoreClickEvent(MoreChooseEnum.SIGN))
                 setCancel()
             }
             rlRollCall?.setOnClickListener {
                 EventBus.getDefault().post(MoreClickEvent(MoreChooseEnum.ROLLCALL))
                 setCancel()
             }
             rlVote?.setOnClickListener {
                 EventBus.getDefault().post(MoreClickEvent(MoreChooseEnum.VOTE))
                 setCancel()
             }
             rlInvite?.setOnClickListener {
                 EventBus.getDefault().post(MoreClickEvent(MoreChooseEnum.INVITE))
                 setCancel()
             }
             rlFile?.setOnClickListener {
                 EventBus.getDefault().post(MoreClickEvent(MoreChooseEnum.FILE))
                 setCancel()
             }
             rlConnect?.setOnClickListener {
                 EventBus.getDefault().post(MoreClickEvent(MoreChooseEnum.MIKE))
                 setCancel()
             }
             rlLock?.setOnClickListener {
                 EventBus.getDefault().post(MoreClickEvent(MoreChooseEnum.LOCK))
                 setCancel()
             }
             rlSet?.setOnClickListener {
                 EventBus.getDefault().post(MoreClickEvent(MoreChooseEnum.SET))
                 setCancel()
             }

         }

        /**
         * Clears the instance before cancelling so the next getInstance inflates a new panel; the
         * !! throws if init has never run and dialog is still null.
         */
        fun setCancel() {
            liveMoreDialog=null
            dialog!!.cancel()
        }
    }
    /**
     * Returns the shared instance so calls can chain into setShow. The host gets roll call and
     * lock with the mike row hidden; anyone else gets the reverse.
     */
    fun setHost(host : Boolean,mike : Boolean): LiveMoreDialog?{
        hostId=host
        mMike=mike
        if (hostId){
            rlConnect?.visibility=View.GONE
            rlRollCall?.visibility=View.VISIBLE
            rlLock?.visibility=View.VISIBLE
        }else if (!hostId){
            rlConnect?.visibility=View.VISIBLE
            rlRollCall?.visibility=View.GONE
            rlLock?.visibility=View.GONE
        }
        // The label follows the mike flag: true shows 下麦, false shows 连麦.
        tvConnect.setContent(if (mMike) "下麦" else "连麦")
        return liveMoreDialog
    }
    public fun setShow(){
            // Shows the dialog last built by init; after setCancel an old instance still shows
            // that same dialog until getInstance builds a new one.
            dialog!!.show()

    }
}
