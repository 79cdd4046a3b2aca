@file:JvmName("CoroutineServiceGeneratorKt")

package com.cynorel.netbasecommon.network

/**
 * Shorthand for CoroutineServiceGenerator.createService on the receiving interface class.
 */
fun <T> Class<T>.netApi(): T = CoroutineServiceGenerator.createService(this)
