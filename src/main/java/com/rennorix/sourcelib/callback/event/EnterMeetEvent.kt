/*
 * Pairs a meetingId string with an integer type in one object.
 */
package com.rennorix.sourcelib.callback.event

class EnterMeetEvent(var meetingId:String,var type: Int)
