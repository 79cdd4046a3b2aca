/*
 * Turns one IDC list response into an assignment request. It maps the IDC entries to latency-test
 * servers, measures them with NativeLatencyTester, prints the results, builds a preference list
 * and calls auth.assign. The scope is checked between stages, so a cancellation stops the chain
 * before the next step starts. A missing or empty list reports a failure with the response's msg
 * instead.
 */
package com.cysario.nxsdk

import android.util.Log
import com.cysario.nxsdk.api.auth.NxAuth
import com.cysario.nxsdk.data.model.AssignRequest
import com.cysario.nxsdk.data.model.BaseResponse
import com.cysario.nxsdk.data.model.IdcList
import com.cysario.nxsdk.data.model.Prefer
import com.cysario.nxsdk.utils.NativeLatencyTester
import com.btstream.utils.BtStreamLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class IdcListCollector(
    private val scope: CoroutineScope,
    private val auth: NxAuth,
    private val userId: String,
    private val gameId: String,
    private val steamId: String,
    private val steamPass: String
) {
    suspend fun collect(baseResponse: BaseResponse<IdcList>) {
        if (!scope.isActive) {
            Log.d("NxAuth", "Auth cancelled before processing IDC list")
            return
        }
        val idcList = baseResponse.data
        // Null data and an empty idclist both count as failure.
        if (idcList != null && idcList.idclist.isNotEmpty()) {
            BtStreamLog.info("IDC列表获取成功，共 ${idcList.idclist.size} 个IDC")

            if (!scope.isActive) {
                Log.d("NxAuth", "Auth cancelled after getting IDC list")
                return
            }

            val latencyServerMap = NativeLatencyTester.idcListToLatencyServerMap(idcList.idclist)
            BtStreamLog.info("IDC列表转换为延迟测试映射，结果: ${latencyServerMap.size} 个服务器")

            if (!scope.isActive) {
                Log.d("NxAuth", "Auth cancelled before latency test")
                return
            }

            // The measurement is done by NativeLatencyTester; this class only passes on its result
            // list.
            val testedServers = NativeLatencyTester.testServersLatency(latencyServerMap)
            BtStreamLog.info("延迟测试完成，结果数量: ${testedServers.size}")
            
            auth.printLatencyResult(testedServers)

            if (!scope.isActive) {
                Log.d("NxAuth", "Auth cancelled after latency test")
                return
            }

            // Each tested server yields one Prefer holding only its idcId and isp, in the order
            // testServersLatency returned them; nothing here sorts, filters or adds latency
            // values.
            val preferList = testedServers.map {
                Prefer(
                    idcid = it.idcId,
                    isp = it.isp
                )
            }
            BtStreamLog.info("preferList生成，数量: ${preferList.size}")

            // proto is always "btlink". The ids and steamPass come unchanged from the
            // constructor.
            val assignRequest = AssignRequest(
                userid = this.userId,
                gameid = this.gameId,
                steamid = this.steamId,
                steampass = this.steamPass,
                svrtype = "btlink",
                preferlist = preferList
            )

            auth.assign(assignRequest)

            return
        } else {
            // The failure callback is suppressed once the scope is no longer active.
            if (scope.isActive) {
                auth.listener?.onAuthFail("Get idc list failed: ${baseResponse.msg}")
            }
        }
    }
}
