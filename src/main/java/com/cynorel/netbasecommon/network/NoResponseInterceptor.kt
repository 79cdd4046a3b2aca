/*
 * Declares a parameterless annotation for functions that stays readable through reflection at
 * runtime.
 */
package com.cynorel.netbasecommon.network

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoResponseInterceptor
