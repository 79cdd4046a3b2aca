package com.veltetro.movingrtc.epic.glamorgan.state

import kotlinx.serialization.Serializable

/**
 * One remote screen of the "screenSetInfo" command; msid names the media stream that shows it.
 */
@Serializable
data class PublicScreenInfoScreen(
    val id: Int,
    val msid: String? = null,
    val width: Int,
    val height: Int
)
