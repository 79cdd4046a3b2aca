package com.quavino.gaming.hex;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.Nullable;

/** Takes and gives back the audio focus for the game's sound; the app's listener hears the changes. */
final class AudioFocusHelper {
    private final AudioManager audioManager;
    @Nullable
    private AudioManager.OnAudioFocusChangeListener listener;
    @Nullable
    private AudioFocusRequest request;
    private final AudioManager.OnAudioFocusChangeListener focusListener = this::onChange;

    AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    void setOnAudioFocusChangeListener(@Nullable AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    private void onChange(int change) {
        AudioManager.OnAudioFocusChangeListener l = listener;
        if (l != null) {
            l.onAudioFocusChange(change);
        }
    }

    boolean requestFocus() {
        if (audioManager == null) {
            return false;
        }
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                    .setOnAudioFocusChangeListener(this::onChange)
                    .build();
            result = audioManager.requestAudioFocus(request);
        } else {
            result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    void abandonFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (request != null) {
                audioManager.abandonAudioFocusRequest(request);
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
