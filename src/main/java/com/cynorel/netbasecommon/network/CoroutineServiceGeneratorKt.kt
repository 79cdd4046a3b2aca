@file:JvmName("CoroutineServiceGeneratorKt")

package com.cynorel.netbasecommon.network

/**
 * Shorthand for CoroutineServiceGenerator.createService.
 */
fun <T> netApi(service: Class<T>): T = CoroutineServiceGenerator.createService(service)
