/*
 * Copies the "meetingId" and "hostId" string extras of the launching Intent into a
 * RollCallActivity's public fields when ARouter injects it; an absent extra leaves the field null.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RollCallActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if any other object is passed in.
        RollCallActivity target = (RollCallActivity) object;
        target.meetingId = target.getIntent().getStringExtra("meetingId");
        target.hostId = target.getIntent().getStringExtra("hostId");
    }
}
