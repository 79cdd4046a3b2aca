package com.quavino.gaming.hex

/** Told when the device's network changes. */
fun interface NetworkListener {
    fun onNetworkChanged()
}
