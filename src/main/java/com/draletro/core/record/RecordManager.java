package com.draletro.core.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.player.PlayerControl;

/**
 * Microphone capture the cloud game asks for: 16 kHz mono PCM in 20 ms frames, each sent to the
 * stream as a payload packet with its capture time. Audio (and the video flag) can be switched off.
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_BYTES = SAMPLE_RATE / 50 * 2;
    private static final RecordManager INSTANCE = new RecordManager();
    private volatile boolean audioEnabled = true;
    private volatile boolean videoEnabled = true;
    private volatile Thread worker;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public boolean isRecording() {
        return worker != null;
    }

    /** withVideo asks for camera frames too, which this client does not send. */
    public synchronized void start(boolean withVideo) {
        if (worker != null || !audioEnabled) {
            return;
        }
        VIULogger.water(4, TAG, "start recording, video " + (withVideo && videoEnabled));
        Thread t = new Thread(this::capture, "lp-record");
        t.setDaemon(true);
        worker = t;
        t.start();
    }

    public synchronized void stop() {
        Thread t = worker;
        worker = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private void capture() {
        AudioRecord record = null;
        try {
            int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, FRAME_BYTES * 4));
            record.startRecording();
        } catch (RuntimeException e) {
            VIULogger.water(6, TAG, "microphone unavailable: " + e);
            if (record != null) {
                record.release();
            }
            worker = null;
            return;
        }
        byte[] frame = new byte[FRAME_BYTES];
        try {
            while (worker == Thread.currentThread() && audioEnabled) {
                int n = record.read(frame, 0, frame.length);
                if (n <= 0) {
                    break;
                }
                byte[] data = n == frame.length ? frame.clone() : java.util.Arrays.copyOf(frame, n);
                PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createPayloadPacket(data, System.currentTimeMillis()));
            }
        } finally {
            record.stop();
            record.release();
            synchronized (this) {
                if (worker == Thread.currentThread()) {
                    worker = null;
                }
            }
        }
    }
}
