/*
 * Serializable record pairing a version number with screens and optional error messages.
 */
package com.veltetro.movingrtc.epic.glamorgan.state

import kotlinx.serialization.Serializable

@Serializable
data class PublicScreenInfo(
    val version: Int,
    val screens: Array<PublicScreenInfoScreen>,
    val errors: List<String>?
) {
}
