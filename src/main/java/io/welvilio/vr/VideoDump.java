/*
 * Writes raw video data to a debug file on a dedicated worker thread. start creates the thread and
 * queues file creation, write queues each buffer, and close queues the file close and stops the
 * looper. All file work runs as messages on that one thread, so creation, writes and close happen
 * in call order. If there is no external cache dir or the file can't be opened, every later write
 * is dropped.
 */
package io.welvilio.vr;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import io.welvilio.VRtcContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoDump implements Handler.Callback {
    private static final String TAG = "VideoDump";

    private static final int MSG_INIT = 1;
    private static final int MSG_WRITE = 2;
    private static final int MSG_CLOSE = 3;

    /**
     * Touched only on the worker thread; null before MSG_INIT succeeds and after MSG_CLOSE.
     */
    private FileOutputStream mDebugDumpFile = null;
    private Handler mWorkHandler;
    private Context mAppContext;
    private String mCodecType;
    private long mStartMs;

    public VideoDump(Context context, String codec) {
        mAppContext = context;

        mCodecType = codec;
    }

    /**
     * Only the first call after construction or close creates a thread; repeated calls just reset
     * mStartMs.
     */
    public void start() {
        mStartMs = SystemClock.elapsedRealtime();
        VRtcContext.logWrite(TAG, 3, "START..");
        if (mWorkHandler == null) {
            HandlerThread thread = new HandlerThread("rtc-video-dump");
            thread.start();
            mWorkHandler = new Handler(thread.getLooper(), this);

            mWorkHandler.sendEmptyMessage(MSG_INIT);
        }
    }

    /**
     * The array itself is queued, not a copy, so changes the caller makes before the worker writes
     * it end up in the file. Calls before start or after close are dropped.
     */
    public void write(byte[] data) {
        Message message = Message.obtain();
        message.what = MSG_WRITE;
        message.obj = data;
        message.arg1 = (int) (SystemClock.elapsedRealtime() - mStartMs);

        if (mWorkHandler != null)
            mWorkHandler.sendMessage(message);
    }

    public void close() {
        VRtcContext.logWrite(TAG, 3, "close..");

        if (mWorkHandler != null) {
            // The file is closed on the worker thread, after the queued init and writes.
            mWorkHandler.sendEmptyMessage(MSG_CLOSE);
            // quitSafely still delivers the messages already queued, including MSG_CLOSE, before
            // the thread ends; nulling the handler turns later writes into no-ops and lets start
            // create a fresh thread.
            mWorkHandler.getLooper().quitSafely();
            mWorkHandler = null;
        }

    }

    private static final byte[] SEI_HEADER = new byte[]{0, 0, 0, 1};

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                Date date = new Date();
                DateFormat format = new SimpleDateFormat("MMdd_HHmmss", Locale.getDefault());
                File dir = mAppContext.getExternalCacheDir();
                if (dir == null) {
                    VRtcContext.logWrite(TAG, 3, "dump video: no external cache dir");
                    break;
                }
                // The name is "videodump_", the MMdd_HHmmss time, a dot and the codec string,
                // placed in the external cache dir.
                String path = dir.getAbsolutePath() + File.separator + "videodump_" + format.format(date) + "." + mCodecType;
                VRtcContext.logWrite(TAG, 3, "dump video create file: " + path);

                try {
                    mDebugDumpFile = new FileOutputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mDebugDumpFile = null;
                }

                break;
            case MSG_WRITE:
                if (mDebugDumpFile == null) {
                    break;
                }
                try {
                    mDebugDumpFile.write((byte[]) msg.obj);
                    mDebugDumpFile.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case MSG_CLOSE:
                if (mDebugDumpFile != null) {
                    try {
                        mDebugDumpFile.close();
                        mDebugDumpFile = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Encodes the low 16 bits of len as two bytes, low byte first: 300 (0x012C) gives {0x2C,
     * 0x01}, and values above 65535 lose their upper bits.
     */
    public static byte[] toHH(int len) {
        byte[] bytes = new byte[]{0, 0};
        bytes[0] = (byte)(len & 0xff); // 最低位
        bytes[1] = (byte)(len >> 8 & 0xff); // 次低位
        return bytes;
    }
}
