package com.privilin.hmcp.business;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.enums.Source;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.utils.LogUtils;

/**
 * Microphone audio for the cloud game. With Source.SDK it records PCM itself (AudioRecord) and
 * hands each chunk to the data listener; with Source.APP the app records and is told to start
 * and stop through its AudioRecordSourceCallback. Recording runs only while the server has
 * enabled it.
 */
public class RecordHelper {
    private static final String TAG = "RecordHelper";
    private static final RecordHelper INSTANCE = new RecordHelper();

    public enum RecordState {
        IDLE, RECORDING, STOP, ERROR
    }

    public interface RecordDataListener {
        void onData(byte[] pcmData);
    }

    private volatile RecordState mState = RecordState.IDLE;
    private volatile boolean mEnable;
    private Source mSource = Source.SDK;
    private AudioRecordSourceCallback mAudioRecordCallback;
    private volatile RecordDataListener mRecordDataListener;
    private AudioRecord mAudioRecord;
    private Thread mThread;

    public static RecordHelper getsInstance() {
        return INSTANCE;
    }

    public RecordState getState() {
        return mState;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        if (!enable) {
            stop(true);
        }
    }

    public Source getSource() {
        return mSource;
    }

    public void setSource(Source source) {
        if (source != null) {
            mSource = source;
        }
    }

    public void setAudioRecordCallback(AudioRecordSourceCallback callback) {
        mAudioRecordCallback = callback;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        mRecordDataListener = listener;
    }

    public boolean isPermissionAllowed(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** parm: JSON such as {"sampleRate":16000,"channel":1}; missing values take those defaults. */
    public synchronized void start(String parm) {
        if (!mEnable || mState == RecordState.RECORDING) {
            return;
        }
        int sampleRate = 16000;
        int channels = 1;
        try {
            JSONObject json = JSONObject.parseObject(parm);
            if (json != null) {
                sampleRate = json.getIntValue("sampleRate") > 0 ? json.getIntValue("sampleRate") : sampleRate;
                channels = json.getIntValue("channel") > 0 ? json.getIntValue("channel") : channels;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "bad record parameter " + parm);
        }
        if (mSource == Source.APP) {
            mState = RecordState.RECORDING;
            if (mAudioRecordCallback != null) {
                mAudioRecordCallback.onStartRecord(sampleRate, channels);
            }
            return;
        }
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
            mAudioRecord.startRecording();
        } catch (Exception e) {
            LogUtils.e(TAG, "start record failed: " + e);
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            mState = RecordState.ERROR;
            return;
        }
        mState = RecordState.RECORDING;
        final AudioRecord record = mAudioRecord;
        final int size = Math.max(bufferSize, 2048);
        mThread = new Thread(() -> {
            byte[] buffer = new byte[size];
            while (mState == RecordState.RECORDING) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    synchronized (RecordHelper.this) {
                        if (mAudioRecord == record && mState == RecordState.RECORDING) {
                            mState = RecordState.ERROR;
                            record.release();
                            mAudioRecord = null;
                        }
                    }
                    break;
                }
                RecordDataListener listener = mRecordDataListener;
                if (listener != null) {
                    byte[] chunk = new byte[read];
                    System.arraycopy(buffer, 0, chunk, 0, read);
                    listener.onData(chunk);
                }
            }
        }, "hmcp-record");
        mThread.start();
    }

    /** Stops recording; release also drops the data listener. */
    public synchronized void stop(boolean release) {
        if (mState == RecordState.RECORDING) {
            mState = RecordState.STOP;
            if (mSource == Source.APP && mAudioRecordCallback != null) {
                mAudioRecordCallback.onStopRecord();
            }
        }
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (Exception ignored) {
                // already stopped
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
        if (release) {
            mRecordDataListener = null;
        }
    }
}
