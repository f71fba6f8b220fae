/*
 * Logs each call twice through android Log under the tag "http": the method and URL before
 * sending, then the code, URL, time taken and body after the response arrives.
 */
package com.rennorix.sourcelib.net.okhttp

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 打印请求和响应
 */
class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.d(TAG, "--> ${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - start) / 1_000_000
        // peekBody copies up to 1 MiB without consuming the body, so the response returned below
        // can still be read in full. A longer body is logged cut off.
        val body = response.peekBody(1024 * 1024).string()
        Log.d(TAG, "<-- ${response.code()} ${request.url()} (${tookMs}ms) $body")
        return response
    }

    companion object {
        private const val TAG = "http"
    }
}
