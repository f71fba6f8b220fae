/*
 * Collects compile-time keys and addresses shared across modules. URLs are built by template:
 * FILE_URL joins SERVER_HOST and port 3003 over http, while IMAGE_URL and SHARE_URL prefix HTTP_U
 * to SERVER_HOST, so changing SERVER_HOST moves all three.
 */
package com.rennorix.sourcelib

object Constants {

    const val BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY"
    const val db_name = "messDB"
    const val db_version = 1
    const val AVATAR = "AVATAR"
    const val NAME = "NAME"
    const val USER_ID = "USER_ID"
    const val ROLENAME = "ROLENAME"
    const val TOKEN_KEY = "TOKEN"              // 本地存储token的键名

    //应用ID
    const val WE_CHAT_APP_ID = ""
    const val SERVER_HOST_KEY = "HOST"         // 服务器地址键名
    const val SERVER_HOST = "qt.example"         // 服务器地址
    const val SERVER_URL = "http://203.0.113.10:3003"         // 服务器地址
    const val SOCKET_URL_KEY = "SOCKET_URL"    // socket服务器地址键名，未设置时用SERVER_URL的地址
    const val FILE_URL = "http://$SERVER_HOST:3003/"         //文件下载地址
    const val HTTP_U = "https://"
    const val IMAGE_URL = "${HTTP_U}$SERVER_HOST/api/v1/image/"
    const val SHARE_URL = "${HTTP_U}$SERVER_HOST/mobileApp"
    const val DEVICE_ID = "DEVICE_ID"
    const val devices = "android"        //设备类型
    const val RELOGIN = "reLogin"
    const val MEET = "MEET"
    const val CONTROL = "CONTROL"
    const val BRANCH = "BRANCH"
}
