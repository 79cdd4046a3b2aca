package com.engine.game.base.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.blankj.utilcode.util.Utils

/**
 * Holds the app's audio focus for games played on the device (emulator, videos).
 */
object AudioFocusManager {

    val defAudioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()

    private var focusRequest: AudioFocusRequest? = null
    private var hasFocus = false

    private val audioManager: AudioManager
        get() = Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun hasAudioFocus(): Boolean = hasFocus

    /**
     * Asks for focus; listener hears the result (AUDIOFOCUS_GAIN when granted) and later changes.
     */
    @JvmOverloads
    fun requestAudioFocus(
        listener: AudioManager.OnAudioFocusChangeListener?,
        audioAttributes: AudioAttributes? = null
    ): Boolean {
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributes ?: defAudioAttributes)
            .setOnAudioFocusChangeListener { change ->
                hasFocus = change == AudioManager.AUDIOFOCUS_GAIN
                listener?.onAudioFocusChange(change)
            }
            .build()
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        focusRequest = request
        val result = audioManager.requestAudioFocus(request)
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        listener?.onAudioFocusChange(if (hasFocus) AudioManager.AUDIOFOCUS_GAIN else AudioManager.AUDIOFOCUS_LOSS)
        return hasFocus
    }

    @JvmOverloads
    fun abandonAudioFocus(onAbandon: (() -> Unit)? = null) {
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        focusRequest = null
        hasFocus = false
        onAbandon?.invoke()
    }
}
