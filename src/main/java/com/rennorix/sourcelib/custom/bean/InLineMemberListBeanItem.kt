/*
 * Serializable record of one meeting member's identity, organisation and online details, with
 * mutable mute and camera states.
 */
package com.rennorix.sourcelib.custom.bean

import java.io.Serializable

data class InLineMemberListBeanItem(
	val account: String,
	val avatar: String,
	val branchId: String,
	val branch: String,
	val company: String,
	val companyId: String,
	val create_time: Long,
	val device: String,
	val duty: String,
	val email: String,
	val id: String,
	val ip: String,
	val meetingId: String,
	val mobile: String,
	val name: String,
	val onlineStatus: Int,
	val update_time: Long,
	val userId: String
) : Serializable {
	/**
	 * As a body property it is left out of equals, hashCode and toString, and copy resets it to 0.
	 */
	var mute = 0 // 静默

	var camera = 0 // 摄像头
}
