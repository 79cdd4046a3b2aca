/*
 * Builds one OkHttpClient and one Retrofit per process on first use and hands out Retrofit service
 * proxies through createService. The client starts from OkHttpClientWrapper.build(), which already
 * holds the SSL setup and the request and response interceptors. A BASIC logging interceptor is
 * then added to sOkClientConfig, and the timeouts and interceptor lists are copied from that
 * config onto the builder. Retrofit is then built from that client, the lazily created Gson, a
 * coroutine call adapter and BASE_URL. Both instances are cached, so config or BASE_URL changes
 * only count if made before the first createService call.
 */
package com.cynorel.netbasecommon.network

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cynorel.netbasecommon.api.data.GameTypeV2
import com.cynorel.netbasecommon.api.data.GameTypeV2DataDeserializer
import com.cynorel.netbasecommon.utils.JsonUtils
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @Description 基于协程的网络请求生成器
 */
object CoroutineServiceGenerator {
    /**
     * Private with no setter here, so the client always gets these defaults: 20 s connect, read
     * and write, 40 s per call, plus the logging interceptor added below.
     */
    private var sOkClientConfig = OkClientConfig()

    // 采用了双重验证确保 sBaseClient 线程安全
    @Volatile
    private var sBaseClient: OkHttpClient? = null
    val okHttpClient: OkHttpClient
        get() {
            // The unlocked check skips the monitor once the client exists; the inner check stops
            // two threads that both saw null from each building a client.
            if (sBaseClient == null) {
                synchronized(CoroutineServiceGenerator::class.java) {
                    if (sBaseClient == null) {
                        val builder = OkHttpClientWrapper.build()
                        //设置 log日志
                        val httpLoggingInterceptor = HttpLoggingInterceptor(object :
                            HttpLoggingInterceptor.Logger {
                            override fun log(message: String) {
                                Log.d("NetworkRequest:", message)
                            }
                        })
                        // BASIC level writes only request lines and response status lines to
                        // logcat for every call.
                        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
                        // RequestInterceptor runs earlier and adds a bearer token, so this keeps it
                        // out of logged headers at any header-logging level.
                        httpLoggingInterceptor.redactHeader("Authorization")
                        // It goes into the config list, not the builder, and reaches the client
                        // only through the interceptors() copy further down, so it must be added
                        // before that copy.
                        sOkClientConfig.addInterceptor(httpLoggingInterceptor)
                        //设置超时
                        builder.connectTimeout(
                            sOkClientConfig.connectionTimeout(),
                            TimeUnit.MILLISECONDS
                        )
                        builder.readTimeout(sOkClientConfig.readTimeout(), TimeUnit.MILLISECONDS)
                        builder.writeTimeout(sOkClientConfig.writeTimeout(), TimeUnit.MILLISECONDS)
                        // The call timeout spans the whole call, so a call can fail at 40 s even
                        // when each connect, read or write step stays under 20 s.
                        builder.callTimeout(sOkClientConfig.callTimeout(), TimeUnit.MILLISECONDS)
                        // Appended after the wrapper's ResponseInterceptor and RequestInterceptor,
                        // so these run innermost in the application chain.
                        builder.interceptors().addAll(sOkClientConfig.interceptors())
                        // Replaces the shared OkHttpDns.INSTANCE set in OkHttpClientWrapper.build
                        // with a new OkHttpDns, so this client uses its own resolver instance.
                        builder.dns(OkHttpDns())
                        builder.networkInterceptors().addAll(sOkClientConfig.networkInterceptors())

                        // The field is assigned only after build() finishes, so a thread passing
                        // the outer null check sees a complete client.
                        sBaseClient = builder.build()
                    }
                }
            }
            return sBaseClient!!
        }
    /**
     * Read only when Retrofit is first built; assigning it afterwards does not change the cached
     * Retrofit.
     */
    var BASE_URL = "https://api.example"
    val gson: Gson by lazy {
        createGson()
    }
    @Volatile
    private var sRetrofit: Retrofit? = null
    private val retrofit: Retrofit?
        get() {
            // 采用了双重验证确保 retrofit 线程安全
            if (sRetrofit == null) {
                synchronized(CoroutineServiceGenerator::class.java) {
                    if (sRetrofit == null) {
                        // Reading okHttpClient here takes the same class monitor again; JVM
                        // monitors are reentrant, so this nesting does not deadlock.
                        val client = okHttpClient
                        sRetrofit = Retrofit.Builder()
                            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .client(client)
                            .baseUrl(BASE_URL)
                            .build()
                    }
                }
            }
            return sRetrofit
        }

    /**
     * 具体服务声明
     *
     * @param service 接口 class 对象
     * @return 代理类对象
     */
    @JvmStatic
    fun <T> createService(service: Class<T>): T {
        // The retrofit getter has assigned sRetrofit before returning, so the non-null assertion
        // holds; each call creates a new proxy for the given interface.
        return retrofit!!.create(service)
    }

    private fun createGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Int::class.java is the primitive int class, so this adapter is registered for that type
        // token.
        gsonBuilder.registerTypeAdapter(Int::class.java, JsonUtils.IntegerDefaultAdapter())
        gsonBuilder.registerTypeAdapter(String::class.java, JsonUtils.StringDefaultAdapter())
        gsonBuilder.registerTypeAdapter(GameTypeV2::class.java, GameTypeV2DataDeserializer())
        return gsonBuilder.create()
    }

    /**
     * Mutable settings holder whose setters return this for chaining; callTimeout has no setter,
     * so it keeps 40000 ms.
     */
    class OkClientConfig {
        /**
         * 单位毫秒
         */
        private var connectionTimeout: Long = 20000L
        /**
         * 单位毫秒
         */
        private var readTimeout: Long = 20000L
        /**
         * 单位毫秒
         */
        private var writeTimeout: Long = 20000L
        /**
         * 单位毫秒
         */
        private var callTimeout: Long = 40000L
        /**
         * The capacities are only initial sizes; the lists grow as interceptors are added.
         */
        private val interceptors: MutableList<Interceptor> = ArrayList<Interceptor>(6)
        private val networkInterceptors: MutableList<Interceptor> = ArrayList<Interceptor>(5)

        /**
         * Widens the Int to Long with no range check; the value is in milliseconds, matching how
         * okHttpClient passes it.
         */
        fun setConnectTimeout(connectionTimeout: Int): OkClientConfig {
            this.connectionTimeout = connectionTimeout.toLong()
            return this
        }

        // 可以依此类推 有其他配置的可以自己在这 加
        fun setReadTimeout(readTimeout: Int): OkClientConfig {
            this.readTimeout = readTimeout.toLong()
            return this
        }

        fun setWriteTimeout(writeTimeout: Int): OkClientConfig {
            this.writeTimeout = writeTimeout.toLong()
            return this
        }

        fun addInterceptor(interceptor: Interceptor): OkClientConfig {
            interceptors.add(interceptor)
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): OkClientConfig {
            networkInterceptors.add(interceptor)
            return this
        }

        fun connectionTimeout(): Long = connectionTimeout

        fun readTimeout(): Long = readTimeout

        fun writeTimeout(): Long = writeTimeout

        fun callTimeout(): Long = callTimeout

        /**
         * Returns the backing list typed as read-only, and addAll copies the entries it holds at
         * that moment into the builder.
         */
        fun interceptors(): List<Interceptor> = interceptors

        fun networkInterceptors(): List<Interceptor> = networkInterceptors
    }
}
