/*
 * Provides TLS settings that follow the platform defaults. The socket factory comes from a TLS
 * SSLContext whose only trust manager forwards certificate checks to the system's default X509
 * trust manager. The hostname verifier is the one HttpsURLConnection uses by default.
 */
package com.rennorix.sourcelib.net.https

import android.annotation.SuppressLint
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 使用系统默认证书和主机名校验的SSL配置
 */
object SSLSocketClient {

    /**
     * Builds a new SSLContext on each call. Passing null for key managers means no client
     * certificate is offered.
     */
    fun getSslSocketFactory(): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        return sslContext.socketFactory
    }

    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    private val trustManager = @SuppressLint("CustomX509TrustManager")
    object : X509TrustManager {
        // init with a null KeyStore loads the system's trusted certificates. The first
        // X509TrustManager among the factory's managers is used, and first throws if there is
        // none.
        private val delegate: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }
                .trustManagers.first { it is X509TrustManager } as X509TrustManager

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
}
