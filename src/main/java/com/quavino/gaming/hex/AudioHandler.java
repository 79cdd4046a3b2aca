package com.quavino.gaming.hex;

import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.quavino.gaming.api.handler.IAudioHandler;

/** The game's sound as the app controls it, applied to the session's WebRTC client. */
public class AudioHandler implements IAudioHandler {
    @Nullable
    private WebRtcClient rtc;
    private int volume = NORMAL_VOLUME;
    private int focusState = AudioManager.AUDIOFOCUS_NONE;
    @Nullable
    private AudioManager.OnAudioFocusChangeListener appListener;

    public void bind(@Nullable WebRtcClient rtc) {
        this.rtc = rtc;
        if (rtc != null) {
            rtc.setVolume(volume / (double) NORMAL_VOLUME);
            rtc.setAudioFocusListener(change -> {
                focusState = change;
                AudioManager.OnAudioFocusChangeListener l = appListener;
                if (l != null) {
                    l.onAudioFocusChange(change);
                }
            });
        }
    }

    /** 0..200, 100 as recorded. */
    @Override
    public void setVolume(int volume) {
        this.volume = Math.max(MIN_VOLUME, Math.min(MAX_VOLUME, volume));
        if (rtc != null) {
            rtc.setVolume(this.volume / (double) NORMAL_VOLUME);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (rtc != null) {
            rtc.setUserMute(mute);
        }
    }

    @Override
    public void enableRequestAudioFocus(boolean enable) {
        if (rtc != null) {
            rtc.setAudioFocusRequested(enable);
        }
    }

    @Override
    public void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        appListener = listener;
    }

    @Override
    public int getAudioFocusState() {
        return focusState;
    }
}
