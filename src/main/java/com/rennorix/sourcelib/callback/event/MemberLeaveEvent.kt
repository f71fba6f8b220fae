/*
 * Carries one userId string and has no behavior beyond holding it.
 */
package com.rennorix.sourcelib.callback.event

class MemberLeaveEvent(var userId:String)
