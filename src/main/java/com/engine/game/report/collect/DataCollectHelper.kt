/*
 * Builds report records keyed by a flag, each an ordered map filled across several calls. outPut
 * finalises a record by adding the common fields, a session gId, a requestId and a pId taken from
 * the previous output's requestId. Every method is synchronized on this singleton.
 */
package com.engine.game.report.collect

import com.blankj.utilcode.util.DeviceUtils
import com.engine.game.report.utils.logE
import java.util.LinkedHashMap

object DataCollectHelper {
    private var lastData: LinkedHashMap<String, Any>? = null
    private const val TAG = "DataCollectHelper"

    /**
     * Computed once per process on first use, as the device id followed by that moment's
     * timestamp, so it stays the same across outputs.
     */
    private val gId by lazy { DeviceUtils.getUniqueDeviceId() + System.currentTimeMillis() }
    private var mCommonDataDealer = CommonDataDealer(DefaultCommonDataProvider())

    /**
     * Maps each flag to its record; child maps sit inside a record under a child key, "properties"
     * by default.
     */
    private val collectData = LinkedHashMap<String, LinkedHashMap<String, Any>>()

    @Synchronized
    fun setCommonDataProvider(commonDataProvider: CommonDataProvider? = null) {
        if (commonDataProvider != null) {
            mCommonDataDealer = CommonDataDealer(commonDataProvider)
        }
    }

    @Synchronized
    fun removeCommonData(key: String) {
        mCommonDataDealer.removeKey(key)
    }

    /**
     * 更新上报数据：key不存在则添加，否则将/覆盖
     */
    @Synchronized
    fun updateCommonDataIfNullAdd(key: String, value: Any) {
        mCommonDataDealer.updateKeyIfNullAdd(key, value)
    }

    @Synchronized
    fun collectRoot(flag: String, vararg pairs: Pair<String, Any>) {
        if (!collectData.containsKey(flag)) {
            collectData[flag] = LinkedHashMap()
        }
        collectData[flag]!!.putAll(pairs)
    }

    @Synchronized
    fun collectChild(flag: String, map: Map<String, Any>) {
        collectChild(flag, "properties", map)
    }

    @Synchronized
    fun collectChild(flag: String, childKey: String, map: Map<String, Any>) {
        if (!collectData.containsKey(flag)) {
            collectData[flag] = LinkedHashMap()
        }
        // An existing child map is merged into, and later values replace earlier ones for the same
        // key.
        if (!collectData[flag]!!.containsKey(childKey)) {
            collectData[flag]!![childKey] = LinkedHashMap<String, Any>()
        }
        (collectData[flag]!![childKey] as LinkedHashMap<String, Any>).putAll(map)
    }

    @Synchronized
    fun <T : Any> getCollectChildKey(flag: String, key: String): T? {
        return getCollectKey(flag, "properties", key)
    }

    @Synchronized
    fun <T : Any> getCollectKey(flag: String, childKey: String? = null, key: String): T? {
        val map = collectData[flag] ?: return null
        // A null or empty childKey reads from the record's top level.
        if (childKey.isNullOrEmpty()) {
            return map[key] as T?
        }
        return (map[childKey] as LinkedHashMap<*, *>?)?.get(key) as T?
    }

    @Synchronized
    fun outPut(flag: String): LinkedHashMap<String, Any>? {
        if (!collectData.containsKey(flag)) {
            logE(TAG, "outPut failed!$flag")
            return null
        }
        val map = collectData[flag]!!
        // This is read before lastData is replaced, so pId links to the previous output's
        // requestId, even if that output used another flag.
        val lastRequestId = lastData?.get("requestId")
        // Common fields overwrite any same-named keys already collected in the record.
        mCommonDataDealer.getCommonData().run {
            this.forEach { (key, value) -> map[key] = value }
        }
        collectData[flag]!!["gId"] = gId
        System.currentTimeMillis().toString().run {
            collectData[flag]!!["requestId"] = this
        }
        lastRequestId?.run {
            collectData[flag]!!["pId"] = this
        }
        // The record itself is kept, not a copy, so later collection into this flag also changes
        // what lastData holds.
        lastData = collectData[flag]!!

        return map
    }

    @Synchronized
    fun removeKey(flag: String) {
        collectData.remove(flag)
    }
}
