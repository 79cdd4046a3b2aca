/*
 * Declares the fixed values and getters that CommonDataDealer reads and mutates.
 */
package com.engine.game.report.collect

interface CommonDataProvider {
    val staticData: MutableMap<String, Any>
    val dynamicData: MutableMap<String, DataGetter<*>>
}
