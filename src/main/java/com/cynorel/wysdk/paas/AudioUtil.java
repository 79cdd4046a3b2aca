package com.cynorel.wysdk.paas;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

/**
 * Audio focus for the WY game: start() asks for game audio focus with the attributes set through
 * setAudioAttributes (game usage by default); debug logs each result.
 */
public class AudioUtil {
    private static final String TAG = "AudioUtil";
    private final boolean debug;
    private AudioAttributes attributes = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build();

    public AudioUtil(boolean debug) {
        this.debug = debug;
    }

    public void setAudioAttributes(AudioAttributes attributes) {
        this.attributes = attributes;
    }

    /** @return whether focus was granted */
    public boolean start() {
        AudioManager am = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return false;
        int result;
        if (Build.VERSION.SDK_INT >= 26) {
            result = am.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attributes).build());
        } else {
            result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        if (debug) Log.i(TAG, "requestAudioFocus: " + result);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
