/*
 * Sets VoteListActivity's meetingId and hostId from the string extras of the same names in its
 * intent; the object passed to inject must be a VoteListActivity, or the cast throws.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VoteListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(o: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val target = o as VoteListActivity
        // initData reads these same extras again later, so it overwrites the values set here with
        // the same ones.
        target.meetingId = target.intent.getStringExtra("meetingId")
        target.hostId = target.intent.getStringExtra("hostId")
    }
}
