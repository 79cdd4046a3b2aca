package io.welvilio;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import io.welvilio.videodecode.DecodeAdapter;

import java.nio.ByteBuffer;

/**
 * Process-wide state the decoders read (context, target surface, rotation, foreground, dump flag,
 * network priority, scenes) and the hooks they report through: an EventReporter for engine events,
 * a LoggerWriter for log lines (android.util.Log when none is set) and a ThrowableEvent for
 * exceptions. With a DecodeAdapter set, RTC decoding is off and encoded frames go to the adapter.
 */
public class VRtcContext {
    private static final String TAG = "VRtcContext";
    private static final String PEER_ID = "remote";

    public enum VRTCEngineEvent {
        EVENT_RECEIVE_FIRST_FRAME("receive first frame"),
        EVENT_RENDER_FIRST_FRAME("render first frame"),
        EVENT_CODEC_CREATE("codec create"),
        EVENT_RECEIVE_FRAME("receive frame"),
        EVENT_DECODED_FRAME("decoded frame"),
        EVENT_RECEIVE_VIDEO_OP_DELAY("video operation delay"),
        EVENT_MIGU_VIDEO_CONTROL_OP_DELAY("video control operation delay"),
        EVENT_RENDER_D_FRAME("render frame"),
        EVENT_DECODER_BLOCK("decoder block"),
        EVENT_ADJUST_VEDIOINFO("adjust video info"),
        EVENT_DECODER_EXCEPTION("decoder exception"),
        EVENT_DECODE_HANDLE_REPORT("decode handle report"),
        EVENT_ADJUST_WORKED("adjust worked");

        private final String description;

        VRTCEngineEvent(String description) {
            this.description = description;
        }

        public String description() {
            return description;
        }
    }

    public interface EventReporter {
        void report(VRTCEngineEvent event, Object result);
    }

    public interface LoggerWriter {
        void write(String tag, int level, String message);
    }

    public interface ThrowableEvent {
        void onException(Throwable throwable);
    }

    private static volatile EventReporter sEventReporter;
    private static volatile LoggerWriter sLoggerWriter;
    private static volatile ThrowableEvent sThrowableEvent;
    private static volatile DecodeAdapter sDecodeAdapter;
    private static volatile Context sContext;
    private static volatile SurfaceHolder sTargetHolder;
    private static volatile int sRotateDegree;
    private static volatile boolean sForeground = true;
    private static volatile boolean sDumpVideo;
    private static volatile int sRenderType = 1;
    private static volatile int sAudioScene;
    private static volatile int sVideoScene;
    private static volatile RtcNetworkPriority sNetworkPriority = RtcNetworkPriority.DEFAULT;

    public static void setEventReporter(EventReporter reporter) { sEventReporter = reporter; }
    public static void setLoggerWriter(LoggerWriter writer) { sLoggerWriter = writer; }
    public static void setThrowableEvent(ThrowableEvent event) { sThrowableEvent = event; }
    public static void setDecodeAdapter(DecodeAdapter adapter) { sDecodeAdapter = adapter; }
    public static void setContext(Context context) { sContext = context; }
    public static Context getContext() { return sContext; }
    public static void setTargetSurface(SurfaceHolder holder) { sTargetHolder = holder; }
    public static void setRotateDegree(int degree) { sRotateDegree = degree; }
    public static int getRotateDegree() { return sRotateDegree; }
    public static void setForeground(boolean foreground) { sForeground = foreground; }
    public static boolean isForeground() { return sForeground; }
    public static void setDumpVideo(boolean dump) { sDumpVideo = dump; }
    public static boolean getDumpVideo() { return sDumpVideo; }
    public static void setRenderType(int type) { sRenderType = type; }
    public static int getRenderType() { return sRenderType; }
    public static void setAudioScene(int scene) { sAudioScene = scene; }
    public static int getAudioScene() { return sAudioScene; }
    public static void setVideoScene(int scene) { sVideoScene = scene; }
    public static int getVideoScene() { return sVideoScene; }
    public static void setNetworkPriority(RtcNetworkPriority priority) { sNetworkPriority = priority; }
    public static RtcNetworkPriority getNetworkPriority() { return sNetworkPriority; }
    public static void setNetworkPriorityDefault() { sNetworkPriority = RtcNetworkPriority.DEFAULT; }

    /** The surface of the holder set by setTargetSurface, or null. */
    public static Surface getTargetSurface() {
        SurfaceHolder holder = sTargetHolder;
        return holder == null ? null : holder.getSurface();
    }

    /** Decoding is handed to the DecodeAdapter when one is set. */
    public static boolean isDisableDecode() {
        return sDecodeAdapter != null;
    }

    public static void postDecodeInitEvent(int width, int height, VideoCodecMimeType codecType) {
        DecodeAdapter adapter = sDecodeAdapter;
        if (adapter != null) {
            adapter.onVideoDecodeInit(PEER_ID, width, height, new VideoCodecInfo(codecType.name(), null));
        }
    }

    /** Hands one encoded frame to the adapter; null when there is none. */
    public static VideoCodecStatus postDecodeFrameEvent(ByteBuffer buffer, int width, int height, int frameType) {
        DecodeAdapter adapter = sDecodeAdapter;
        if (adapter == null) {
            return null;
        }
        EncodedImage image = new EncodedImage(buffer, width, height, System.nanoTime(),
                EncodedImage.FrameType.values()[frameType], sRotateDegree);
        return adapter.onVideoDecodeFrame(PEER_ID, image);
    }

    public static void eventReport(VRTCEngineEvent event, Object result) {
        EventReporter reporter = sEventReporter;
        if (reporter != null) {
            reporter.report(event, result);
        }
    }

    public static void logWrite(String tag, int level, String message) {
        LoggerWriter writer = sLoggerWriter;
        if (writer != null) {
            writer.write(tag, level, message);
        } else {
            Log.println(Math.max(Log.VERBOSE, Math.min(level, Log.ASSERT)), tag, message);
        }
    }

    public static void onException(Throwable throwable) {
        ThrowableEvent event = sThrowableEvent;
        if (event != null) {
            event.onException(throwable);
        } else {
            Log.e(TAG, "exception", throwable);
        }
    }
}
