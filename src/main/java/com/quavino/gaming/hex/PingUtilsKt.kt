/*
 * Holds extension functions over a nullable PingTarget list, and each treats null and empty as no
 * data. They gather urls, endpoints and regions to test, write latency or UDP results back into
 * the targets, and sort the list. The first element decides the ping type and whether the list is
 * in UDP-test mode, which sortByMode then uses.
 */
@file:JvmName("PingUtilsKt")

package com.quavino.gaming.hex

import java.util.Collections

/**
 * Returns getMaxScoreIndex() of the first target whose region matches, or -1 when none matches.
 */
fun List<PingTarget>?.findRegionIndex(region: String): Int {
    if (this.isNullOrEmpty()) {
        return -1
    }
    for (it in this) {
        if (region == it.region) {
            return it.getMaxScoreIndex()
        }
    }
    return -1
}

fun List<PingTarget>?.getPingType(): String {
    if (this.isNullOrEmpty())
        return "ping"
    val type = first().pingType
    return type ?: "ping"
}

/**
 * A null checker leaves every flag untouched. Otherwise a target is supported only when it is
 * gaming-capable and the checker approves its networkKey.
 */
fun List<PingTarget>?.applyGamingSupport(checker: NetworkQualityChecker?) {
    if (this.isNullOrEmpty() || checker == null) {
        return
    }
    forEach {
        it.gamingSupported = it.gamingCapable && checker.isNetworkQualitySupportGaming(it.networkKey)
    }
}

/**
 * 把 udp 测速结果放回 list 中。
 * 返回 true 代表有部分测速没有匹配到结果，false 代表全部都已匹配
 */
fun List<PingTarget>?.applyUdpResults(data: Map<String, TestResult>): Boolean {
    var hasMissing = false
    if (this.isNullOrEmpty()) {
        return hasMissing
    }
    this.forEach {
        // A miss only sets the flag; the remaining targets are still updated.
        if (!it.updateUdpRet(data)) {
            Logger.info("no udp data match", it)
            hasMissing = true
        }
    }
    return hasMissing
}

/**
 * 把测速值放回到 list 中，通过延迟检查的结果同时写入 cache
 * 返回 true 代表有部分 url 不在 data 中，false 代表全部都已找到
 */
fun List<PingTarget>?.applyLatencies(data: Map<String, Long?>, cache: HashMap<String, Long?>?): Boolean {
    var hasMissing = false;
    if (this.isNullOrEmpty()) {
        return hasMissing
    }
    forEach {
        val url = it.url
        // Targets without a url are skipped and do not count as missing.
        if (url.isNullOrEmpty()) {
            Logger.info("not valid ping url,skipping");
            return@forEach
        }
        if (!data.containsKey(url)) {
            Logger.infoTagged("find url not in cache", url);
            hasMissing = true
            return@forEach
        }
        val ping = data[url];
        // A url mapped to null keeps the target's old ping and is not cached. Only pings that pass
        // latencyPass() after assignment go into the cache.
        if (ping != null) {
            it.ping = ping;
            if (cache != null && it.latencyPass()) {
                cache[url] = ping
            }
        }
    }
    return hasMissing
}

fun List<PingTarget>?.collectUrls(): MutableSet<String> {
    if (this.isNullOrEmpty()) {
        return mutableSetOf();
    }
    return mutableSetOf<String>().also { set ->
        forEach {
            val url = it.url
            if (!url.isNullOrEmpty()) {
                set.add(url)
            }
        }
    }
}

/**
 * Keeps duplicate regions and the list order, unlike the set-based collectors.
 */
fun List<PingTarget>?.collectRegions(): Array<String> {
    return if (isNullOrEmpty())
        arrayOf()
    else
        this.map { it.region }.toTypedArray()
}

fun List<PingTarget>?.collectEndpoints(): MutableSet<String> {
    if (this.isNullOrEmpty()) {
        return mutableSetOf();
    }
    return mutableSetOf<String>().also { set ->
        forEach { target ->
            val endpoints = target.endpoints
            if (!endpoints.isNullOrEmpty()) {
                val suffix = target.endpointSuffix;
                if (suffix.isNullOrBlank()) { // invalid suffix, ignored
                    return@forEach
                }
                endpoints.forEach {
                    if (!it.isNullOrEmpty())
                        set.add("${it}:${target.endpointSuffix}")
                }
            }
        }
    }
}

fun List<PingTarget>?.anyPassing(): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    return find { it.pass() } != null
}

fun List<PingTarget>?.isListEmpty(): Boolean {
    return isNullOrEmpty()
}

fun List<PingTarget>?.isUdpTestMode(): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    return this.first().isUdpTest()
}

fun List<PingTarget>?.sortByMode() {
    if (this.isNullOrEmpty()) {
        return
    }
    val cmp = if (this.isUdpTestMode()) DescendingScoreComparator.instance else AscendingPingComparator.instance
    // Sorts in place, so the list must be mutable at runtime. UDP mode puts the highest score
    // first; otherwise the lowest ping comes first.
    Collections.sort(this as MutableList<PingTarget>, cmp)
}
