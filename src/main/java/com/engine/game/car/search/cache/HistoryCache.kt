/*
 * Keeps the search history in memory and mirrors it to a disk cache as one JSON string under a
 * fixed key. Construction loads any stored list, put adds newest-first with a cap and rewrites the
 * whole string, and clear wipes both copies.
 */
package com.engine.game.car.search.cache

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.toJson
import com.engine.game.car.search.bean.HistoryBean
import com.engine.game.car.search.bean.HistoryListBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HistoryCache {
    val TAG = "HistoryCache"

    companion object {
        const val CACHE_NAME = "search_history_cache"
        const val CACHE_HISTORY_KEY = "search_history_key"
        const val MAX_COUNT = 30 // 最大存储条数
    }

    val cacheDiskUtils  = CacheDiskUtils.getInstance(CACHE_NAME)

    var historyBeanList: MutableList<HistoryBean> = mutableListOf()

    /**
     * Set after construction, so the initial load in init never fires it; only put and clear call
     * it, each time with a fresh copy of the list.
     */
    var onHistoryBeanListChanged:((HistoryListBean)->Unit)? = null

    /**
     * Any read or parse failure is logged and leaves the list as it was, so the cache starts
     * empty.
     */
    init {
        runCatching {
            val historyBeanJsonString = cacheDiskUtils.getString(CACHE_HISTORY_KEY)
            LogUtils.d("HistoryCache historyBeanJsonString = $historyBeanJsonString ")
            if(historyBeanJsonString.isNullOrBlank().not()){
                val listType = object : TypeToken<List<HistoryBean>>() {}.type
                val list = Gson().fromJson<List<HistoryBean>>(historyBeanJsonString,listType)
                historyBeanList.addAll(list)
            }
        }.onFailure {
            LogUtils.e("$TAG initHistoryCache: onFailure ${it.message}")
        }
    }

     fun put(historyBean: HistoryBean){
        // Duplicates, judged by HistoryBean equality, return early with no reordering, no disk
        // write and no callback.
        if(historyBeanList.contains(historyBean)){
            LogUtils.d("$TAG 重复保存对象")
            return
        }
        historyBeanList.add(0,historyBean)
        // Example: with 30 stored, adding one gives 31, then the last (oldest) entry is dropped,
        // leaving 30.
        if(historyBeanList.size > MAX_COUNT){
            historyBeanList.removeAt(historyBeanList.size - 1)
        }
        val updateHistoryBeanJsonString = historyBeanList.toJson()
        cacheDiskUtils.put(CACHE_HISTORY_KEY,updateHistoryBeanJsonString)
        onHistoryBeanListChanged?.invoke(getHistoryListBean())
    }

     fun clear(){
        historyBeanList.clear()
        cacheDiskUtils.remove(CACHE_HISTORY_KEY)
         onHistoryBeanListChanged?.invoke(getHistoryListBean())
    }

    fun getHistoryListBean(): HistoryListBean {
        return HistoryListBean(mutableListOf<HistoryBean>().apply {
            addAll(historyBeanList)
        })
    }

}
