/*
 * Generic envelope for every ApiService reply: status code ret, message msg and an optional data
 * payload.
 */
package com.rennorix.sourcelib.net

data class BaseResponse<T: Any?>(var ret: Int, var msg: String, var data: T?) {

}
