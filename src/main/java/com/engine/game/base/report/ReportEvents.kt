package com.engine.game.base.report

// The same reports as in ReportExt.kt, written reportClickEvent("scene") without a receiver.

fun reportClickEvent(scene: String, vararg properties: Pair<String, String>) = scene.reportClickEvent(*properties)

fun reportInputEvent(scene: String, vararg properties: Pair<String, String>) = scene.reportInputEvent(*properties)

fun reportPageEvent(scene: String, vararg properties: Pair<String, String>) = scene.reportPageEvent(*properties)
