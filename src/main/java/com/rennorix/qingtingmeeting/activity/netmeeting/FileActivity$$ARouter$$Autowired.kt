/*
 * Fills FileActivity's meetingId and hostId from the string extras of the intent that launched it
 * whenever inject is called with that activity.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FileActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is handed any object that is not a FileActivity.
        val substitute = target as FileActivity

        // getStringExtra yields null for a missing extra, which the nullable fields accept.
        substitute.meetingId =  substitute.intent.getStringExtra("meetingId")
        substitute.hostId =  substitute.intent.getStringExtra("hostId")
    }
}
