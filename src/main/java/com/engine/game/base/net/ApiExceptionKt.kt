/*
 * Shared failure codes, exposed to Java through the ApiExceptionKt class.
 */
@file:JvmName("ApiExceptionKt")

package com.engine.game.base.net

const val CODE_FAIL = -1
const val CODE_NET_ERROR = -2
