/*
 * Wraps a camera capturer that feeds one VideoSource, driven by string commands carried in
 * StreamSettings. handleCommand turns "openCamera" (with camera permission) into startCapture and
 * "closeCamera" into stopCapture. startCapture picks a size from the device's AVC encoders when
 * none is given, builds a capturer from a Camera2 or Camera1 enumerator, and passes it a
 * SurfaceTextureHelper, the size and the fps. Camera callbacks are logged and relayed to at most
 * one CameraEventListener. After release() clears the activity and EGL references, startCapture
 * does nothing.
 */
package com.quavino.gaming.hex;

import android.Manifest;
import android.app.Activity;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.webrtcncg.Camera1Enumerator;
import org.webrtcncg.Camera2Enumerator;
import org.webrtcncg.CameraEnumerator;
import org.webrtcncg.CameraVideoCapturer;
import org.webrtcncg.EglBase;
import org.webrtcncg.HardwareVideoEncoder;
import org.webrtcncg.Logging;
import org.webrtcncg.PeerConnectionFactory;
import org.webrtcncg.SurfaceTextureHelper;
import org.webrtcncg.VideoCapturer;
import org.webrtcncg.VideoSource;
import org.webrtcncg.VideoTrack;

public final class CameraDevice implements CameraVideoCapturer.CameraEventsHandler {
    /**
     * Receives each event this class relays: type "open" after the first frame, "close" when the
     * camera closes, or "error" with the camera name or "CameraDisconnected" as detail.
     */
    public interface CameraEventListener {
        void onCameraEvent(String type, String detailInfo);
    }

    /**
     * Handed to capturer.a in switchCamera; both callbacks only log the result and never reach the
     * CameraEventListener.
     */
    public static final class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {
        private CameraSwitchListener() {
        }

        @Override
        public void a(boolean isFrontFacing) {
            Logging.b("CameraDevice", "onCameraSwitchDone" + isFrontFacing);
        }

        @Override
        public void a(String errorMsg) {
            Logging.b("CameraDevice", "onCameraSwitchError" + errorMsg);
        }
    }

    @Nullable
    private Activity activity;
    /**
     * Set once from factory.a(false) and shared by createVideoTrack and dispose, so one source
     * outlives any number of capturers.
     */
    @Nullable
    private final VideoSource videoSource;
    @Nullable
    private CameraVideoCapturer capturer;
    @Nullable
    private SurfaceTextureHelper surfaceHelper;
    private final PeerConnectionFactory factory;

    /**
     * True from a startCapture that got past its null checks until the next stopCapture; while
     * true, startCapture can only switch camera.
     */
    private boolean started = false;
    /**
     * Holds the very StreamSettings object last passed to startCapture, so size fields written
     * through it also change the caller's object.
     */
    @Nullable
    private StreamSettings cameraConfig;
    private CameraEventListener eventListener = null;

    @Nullable
    private EglBase eglBase;

    public CameraDevice(@NonNull Activity activity, @NonNull EglBase rootEglBase, PeerConnectionFactory factory) {
        this.factory = factory;
        this.activity = activity;
        this.eglBase = rootEglBase;
        this.videoSource = factory.a(false);
    }


    @Nullable
    private CameraVideoCapturer createCapturer(CameraEnumerator capturerFactory, boolean isPrimary) {
        String[] deviceNames = capturerFactory.a();

        if (isPrimary) {
            for (String deviceName : deviceNames) {
                if (capturerFactory.a(deviceName)) {
                    CameraVideoCapturer capturer = capturerFactory.a(deviceName, CameraDevice.this);
                    if (capturer != null) {
                        return capturer;
                    }
                }
            }
        } else {
            for (String deviceName : deviceNames) {
                if (capturerFactory.b(deviceName)) {
                    CameraVideoCapturer capturer = capturerFactory.a(deviceName, CameraDevice.this);
                    if (capturer != null) {
                        return capturer;
                    }
                }
            }
        }

        // Fallback over every device when the preferred pass found nothing; null only when no
        // device yields a capturer, including an empty device list.
        for (String deviceName : deviceNames) {
            CameraVideoCapturer capturer = capturerFactory.a(deviceName, CameraDevice.this);
            if (capturer != null) {
                return capturer;
            }
        }
        return null;
    }

    private void startCapture(@Nullable StreamSettings settings) {
        if (videoSource == null || activity == null || settings == null || eglBase == null) {
            return;
        }
        HardwareVideoEncoder.K = true;
        HardwareVideoEncoder.L = true;

        // A repeat call with the same type changes nothing, not even the stored settings; a
        // different type replaces cameraConfig and then switches camera.
        if (started) {
            if (cameraConfig != null && cameraConfig.type != settings.type) {
                cameraConfig = settings;
                switchCamera();
            }
            return;
        }
        started = true;
        cameraConfig = settings;
        // A depth of 0 means no size was requested: for example, an encoder that passes only the
        // 840x360 probe sets priority to 840 and depth to 360.
        if (settings.depth == 0) {
            Point capturePoint = pickCaptureSize();
            cameraConfig.priority = capturePoint.x;
            cameraConfig.depth = capturePoint.y;
        }
        CameraEnumerator cameraEnumerator = Camera2Enumerator.a(activity) ? new Camera2Enumerator(activity)
                : new Camera1Enumerator(true);
        if (capturer != null) {
            capturer.a();
            capturer = null;
        }
        if (surfaceHelper != null) {
            surfaceHelper.a();
            surfaceHelper = null;
        }
        capturer = createCapturer(cameraEnumerator, settings.isPrimaryType());
        if (capturer == null) {
            return;
        }

        surfaceHelper = SurfaceTextureHelper.a("CaptureThread", eglBase.k());

        capturer.a(surfaceHelper, activity, videoSource.d());
        capturer.a(settings.getPriority(), settings.getDepth(), settings.getFps());

    }

    /**
     * Returns the size from the first encoder that is not skipped, lists a type containing "avc"
     * and passes one of three 30 fps size probes; 640x360 when none does.
     */
    private Point pickCaptureSize() {
        int mNumCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < mNumCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            String googleCodec = "OMX.google";
            if (info.getName().startsWith(googleCodec) || info.getName().startsWith("c2.android")) {
                continue;
            }
            String[] supportTypes = info.getSupportedTypes();
            for (String type : supportTypes) {
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                if (type.contains("avc")) {
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    // Probes run from largest to smallest, and a 1280x736 pass returns 1280x720. A
                    // type passing no probe moves on to the next type and encoder.
                    if (capabilities.getVideoCapabilities().areSizeAndRateSupported(1280, 736, 30)) {
                        return new Point(1280, 720);
                    } else if (capabilities.getVideoCapabilities().areSizeAndRateSupported(840, 360, 30)) {
                        return new Point(840, 360);
                    } else if (capabilities.getVideoCapabilities().areSizeAndRateSupported(640, 360, 30)) {
                        return new Point(640, 360);
                    } else {
                        continue;
                    }
                }
            }
        }
        return new Point(640, 360);
    }


    /**
     * Does nothing without a capturer; the outcome is only logged by CameraSwitchListener.
     */
    private void switchCamera() {
        if (capturer != null) {
            capturer.a(new CameraSwitchListener());
        }
    }

    @Override
    public void a() {
        Logging.b("CameraDevice", "onCameraClosed");
        if (eventListener != null) {
            eventListener.onCameraEvent("close", "");
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, null stops relaying, and dispose also
     * clears it.
     */
    public final void setEventListener(CameraEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void a(String cameraName) {
        Logging.b("CameraDevice", "onCameraOpening" + cameraName);
    }


    @Override
    public void b() {
        Logging.b("CameraDevice", "onCameraDisconnected");
        if (eventListener != null) {
            eventListener.onCameraEvent("error", "CameraDisconnected");
        }
    }

    @Override
    public void b(String cameraName) {
        Logging.b("CameraDevice", "onCameraFreezed" + cameraName);
        if (eventListener != null) {
            eventListener.onCameraEvent("error", cameraName);
        }
    }

    /**
     * Returns true only for "closeCamera", or "openCamera" while camera permission is held; true
     * does not mean capture started, since startCapture can return early. Null settings, an empty
     * name or any other name give false.
     */
    public final boolean handleCommand(@Nullable StreamSettings settings) {
        if (settings == null || TextUtils.isEmpty(settings.name)) {
            return false;
        }
        String name = settings.name;
        switch (name) {
            case "openCamera":
                if (RtcUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
                    startCapture(settings);
                    break;
                } else {
                    return false;
                }
            case "closeCamera":
                stopCapture();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * The listener sees "open" only here, on the first available frame, not on the opening
     * callback.
     */
    @Override
    public void c() {
        Logging.b("CameraDevice", "onFirstFrameAvailable");
        if (eventListener != null) {
            eventListener.onCameraEvent("open", "");
        }
    }

    @Override
    public void c(String cameraName) {
        Logging.b("CameraDevice", "onCameraError" + cameraName);
        if (eventListener != null) {
            eventListener.onCameraEvent("error", cameraName);
        }
    }


    /**
     * Clears started first so the next openCamera does a full start; an exception from
     * capturer.b() is printed and swallowed so dispose goes on.
     */
    public final void stopCapture() {
        started = false;
        try {
            if (capturer != null) {
                capturer.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the listener before touching the capturer, source and helper, so relays during this
     * teardown find no listener.
     */
    public final void dispose() {
        stopCapture();
        eventListener = null;

        if (capturer != null) {
            capturer.a();
            capturer = null;
        }

        if (videoSource != null) {
            videoSource.b();
        }

        if (surfaceHelper != null) {
            surfaceHelper.a();
            surfaceHelper = null;
        }

    }

    /**
     * Returns null when there is no source; otherwise calls factory.a with the label "ARDAMSv0"
     * and the same source.
     */
    public final VideoTrack createVideoTrack() {
        return videoSource == null ? null : factory.a("ARDAMSv0", videoSource);
    }

    /**
     * Drops only the activity and EGL references; the capturer and source stay, but startCapture
     * returns early from then on.
     */
    public void release() {
        activity = null;
        eglBase = null;
    }
}
