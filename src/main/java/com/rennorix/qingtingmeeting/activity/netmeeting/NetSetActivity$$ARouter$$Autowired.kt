/*
 * Copies the "meetingId" and "isOpen" extras from a NetSetActivity's launching intent into its
 * fields when ARouter injects it. A missing "isOpen" extra keeps the field's current value, while
 * a missing "meetingId" leaves the field null.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NetSetActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as NetSetActivity
    substitute.meetingId = substitute.intent.getStringExtra("meetingId")
    substitute.isOpen = substitute.intent.getBooleanExtra("isOpen", substitute.isOpen)
  }
}
