/*
 * Wraps a nullable list of DepartmentMemberBean in one passable object.
 */
package com.rennorix.sourcelib.callback.event

import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean

class CheckedUsersEvent(var list: ArrayList<DepartmentMemberBean>?)
