package com.engine.game.base.download.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    /**
     * range is an HTTP Range value such as "bytes=100-", or empty for the whole file.
     */
    @Streaming
    @GET
    suspend fun download(@Url url: String, @Header("Range") range: String): Response<ResponseBody>
}
