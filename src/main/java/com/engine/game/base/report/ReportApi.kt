/*
 * Retrofit endpoint that POSTs a batch of trace events as a raw JSON body and returns the server's
 * wrapped response.
 */
package com.engine.game.base.report

import com.engine.game.base.net.bean.BaseBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {
    @POST("/bp/api/v1/collect/event/trace_bath")
    suspend fun report(@Body body: RequestBody): BaseBean<Any>
}
