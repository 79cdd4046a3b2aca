package com.veltetro.movingrtc.socket.websocket

import com.veltetro.movingrtc.socket.websocket.config.CustomTrustManager
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS set-up for okhttp clients: the system's trusted certificates through CustomTrustManager.
 */
object HttpTool {
    @JvmField
    val x509TrustManager: X509TrustManager = CustomTrustManager()

    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(x509TrustManager), SecureRandom())
        return context.socketFactory
    }
}
