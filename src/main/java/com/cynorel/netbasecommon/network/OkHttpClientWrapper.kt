/*
 * Supplies the base OkHttpClient.Builder that CoroutineServiceGenerator completes: HttpTool's SSL
 * socket factory and trust manager, ResponseInterceptor then RequestInterceptor, and the shared
 * OkHttpDns resolver.
 */
package com.cynorel.netbasecommon.network

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient

/**
 * @Description okhttp工具基类
 */
public class OkHttpClientWrapper {

    companion object {
        fun build(): OkHttpClient.Builder {
            val client = OkHttpClient().newBuilder()
                .sslSocketFactory(HttpTool.createSSLSocketFactory(), HttpTool.x509TrustManager)
                //拦截器的添加顺序
                .addInterceptor(ResponseInterceptor())
                .addInterceptor(RequestInterceptor())
                .dns(OkHttpDns())
            // Overrides the new OkHttpDns set in the chain above, so the builder ends up with the
            // single shared INSTANCE.
            client.dns(OkHttpDns.INSTANCE)
            return client
        }
    }

    class TrustAllHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            // Delegates to the platform default verifier, so hostname checks follow the standard
            // HTTPS rules.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

}
