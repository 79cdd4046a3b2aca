/*
 * Routes tyNodeReporting to a private handler whose body is empty, so calls do nothing.
 */
package com.cynorel.fusionsdk.sdk

private fun handleMovingNodeReporting() {
}

internal fun tyNodeReporting() = handleMovingNodeReporting()
