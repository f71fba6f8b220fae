/*
 * Makes at most maxRetry + 1 attempts; for example, maxRetry 2 means one try and two retries, with
 * intervalMs between them. Any HTTP response, error statuses included, returns at once. A
 * cancelled call stops retrying.
 */
package com.rennorix.sourcelib.net.okhttp

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 请求失败（网络异常）时重试，最多maxRetry次，每次间隔intervalMs毫秒
 */
class RetryInterceptor(private val maxRetry: Int, private val intervalMs: Long) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var retryNum = 0
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                if (retryNum >= maxRetry || chain.call().isCanceled) {
                    throw e
                }
            }
            retryNum++
            try {
                Thread.sleep(intervalMs)
            } catch (e: InterruptedException) {
                // An interrupt during the wait ends the retries. It is rethrown wrapped in an
                // IOException, so callers see the usual network failure type.
                throw IOException(e)
            }
        }
    }
}
