/*
 * Holds one shared OkHttpClient for asynchronous GET and JSON POST calls, whose results reach the
 * caller only through the OkHttp Callback. The client comes from sendOkt or, on the first POST
 * without one, from init, which builds a client with 60-second timeouts, an OkHttpDns resolver and
 * HttpTool's SSL socket factory.
 */
package com.veltetro.movingrtc.okt

import com.veltetro.movingrtc.socket.websocket.HttpTool
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object NetworkManager {
    private var mOkHttpClient: OkHttpClient? = null
    fun sendOkt(okHttpClient: OkHttpClient) {

        this.mOkHttpClient = okHttpClient
    }
    fun init(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            builder.readTimeout(60, TimeUnit.SECONDS)
            builder.connectTimeout(60, TimeUnit.SECONDS)
            builder.writeTimeout(60, TimeUnit.SECONDS)
            builder.dns(OkHttpDns())
            builder.sslSocketFactory(HttpTool.getSSLSocketFactory(), HttpTool.x509TrustManager)
            return builder.build()
    }

    fun getRequest(url: String, callback: Callback) {
        val request = Request.Builder().url(url).build()
        // GET never creates a client: sendOkt or an earlier postRequest must have set one,
        // otherwise the !! below throws NullPointerException.
        val call = mOkHttpClient?.newCall(request)
        call!!.enqueue(callback)
    }

    fun postRequest(url: String, jsonBody: String, callback: Callback) {
        try {
            val JSON: MediaType? =
                "application/json; charset=utf-8".toMediaTypeOrNull()
            val body = jsonBody.toRequestBody(JSON)
            val request: Request = Request.Builder()
                .url(url)
                .post(body)
                .build()
            // Lazily creates the client so a POST works even if sendOkt was never called.
            if (mOkHttpClient == null) {
                mOkHttpClient = init()
            }
            val call = mOkHttpClient?.newCall(
                request
            )
            // Any exception thrown while building or enqueuing is caught below and ignored, and
            // the callback is then not invoked.
            call?.enqueue(callback)
        } catch (e: Exception) {
        }
    }

}
