/*
 * Merges a provider's fixed values and value getters into one ordered map of common report fields.
 * Static entries are copied in at construction and written through on update. Getters run on every
 * getCommonData call, and their results go into the same internal map, which is then returned as
 * is.
 */
package com.engine.game.report.collect

import java.util.LinkedHashMap

internal class CommonDataDealer(commonDataProvider: CommonDataProvider) {
    private val commonData = LinkedHashMap<String, Any>()
    /**
     * These are the provider's own maps, not copies, so removals and updates here also change the
     * provider.
     */
    val staticData = commonDataProvider.staticData
    val dynamicData = commonDataProvider.dynamicData

    init {
        commonData.putAll(staticData)
    }

    fun removeKey(key: String) {
        commonData.remove(key)
        staticData.remove(key)
        dynamicData.remove(key)
    }

    @Suppress("UNCHECKED_CAST")
    fun updateKeyIfNullAdd(key: String, value: Any) {
        // A getter is stored only in dynamicData, so its value reaches commonData at the next
        // getCommonData call.
        if (value is DataGetter<*>) {
            dynamicData[key] = (value as DataGetter<Any>)
        } else {
            staticData[key] = value
            commonData[key] = value
        }
    }

    fun getCommonData(): Map<String, Any> {
        dynamicData.entries.iterator().forEach {
            val key = it.key
            val value = it.value.get()
            // A getter that yields null (possible from Java) drops its key instead of storing
            // null.
            if (value == null) {
                commonData.remove(key)
            } else {
                commonData[key] = value
            }
        }
        return commonData
    }

}
