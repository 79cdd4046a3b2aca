/*
 * Value type pairing an InetAddress with a port; equality and hashing use both, and it prints as
 * host:port.
 */
package com.quavino.gaming.hex

import java.net.InetAddress

class InetEndpoint(val address: InetAddress, val port: Int) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is InetEndpoint) return false

		return address == other.address && port == other.port
	}

	override fun hashCode(): Int {
		val result = address.hashCode()
		return 31 * result + port
	}

	override fun toString(): String {
		return address.hostAddress + ":" + port
	}
}
