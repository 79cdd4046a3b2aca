/*
 * Serializable session descriptor whose version, user agent and characteristics fields map to the
 * short keys v, ua and ch.
 */
package com.veltetro.movingrtc.epic.glamorgan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GlamorganSessionDescriptor(
	@SerialName("v") val version: Int,
	@SerialName("ua") val userAgent: String,
	@SerialName("ch") val characteristics: String
)
