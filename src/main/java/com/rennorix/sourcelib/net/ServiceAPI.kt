/*
 * Builds the one ApiService instance the app calls. It takes its base URL from the stored HOST
 * preference and puts a null/empty converter ahead of Gson. A coroutine call adapter makes each
 * call return a Deferred, and the OkHttp client uses 10-second timeouts plus logging, retry and
 * token interceptors.
 */
package com.rennorix.sourcelib.net

import com.google.gson.Gson
import com.rennorix.sourcelib.net.https.SSLSocketClient
import com.rennorix.sourcelib.net.okhttp.LogInterceptor
import com.rennorix.sourcelib.net.okhttp.NullOrEmptyConverterFactory
import com.rennorix.sourcelib.net.okhttp.RetryInterceptor
import com.rennorix.sourcelib.net.okhttp.TokenInterceptor
import com.rennorix.sourcelib.util.CoroutineCallAdapterFactory
import com.rennorix.sourcelib.util.PrefUtils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceAPI {
    /**
     * This is built once, when ServiceAPI is first accessed, so a later HOST change has no effect.
     * Retrofit requires the trailing slash, and it asks converters in order, so
     * NullOrEmptyConverterFactory comes before Gson.
     */
    val apiService: ApiService = Retrofit.Builder()
            .baseUrl(getHost() + "/")
            .addConverterFactory(NullOrEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .client(getOkHttpClient())
            .build()
            .create(ApiService::class.java)

    //获取地址链接
    fun getHost(): String {
        val ip = PrefUtils.getString("HOST", "server.example")
        // The stored value comes right after the https scheme, so it must be a bare host, with an
        // optional port.
        return "https://$ip"
    }

    private fun getOkHttpClient(): OkHttpClient {
        // Interceptors run in the order they are added. The token comes from a lambda, so the
        // TOKEN preference is read each time the interceptor calls it, not once here.
        return OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(LogInterceptor()) //log拦截器
                .addInterceptor(RetryInterceptor(2, 2000)) //重试拦截器
                .addInterceptor(TokenInterceptor { PrefUtils.getString("TOKEN", "") }) //Token拦截器
                .sslSocketFactory(SSLSocketClient.getSslSocketFactory()) //ssl协议
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build()
    }
}
