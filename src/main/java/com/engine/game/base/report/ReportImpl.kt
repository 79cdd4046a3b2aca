/*
 * Reporter that serialises a batch of event maps to JSON and posts it through ReportApi. It
 * returns true only when the response code is 0. Any exception is printed and turned into false,
 * so the caller gets no thrown error.
 */
package com.engine.game.base.report

import com.blankj.utilcode.util.GsonUtils
import com.engine.game.base.net.getApi
import com.engine.game.report.report.Reporter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ReportImpl : Reporter {

    override suspend fun report(items: List<Map<String, Any>>): Boolean {
        return try {
            val jsonStr = GsonUtils.toJson(items)
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val requestBody = jsonStr.toRequestBody(mediaType)
            val api = getApi(ReportApi::class.java)
            api.report(requestBody).code == 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
