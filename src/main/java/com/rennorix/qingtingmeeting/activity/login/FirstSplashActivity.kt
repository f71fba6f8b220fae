/*
 * Shows a splash layout and, after a fixed delay, opens one of three screens chosen from stored
 * preferences. getContentView closes a duplicate copy opened from the launcher. initData schedules
 * a one-shot Timer whose task picks the next activity, starts it and finishes this one. The timer
 * field is shared with onDestroy, which cancels a pending route if the screen goes away first.
 */
package com.rennorix.qingtingmeeting.activity.login

import android.content.Intent
import android.util.Log

import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.main.MainActivity
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.util.PrefUtils

import java.util.Timer
import java.util.TimerTask

class FirstSplashActivity : BaseActivity() {
    override fun getContentView(): Int {
        // If this activity is not the root of its task and came from the launcher's MAIN intent,
        // the app is already running below it, so this copy finishes. The layout id is still
        // returned.
        if(!isTaskRoot){
            val intent = intent
            val action = intent.action
            if(intent.hasCategory(Intent.CATEGORY_LAUNCHER)&&Intent.ACTION_MAIN.equals(action)){
                finish()
            }
        }
        return R.layout.activity_first_view
    }

    override fun initTitleBar() {
        hintTitleBar()
        closeSwipeBack()
    }

    private var timer: Timer? =null
    protected override fun initData() {
        // A duplicate launch already called finish() in getContentView, so it routes nowhere.
        if (isFinishing) return
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            // TimerTask.run executes on the Timer's background thread, not the main thread.
            override fun run() {

                // A stored "splash" value of "1" with a non-empty TOKEN goes to MainActivity. "1"
                // with an empty TOKEN goes to WelcomeActivity. Any other value, including the ""
                // default, goes to SplashActivity.
                if(PrefUtils.getString("splash", "") == "1"){
                    if(PrefUtils.getString("TOKEN", "").length > 0){
                        Log.d("xxxxx->","333")
                        startActivity(Intent(this@FirstSplashActivity, MainActivity::class.java))
                    }else{
                        val intent =
                            Intent(this@FirstSplashActivity, WelcomeActivity::class.java)
                        startActivity(intent)
                    }
                } else {
                    startActivity(Intent(this@FirstSplashActivity, SplashActivity::class.java))
                }
                timer?.cancel()
                timer = null
                finish()
            }
        },3000)  //3000是设置启动页停留的时间


    }

    override fun setListener() {

    }

    override fun onDestroy() {
        // Cancelling a Timer drops tasks that have not started yet, so destroying the screen
        // within the delay stops the route.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }
}
