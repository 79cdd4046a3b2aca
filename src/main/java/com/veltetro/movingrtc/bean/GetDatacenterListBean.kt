/*
 * Holds one data center's connection details (signaling url, credentials, agent address, provider)
 * and speed-test figures, and builds these beans from JSON replies. Each companion parser returns
 * null only when its JSONObject is null. Otherwise it fills fresh beans through the org.json opt
 * getters, so absent keys become 0 or an empty string rather than null. Parse errors are caught
 * and dropped, so callers get whatever was built before the failure.
 */
package com.veltetro.movingrtc.bean

import org.json.JSONObject

/**
 * 获取数据中心List
 */
class GetDatacenterListBean : BaseBean() {

    var id: Int? = null         // 数据中心id
    var name: String? = null    // 数据中心名称
    var url //数据中心 webrtc 信令地址
            : String? = null
    var user: String? = null    // 数据中心服务用户名
    var password: String? = null    // 数据中心服务密码
    /**
     * Stays 0 after onParseFree and onSpeedTurnDataList; only onTurnService reads it, from the
     * speedTestCost key.
     */
    var speedTestCost //测速耗时
            : Long = 0L
    var agentUrl: String? = null
    var username: String? = null
    var datacenterId: String? = null
    var provider: String? = null
    var datacenterDisplayName: String? = null
    var dataCreationTime //创建时间
            : Long = 0L
    var speedState //0失败  1成功
            = 0
    var expectCount //服务期望数量
            = 0
    var latency //客户端延迟
            = 0
    var loss //客户端丢包率
            = 0
    var connectionCost //上线数据
            = 0

    /**
     * Resets the argument, not this instance: id, url, agentUrl, username, password, datacenterId,
     * provider and datacenterDisplayName become null and speedTestCost 0. Name, user,
     * dataCreationTime and the counters keep their values.
     */
    fun close(getDatacenterListBean: GetDatacenterListBean) {
        getDatacenterListBean.id = null
        getDatacenterListBean.url = null
        getDatacenterListBean.agentUrl = null
        getDatacenterListBean.username = null
        getDatacenterListBean.password = null
        getDatacenterListBean.datacenterId = null
        getDatacenterListBean.provider = null
        getDatacenterListBean.datacenterDisplayName = null
        getDatacenterListBean.speedTestCost = 0
    }

    override fun toString(): String {
        return "GetDatacenterListBean(id=$id, name=$name, url=$url, user=$user, password=$password, speedTestCost=$speedTestCost, agentUrl=$agentUrl, username=$username, datacenterId=$datacenterId, provider=$provider, datacenterDisplayName=$datacenterDisplayName, dataCreationTime=$dataCreationTime, speedState=$speedState, expectCount=$expectCount, latency=$latency, loss=$loss, connectionCost=$connectionCost)"
    }

    companion object {

        /**
         * Reads the dcs array. If the array is absent, length() throws and the exception is
         * caught, so the result is an empty list. A null entry stops the loop, and the beans added
         * before it are kept.
         */
        fun onParseFree(jo: JSONObject?): List<GetDatacenterListBean>? {
            if (jo == null)
                return null
            val beanList = ArrayList<GetDatacenterListBean>()
            try {
                val ja = jo.optJSONArray("dcs")
                val size = ja.length()
                for (i in 0 until size) {
                    val item = ja.optJSONObject(i)
                    val bean = GetDatacenterListBean()
                    bean.id = item.optInt("id")
                    bean.name = item.optString("name")
                    bean.url = item.optString("url")
                    bean.user = item.optString("user")
                    bean.password = item.optString("password")
                    bean.speedTestCost = 0

                    beanList.add(bean)
                }
            } catch (e: Exception) {
            }

            return beanList
        }

        /**
         * The bean is created before any field is read, so even if a read throws, the catch still
         * returns it with the fields set so far.
         */
        fun onTurnService(jo: JSONObject?): GetDatacenterListBean? {
            if (jo == null)
                return null
            var bean: GetDatacenterListBean? = null
            try {
                bean = GetDatacenterListBean()
                bean.id = jo.optInt("id")
                bean.name = jo.optString("name")
                bean.url = jo.optString("url")
                bean.user = jo.optString("user")
                bean.password = jo.optString("password")
                bean.speedTestCost = jo.optLong("speedTestCost")
            } catch (e: Exception) {
            }
            return bean
        }

        /**
         * Reads dcList into a list pre-sized for 100 entries. The one username key fills username,
         * name and user alike, and speedTestCost keeps its default of 0. A missing array or null
         * entry ends parsing as in onParseFree.
         */
        fun onSpeedTurnDataList(jo: JSONObject?): List<GetDatacenterListBean>? {
            if (jo == null)
                return null
            val beanList = ArrayList<GetDatacenterListBean>(100)
            try {
                val ja = jo.optJSONArray("dcList")
                val size = ja.length()
                for (i in 0 until size) {
                    val item = ja.optJSONObject(i)
                    val bean: GetDatacenterListBean = GetDatacenterListBean()
                    bean.id = item.optInt("id")
                    bean.url = item.optString("url")
                    bean.agentUrl= item.optString("agentUrl")
                    bean.username = item.optString("username")
                    bean.name = item.optString("username")
                    bean.user = item.optString("username")
                    bean.password = item.optString("password")
                    bean.datacenterId = item.optString("datacenterId")
                    bean.provider = item.optString("provider")
                    bean.datacenterDisplayName= item.optString("datacenterDisplayName")
                    beanList.add(bean)
                }
            } catch (e: Exception) {
            }

            return beanList
        }

    }

}
