/*
 * Wraps a nullable, reassignable list of department members in one object, so readers must
 * null-check it.
 */
package com.rennorix.qingtingmeeting.module.event

import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean

class CheckedUsersEvent(var list: ArrayList<DepartmentMemberBean>?)
