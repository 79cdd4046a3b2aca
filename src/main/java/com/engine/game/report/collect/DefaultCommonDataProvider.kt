/*
 * Supplies the default common fields: fixed reportPlatform, app version name and platformType,
 * plus getters read at each output. Among them, collectTime gives the current milliseconds as
 * text, and the rest return constant strings.
 */
package com.engine.game.report.collect

import com.blankj.utilcode.util.AppUtils
import java.util.LinkedHashMap
import kotlin.collections.linkedMapOf

/**
 * Open, so a subclass can replace or extend either map.
 */
open class DefaultCommonDataProvider : CommonDataProvider {
    override val staticData: LinkedHashMap<String, Any> =
        linkedMapOf(
            "reportPlatform" to "GAME",
            "platformVersion" to AppUtils.getAppVersionName(),
            "platformType" to "APP-CAR"
        )

    override val dynamicData: LinkedHashMap<String, DataGetter<*>> =
        linkedMapOf(
            "collectTime" to DataGetter { System.currentTimeMillis().toString() },
            "loginIp" to DataGetter { "ip" },
            "cityAddr" to DataGetter { "addr" },
            "car_status" to DataGetter { "car_status" },
            "screen" to DataGetter { "screen" },
            "os" to DataGetter { "Android" },
        )
}
