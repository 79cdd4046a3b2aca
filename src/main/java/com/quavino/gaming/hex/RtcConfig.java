/*
 * Holds WebRTC session options and adapts them to the server. processSdpOffer reads the remote
 * offer: a missing SAVP profile marks RTC encryption as off, and a support_rsfec_version equal to
 * rsfecVersion turns RS-FEC on. buildFieldTrials reads rsfecEnabled, so processSdpOffer must run
 * first for the offer to count. writeToJson advertises local support in the offer JSON, and
 * transformLocalSdp edits the local description.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtcncg.Logging;

public class RtcConfig {
    public boolean enabled = false;
    public boolean genericFrameDescriptor = true;
    public boolean rrtrEnabled = true;
    public boolean spsPpsIdrKeyframe = true; //whether to set h264 keyframe flag in sps pps

    public String extraTrials = "";

    public int rsfecVersion = 1;
    public boolean rsfecEnabled = false;

    public boolean rtcDisableEncryptionSupport = true;
    public boolean rtcEncryptionDisabled = false;

    public boolean rtpDisableEncryptionSupport = true;
    public boolean rtpEncryptionDisabled = false;
    public boolean iceLite = false;
    public org.webrtcncg.PeerConnection.SdpSemantics sdpSemantics = org.webrtcncg.PeerConnection.SdpSemantics.UNIFIED_PLAN;

    /**
     * Reads the value after ;support_rsfec_version= up to the next line break or semicolon, and
     * sets rsfecEnabled when that value equals rsfecVersion.
     */
    private String rm_Rsfec_Version(String sdp) {
        //strips ";support_rsfec_version=" from the sdp, rsfec is enabled only when it exactly matches rsfecVersion
        int flag = ";support_rsfec_version=".length();
        int start = sdp.indexOf(";support_rsfec_version=");
        // Without the semicolon-prefixed key, detectRsfecVersion decides rsfecEnabled and the sdp
        // is returned unchanged.
        if (start <= 0) {
            return detectRsfecVersion(sdp);
        }

        start += flag;
        int end = sdp.indexOf("\r\n", start);
        if (end < 0) {
            end = sdp.indexOf("\n", start);
        }
        int pending = sdp.indexOf(";", start);
        if (pending >= 0 && (end < 0 || pending < end)) {
            end = pending;
        }

        // With the data sink's debug flag on, a value with no terminator throws. Otherwise the
        // value runs to the end of the sdp.
        if (end < 0 && SdkState.getDataSink().isDebugEnabled()) {
            throw new RuntimeException("sdp error:" + sdp);
        }
        if (end < 0) {
            end = sdp.length();
        }

        int supportRsfecVersion;
        if (start == end) {
            supportRsfecVersion = 0;
            rsfecEnabled = false;
        } else {
            // A non-numeric value throws under debug. Otherwise the version becomes 0 and is still
            // compared below.
            try {
                supportRsfecVersion = Integer.parseInt(sdp.substring(start, end));
            } catch (NumberFormatException e) {
                rsfecEnabled = false;
                supportRsfecVersion = 0;
                if (SdkState.getDataSink().isDebugEnabled()) {
                    throw new RuntimeException(e);
                }
            }

            rsfecEnabled = supportRsfecVersion == rsfecVersion;
        }

        // start already points past the key, so only the value is removed. For example,
        // x;support_rsfec_version=1;y becomes x;support_rsfec_version=;y, and rsfecEnabled is true
        // when rsfecVersion is 1.
        return sdp.substring(0, start + ";support_rsfec_version=".length() - flag) + sdp.substring(end);
    }

    private String detectRsfecVersion(String sdp) {
        //rsfecEnabled = support_rsfec_version == rsfecVersion, the sdp is left unchanged
        String key = "support_rsfec_version=";
        int start = sdp.indexOf("support_rsfec_version=");
        if (start <= 0) {
            rsfecEnabled = false;
            return sdp;
        }

        start += key.length();
        // Only \r\n or a semicolon ends the value here; a bare \n does not.
        int end = sdp.indexOf("\r\n", start);
        int pending = sdp.indexOf(";", start);
        if (pending >= 0 && (end < 0 || pending < end)) {
            end = pending;
        }

        if (end < 0 && SdkState.getDataSink().isDebugEnabled()) {
            throw new RuntimeException("sdp error:" + sdp);
        }
        if (end < 0) {
            end = sdp.length();
        }
        int supportRsfecVersion = 0;
        if (start == end) {
            rsfecEnabled = false;
        } else {
            try {
                supportRsfecVersion = Integer.parseInt(sdp.substring(start, end));
            } catch (NumberFormatException e) {
                rsfecEnabled = false;
                if (SdkState.getDataSink().isDebugEnabled()) {
                    throw new RuntimeException(e);
                }
            }

            rsfecEnabled = supportRsfecVersion == rsfecVersion; //服务器支持的版本,跟手机支持的版本一致时才开启
        }

        return sdp;
    }

    /**
     * Concatenates field trials in Name/Group/ form, and IntelVP8 and FlexFEC are always included.
     * With RS-FEC on and rsfecVersion 1, the string gains
     * WebRTC-RSFEC/enabled:true,rsfec_version:1/. extraTrials is appended as it is, so it must use
     * the same form.
     */
    public final String buildFieldTrials() {
        StringBuilder sb = new StringBuilder();
        sb.append("WebRTC-IntelVP8/Enabled/");
        sb.append("WebRTC-FlexFEC-03/Enabled/WebRTC-FlexFEC-03-Advertised/Enabled/");

        if (rsfecEnabled) {
            sb.append("WebRTC-RSFEC/enabled:true,rsfec_version:").append(rsfecVersion).append("/");
        }

        if (rtpEncryptionDisabled) {
            sb.append("WebRTC-DisableRtpEncryption/Enabled/");
        }

        if (spsPpsIdrKeyframe) {
            sb.append("WebRTC-SpsPpsIdrIsH264Keyframe/Enabled/");
        }
        if (!TextUtils.isEmpty(extraTrials)) {
            sb.append(extraTrials);
        }

        SdkState.getDataSink().logEvent("field_trail:", sb);

        return sb.toString();
    }

    public final void writeToJson(JSONObject offer) {
        // Adds nothing unless enabled. A JSON error is logged and skips the keys that remain.
        if (this.enabled) {
            try {
                offer.put("support_rtc_disable_encryption", this.rtcDisableEncryptionSupport);
                offer.put("support_rtp_disable_encryption", this.rtpDisableEncryptionSupport);
                offer.put("support_rtc_generic_frame_descriptor_00", this.genericFrameDescriptor);
                offer.put("support_rsfec_version", this.rsfecVersion);
            } catch (JSONException e) {
                Logging.a("NCGRTCConfig", "json error", e);
            }

        }
    }

    public final RtcConfig parseConfig(@Nullable JSONObject serverConfig) {
        if (serverConfig == null) {
            return this;
        }
        // disable_rtp_encryption is always overwritten and is false when absent.
        // disable_rtc_encryption changes only when it is present and non-null, and processSdpOffer
        // also writes it.
        rtpEncryptionDisabled = serverConfig.optBoolean("disable_rtp_encryption", false);
        if (!serverConfig.isNull("disable_rtc_encryption")) {
            rtcEncryptionDisabled = serverConfig.optBoolean("disable_rtc_encryption", false);
        }
        return this;
    }

    public final String processSdpOffer(String sdp) {
        if (TextUtils.isEmpty(sdp)) {
            return sdp;
        }

        rtcEncryptionDisabled = !sdp.contains("SAVP");

        return rm_Rsfec_Version(sdp);
    }

    /**
     * Adds stereo=1 before each minptime and, when iceLite is set, an a=ice-lite line before
     * a=msid-semantic. Under the global stats' rrtrEnabled flag, not this object's field, every
     * line containing " nack pli" is followed by an rrtr line for the same payload. For example,
     * a=rtcp-fb:96 nack pli gains a=rtcp-fb:96 rrtr.
     */
    public String transformLocalSdp(String sdp) {
        String transformed = sdp.replace("minptime", "stereo=1;minptime");
        if (iceLite) {
            transformed = transformed.replace("a=msid-semantic", "a=ice-lite\r\na=msid-semantic");
        }

        if (SdkState.getStats().rrtrEnabled) {
            StringBuilder sdpBuilder = new StringBuilder();
            final String[] lines = transformed.split("\r\n");
            for (String line : lines) {
                if (sdpBuilder.length() > 0) {
                    sdpBuilder.append("\r\n");
                }
                sdpBuilder.append(line);

                int index = line.indexOf(" nack pli");
                if (index > 0) {
                    sdpBuilder.append("\r\n");
                    sdpBuilder.append(line, 0, index);
                    sdpBuilder.append(" rrtr");
                }
            }

            // The split drops the trailing line break, so it is added back, and the rebuilt sdp
            // always ends with \r\n.
            transformed = sdpBuilder.append("\r\n").toString();
        }

        SdkState.getDataSink().logEvent("setLocalDescription", transformed);
        return transformed;
    }
}
