/*
 * ARouter injector that fills LiveMeetControlActivity fields from its launch intent, copying the
 * meetingid, roomId and meetingName string extras.
 */
package com.example.interactivelive.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LiveMeetControlActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    public override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is handed any other target; an absent extra sets its field to
        // null.
        val substitute: LiveMeetControlActivity = target as LiveMeetControlActivity
        substitute.meetingid= substitute.getIntent().getStringExtra("meetingid")
        substitute.roomId= substitute.getIntent().getStringExtra("roomId")
        substitute.meetingName= substitute.getIntent().getStringExtra("meetingName")


    }
}
