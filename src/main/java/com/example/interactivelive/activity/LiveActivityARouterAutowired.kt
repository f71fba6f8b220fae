/*
 * Copies the roomId, meetingName and companyId string extras of the launching Intent into a
 * LiveActivity. inject casts its argument, so it must be given a LiveActivity or it throws
 * ClassCastException.
 */
package com.example.interactivelive.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this class by name, so the generated name is kept
class `LiveActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as LiveActivity
        // getStringExtra returns null for a missing extra, so that field is left null.
        substitute.roomId = substitute.getIntent().getStringExtra("roomId")
        substitute.meetingName = substitute.getIntent().getStringExtra("meetingName")
        substitute.companyId = substitute.getIntent().getStringExtra("companyId")
    }
}
