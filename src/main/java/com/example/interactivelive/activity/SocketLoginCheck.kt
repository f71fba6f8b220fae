/*
 * Suspend function that accepts a nullable meeting-check result and returns without any action.
 */
package com.example.interactivelive.activity

import com.rennorix.sourcelib.custom.bean.JoinMeetingCheckMeetingIdResulutBean

suspend   fun socketLoginCheck(meetingBean:JoinMeetingCheckMeetingIdResulutBean?) {
    }
