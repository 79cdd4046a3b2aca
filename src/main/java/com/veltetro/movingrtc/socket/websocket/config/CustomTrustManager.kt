package com.veltetro.movingrtc.socket.websocket.config

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 自定义受信任的 证书管理
 * sslSocket在校验证书是否受信任时交由系统默认的证书管理处理（主要针对在接入协议使用的是 wss 方式）
 * @property checkClientTrusted
 * @property checkServerTrusted
 * @property acceptedIssuers
 */
class CustomTrustManager : X509TrustManager {

    /**
     * Built on first use, not on construction, so the trust store is loaded only when a TLS check
     * first runs.
     */
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trusted CA certificates.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * 校验客户端证书
     * @param chain Array<out X509Certificate>?
     * @param authType String?
     */
    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    /**
     * 校验服务端器证书
     * @param chain Array<out X509Certificate>?
     * @param authType String?
     */
    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        // An untrusted chain surfaces as the CertificateException thrown by the default manager.
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    /**
     * 获取证书
     * @return Array<X509Certificate>
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTrustManager.acceptedIssuers
}
