/*
 * When ARouter injects a SignListActivity, this copies the "meetingId", "hostId" and
 * "checkInStatus" intent extras into its @Autowired fields. checkInStatus keeps its current value
 * when its extra is absent.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `SignListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if target is not a SignListActivity.
    val substitute: SignListActivity = target as SignListActivity
    substitute.meetingId = substitute.getIntent().getStringExtra("meetingId")
    substitute.hostId = substitute.getIntent().getStringExtra("hostId")
    substitute.checkInStatus = substitute.getIntent().getIntExtra("checkInStatus", substitute.checkInStatus)
  }
}
