/*
 * Route path strings for screens, each in the form "/group/Name" with the group live, audio or
 * app. They are constants in the companion object, read as UrlManagerEnum.X without creating an
 * instance, and each trailing comment labels its screen.
 */
package com.rennorix.sourcelib.util.urlManager

class UrlManagerEnum {
    companion object {
        const val Live_ACTIVITY = "/live/LiveActivity"//视频会议
        const val AUDIO_ACTIVITY = "/audio/VoiceMeetActivity"//语音会议
        const val AUDIO_MAIN_ACTIVITY = "/audio/VoiceMainActivity"//语音会议选择页面
        const val SET_ACTIVITY = "/app/NetSetActivity"//设置界面
        const val CHOOSE_ACTIVITY = "/app/ChooseUsersActivity"//选人界面

        const val FILE_ACTIVITY = "/app/FileActivity"//文件界面
        const val SIGN_ACTIVITY = "/app/signActivity"//签到界面
        const val ROLL_ACTIVITY = "/app/RollCallActivity"//点名界面
        const val INVITE_ACTIVITY = "/app/InviteListActivity"//邀请函界面
        const val MESS_ACTIVITY = "/app/MessListActivity"//消息列表
        const val VOTE_ACTIVITY = "/app/VoteActivity"//投票界面
        const val Live_CONTROL_ACTIVITY = "/live/LiveMeetControlActivity"//视屏会控制界面

        /**
         * The member list is in the live group, like the video meeting screens above it.
         */
        const val MEMBER_LIVE_ACTIVITY = "/live/MemberLiveListActivity"//视频会议成员列表

    }
}
