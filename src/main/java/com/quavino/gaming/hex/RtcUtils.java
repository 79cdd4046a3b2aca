/*
 * Helpers for setting up and running WebRTC sessions. Guarded AudioTrack and MediaCodecInfo
 * queries fall back to sentinel values instead of throwing. The rest filter SDP lines by the
 * preferred codec, build the media constraints, RTC configuration and audio device module, check a
 * permission, and list the network interfaces that are not loopback. Several helpers report
 * failures to SdkState's data sink, which also supplies the preferred codec string that
 * filterSdpCodecs reads.
 */
package com.quavino.gaming.hex;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.webrtcncg.Logging;
import org.webrtcncg.MediaConstraints;
import org.webrtcncg.NetworkChangeDetector;
import org.webrtcncg.PeerConnection;
import org.webrtcncg.audio.AudioDeviceModule;
import org.webrtcncg.audio.JavaAudioDeviceModule;

public class RtcUtils {

    /**
     * Returns -1 for a null track or when the track throws IllegalStateException, so -1 marks an
     * unavailable value.
     */
    public static int getBufferSizeSafe(@Nullable AudioTrack track) {
        int size = -1;
        if (track == null) return size;

        try {
            size = track.getBufferSizeInFrames();
        } catch (IllegalStateException e) {
            Logging.b("RTCClient", "getBufferSizeInFrames" + e);
        }

        return size;
    }

    public static void setBufferSizeSafe(@Nullable AudioTrack track, int newSize) {
        // Negative sizes are ignored, so the -1 from getBufferSizeSafe can be passed back without
        // effect.
        if (newSize < 0) {
            return;
        }
        if (track == null) return;

        try {
            track.setBufferSizeInFrames(newSize);
        } catch (IllegalStateException e) {
            Logging.b("RTCClient", "setBufferSizeInFrames" + e);
        }
    }

    /**
     * Same -1 convention as getBufferSizeSafe, but the failure is logged to the data sink rather
     * than to Logging.
     */
    public static int getUnderrunCountSafe(@Nullable AudioTrack track) {
        int count = -1;
        if (track == null) return count;

        try {
            count = track.getUnderrunCount();
        } catch (IllegalStateException e) {
            SdkState.getDataSink().logEvent("RTCClient", "getUnderrunCount" + e);
        }

        return count;
    }

    public static MediaCodecInfo.CodecCapabilities getCodecCapabilitiesSafe(MediaCodecInfo info, String type) {
        try {
            return info.getCapabilitiesForType(type);
        } catch (IllegalArgumentException e) {
            SdkState.getDataSink().logEvent("RTCClient", e);

            // The fallback capabilities carry an empty colorFormats array, so loops over the
            // formats find none.
            MediaCodecInfo.CodecCapabilities capabilities = new MediaCodecInfo.CodecCapabilities();
            capabilities.colorFormats = new int[0];
            info.isEncoder();
            return capabilities;
        }
    }


    /**
     * When exactly one of h264 and hevc appears in the preferred string, every SDP line holding
     * the other codec's name (H264 or H265) or its paired literal (96 nack or 100 nack) is
     * dropped. Otherwise the SDP is returned as given. For example, a preferred string of hevc
     * drops the H264 and 96 nack lines.
     */
    public static String filterSdpCodecs(String sdp, boolean verbose) {
        String codecs = SdkState.getDataSink().preferredCodecs;

        boolean h264 = codecs.contains("h264");
        boolean hevc = codecs.contains("hevc");

        // Filter only when exactly one codec is preferred
        if (h264 ^ hevc) {
            StringBuilder sb = new StringBuilder();
            String[] lines = sdp.split("\n");

            for (String line : lines) {
                if (!h264 && (line.contains("H264") || line.contains("96 nack"))) {
                    continue;
                }
                if (!hevc && (line.contains("H265") || line.contains("100 nack"))) {
                    continue;
                }

                // Each kept line is rewritten with a trailing newline, including the last one.
                sb.append(line).append("\n");
            }

            sdp = sb.toString();
        }

        return sdp;
    }

    public static MediaConstraints createMediaConstraints() {
        MediaConstraints configuration = new MediaConstraints();
        // turn off all audio DSP effects
        configuration.a.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
        configuration.a.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
        configuration.a.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
        configuration.a.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));
        return configuration;
    }


    /**
     * A non-empty servers list is installed with TCP candidates enabled; a null or empty one keeps
     * the constructor's empty list and disables TCP candidates. The bundle, RTCP mux, gathering,
     * key type and SDP semantics values set below do not depend on the arguments.
     */
    public static PeerConnection.RTCConfiguration createRtcConfiguration(boolean isMqc, @Nullable List<PeerConnection.IceServer> servers) {
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(new ArrayList<>());

        // Disable/Enable TCP ICE
        if (servers != null && !servers.isEmpty()) {
            configuration.b = servers;
            configuration.f = PeerConnection.TcpCandidatePolicy.ENABLED;
        } else {
            configuration.f = PeerConnection.TcpCandidatePolicy.DISABLED;
        }

        configuration.c = PeerConnection.BundlePolicy.MAXBUNDLE;
        configuration.H = PeerConnection.AdapterType.WIFI;
        configuration.e = PeerConnection.RtcpMuxPolicy.REQUIRE;
        configuration.m = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
        configuration.l = PeerConnection.KeyType.ECDSA;
        configuration.I = PeerConnection.SdpSemantics.UNIFIED_PLAN;

        // 0/90
        configuration.Q = isMqc ? 90 : 0;

        configuration.D = false;

        return configuration;
    }


    /**
     * Builds the module for the given application, passing a new AudioRecordErrorLogger and a new
     * RtcAudioErrorCallback into the builder chain; the other builder arguments are fixed.
     */
    public static AudioDeviceModule createAudioDeviceModule(Application application) {
        return JavaAudioDeviceModule.a(application)
                .a(false)
                .b(false)
                .a(new AudioRecordErrorLogger())
                .a(new RtcAudioErrorCallback())
                .d(true)
                .e(true)
                .a(1)
                .c(true)
                .a();
    }

    /**
     * Check if the concrete permission is granted.
     * Returns false for a null context or an empty permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && !TextUtils.isEmpty(permission) && (TextUtils.isEmpty(permission) ||
                ContextCompat.checkSelfPermission(context, permission) ==
                        PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Returns one entry per interface that is not loopback and has at least one address, with both
     * connection types unknown and the interface's hashCode as its handle. Each address is logged
     * to the data sink. Any Throwable during enumeration makes the method return null, while an
     * empty list means no interface qualified.
     */
    @Nullable
    public static List<NetworkChangeDetector.NetworkInformation> getNetworkInformation() {
        try {
            @Nullable List<NetworkChangeDetector.NetworkInformation> results = new ArrayList<>();
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
                if (networkInterface.isLoopback()) {
                    continue;
                }
                List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();

                // Skip interfaces without addresses.
                if (interfaceAddresses.isEmpty()) continue;

                NetworkChangeDetector.IPAddress[] addresses = new NetworkChangeDetector.IPAddress[interfaceAddresses.size()];
                for (int i = 0; i < interfaceAddresses.size(); ++i) {
                    InterfaceAddress interfaceAddress = interfaceAddresses.get(i);
                    InetAddress inetAddress = interfaceAddress.getAddress();
                    // The raw address bytes are copied one per interface address, so the array
                    // matches interfaceAddresses in size and order.
                    addresses[i] = new NetworkChangeDetector.IPAddress(inetAddress.getAddress());
                    SdkState.getDataSink().logEvent("NetworkInfo", networkInterface.getDisplayName() + ",ip:" + inetAddress.getHostAddress() + ",handle:" + networkInterface.hashCode());
                }
                results.add(new NetworkChangeDetector.NetworkInformation(
                        networkInterface.getDisplayName(), NetworkChangeDetector.ConnectionType.CONNECTION_UNKNOWN,
                        NetworkChangeDetector.ConnectionType.CONNECTION_UNKNOWN, networkInterface.hashCode(), addresses));
            }
            return results;
        } catch (Throwable th) {
            return null;
        }
    }
}
