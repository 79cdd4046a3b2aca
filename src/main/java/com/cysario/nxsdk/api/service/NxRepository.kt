package com.cysario.nxsdk.api.service

import com.cysario.nxsdk.AssignRequestFlow
import com.cysario.nxsdk.CheckFlow
import com.cysario.nxsdk.IdcListFlow
import com.cysario.nxsdk.ReleaseFlow
import com.cysario.nxsdk.data.model.AssignRequest
import com.cysario.nxsdk.data.model.BaseResponse
import com.cysario.nxsdk.data.model.CommonRequest
import com.cysario.nxsdk.data.model.IdcList
import com.cysario.nxsdk.data.model.NxConnResponse
import com.btstream.config.ConfigProvider
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The assignment API, at the base URL set through NxCysarioManager.Builder.setBaseUrl.
 */
interface NxApiService {
    @GET("nx/idclist")
    suspend fun getIdcList(): BaseResponse<IdcList>

    @POST("nx/assign")
    suspend fun assign(@Body request: AssignRequest): BaseResponse<NxConnResponse>

    @POST("nx/check")
    suspend fun check(@Body request: CommonRequest): BaseResponse<NxConnResponse>

    @POST("nx/confirm")
    suspend fun confirm(@Body request: CommonRequest): BaseResponse<Any?>

    @POST("nx/fail")
    suspend fun fail(@Body request: CommonRequest): BaseResponse<Any?>

    @POST("nx/release")
    suspend fun release(@Body request: CommonRequest): BaseResponse<Any?>

    @POST("nx/autorelease")
    suspend fun autoRelease(): BaseResponse<Any?>
}

/**
 * Each call is a cold flow of one response; a response whose code is not 0 fails the flow with
 * "api error code <code>: <msg>".
 */
class NxRepository {
    val api: NxApiService by lazy {
        Retrofit.Builder()
            .baseUrl(checkNotNull(ConfigProvider.getConfig().baseUrl) { "no base URL set" })
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NxApiService::class.java)
    }

    suspend fun emitOrThrow(collector: FlowCollector<Any>, response: BaseResponse<*>) {
        if (response.code != 0) throw IOException("api error code ${response.code}: ${response.msg}")
        collector.emit(response)
    }

    fun getIdcList(): Flow<BaseResponse<IdcList>> = flow { IdcListFlow(this@NxRepository)(any()) }

    fun assign(request: AssignRequest): Flow<BaseResponse<NxConnResponse>> =
        flow { AssignRequestFlow(this@NxRepository, request)(any()) }

    fun check(userId: String): Flow<BaseResponse<NxConnResponse>> = flow { CheckFlow(this@NxRepository, userId)(any()) }

    fun release(userId: String): Flow<BaseResponse<Any?>> = flow { ReleaseFlow(this@NxRepository, userId)(any()) }

    @Suppress("UNCHECKED_CAST")
    private fun FlowCollector<*>.any() = this as FlowCollector<Any>
}
