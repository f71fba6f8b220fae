/*
 * Asks the provider for the token on every request, so a newly stored token applies to the next
 * call. An empty token sends the request unchanged.
 */
package com.rennorix.sourcelib.net.okhttp

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 有token时加上请求头 Authorization: Basic <token>
 */
class TokenInterceptor(private val tokenProvider: () -> String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenProvider()
        if (token.isEmpty()) {
            return chain.proceed(chain.request())
        }
        // header replaces any Authorization value already on the request instead of adding a
        // second one.
        val request = chain.request().newBuilder()
            .header("Authorization", "Basic $token")
            .build()
        return chain.proceed(request)
    }
}
