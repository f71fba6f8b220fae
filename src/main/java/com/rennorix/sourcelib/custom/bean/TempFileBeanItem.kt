package com.rennorix.sourcelib.custom.bean

/**
 * Every field is non-null, so each one must be present to build an item.
 */
data class TempFileBeanItem(
    val companyId: String,//单位Id
    val create_time: Long,//文件创建时间
    val ext: String,//后缀名
    val id: String,//文件ID
    val md5: String,
    val meetingId: String,//会议ID
    val name: String,//文件名
    val size: Int,//文件大小
    val update_time: Long,//文件修改时间
    val userId: String
)
