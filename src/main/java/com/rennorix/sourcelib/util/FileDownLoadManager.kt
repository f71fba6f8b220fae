package com.rennorix.sourcelib.util

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.IOException

import com.rennorix.sourcelib.net.https.SSLSocketClient

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 文件下载
 * Downloads url into the app's files dir and reports one message on the main thread when done.
 */
class FileDownLoadManager(private val context: Context?, private val url: String) {

    /**
     * The file is saved under fileName. The callback gets "下载成功：<path>" or a failure message.
     */
    fun downLoad(fileName: String, callback: (String) -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        val dir = context?.filesDir
        if (dir == null) {
            handler.post { callback("下载失败") }
            return
        }
        val request = Request.Builder().url(url).build()
        // Same TLS setup as the app's REST client (ServiceAPI), as files come from the same server.
        OkHttpClient().newBuilder()
            .sslSocketFactory(SSLSocketClient.getSslSocketFactory())
            .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
            .build().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { callback("下载失败：${e.message}") }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body()
                    if (!it.isSuccessful || body == null) {
                        handler.post { callback("下载失败：${it.code()}") }
                        return
                    }
                    val file = File(dir, fileName)
                    try {
                        body.byteStream().use { input ->
                            file.outputStream().use { output -> input.copyTo(output) }
                        }
                    } catch (e: IOException) {
                        handler.post { callback("下载失败：${e.message}") }
                        return
                    }
                    handler.post { callback("下载成功：${file.absolutePath}") }
                }
            }
        })
    }
}
