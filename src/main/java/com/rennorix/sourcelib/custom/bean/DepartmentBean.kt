/*
 * Department record carrying its members and display flags, where isAllChecked derives the
 * department's checked flag from its members.
 */
package com.rennorix.sourcelib.custom.bean

public data class DepartmentBean(
    val companyId: String?,
    val count: Int = 0,
    val create_time: Long?,
    val id: String,
    val manager: String?,
    val name: String?,
    val sort: Int?,
    val update_time: Long?,
    var membersList: ArrayList<DepartmentMemberBean> = ArrayList(),
    var isShowMemberList: Boolean = false,
    var isCheck: Boolean = false
) {
    /**
     * Sets isCheck true only if every member is checked, so an empty membersList yields true.
     */
    public fun isAllChecked() {
        isCheck = true
        for (bean in membersList) {
            if (!bean.isCheck) {
                isCheck = false
            }
        }
    }
}
