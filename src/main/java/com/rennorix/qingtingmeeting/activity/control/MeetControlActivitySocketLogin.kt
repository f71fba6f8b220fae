package com.rennorix.qingtingmeeting.activity.control

import com.rennorix.sourcelib.custom.bean.JoinMeetingCheckMeetingIdResulutBean

// The socket login result is received but not used.
suspend fun MeetControlActivity.socketLogin(it: JoinMeetingCheckMeetingIdResulutBean?) {
}
