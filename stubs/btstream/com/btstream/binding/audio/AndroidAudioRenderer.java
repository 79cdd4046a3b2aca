// Stand-in for the vendor streaming library com.btstream: plays the stream's audio through an AudioTrack
// (the stand-in stream carries no samples, so the track stays silent).
package com.btstream.binding.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.AudioEffect;

public class AndroidAudioRenderer {
    private static AndroidAudioRenderer instance;
    private final Context context;
    private final boolean enableAudioFx;
    private AudioTrack track;

    private AndroidAudioRenderer(Context context, boolean enableAudioFx) {
        this.context = context.getApplicationContext();
        this.enableAudioFx = enableAudioFx;
    }

    public static synchronized AndroidAudioRenderer getInstance(Context context, boolean enableAudioFx) {
        if (instance == null || instance.enableAudioFx != enableAudioFx) {
            instance = new AndroidAudioRenderer(context, enableAudioFx);
        }
        return instance;
    }

    public synchronized void start() {
        if (track != null) return;
        int rate = 48000, ch = AudioFormat.CHANNEL_OUT_STEREO, enc = AudioFormat.ENCODING_PCM_16BIT;
        track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, ch, enc,
                Math.max(AudioTrack.getMinBufferSize(rate, ch, enc), 3840), AudioTrack.MODE_STREAM);
        if (enableAudioFx) {
            context.sendBroadcast(new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION)
                    .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, track.getAudioSessionId())
                    .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.getPackageName()));
        }
        track.play();
    }

    public synchronized void pause() {
        if (track != null) track.pause();
    }

    public synchronized void resume() {
        if (track != null) track.play();
    }

    public synchronized void release() {
        if (track == null) return;
        if (enableAudioFx) {
            context.sendBroadcast(new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION)
                    .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, track.getAudioSessionId()));
        }
        track.release();
        track = null;
    }
}
