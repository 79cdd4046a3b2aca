/*
 * Receives callbacks from VRtcContext and routes them into the app's reporting, monitoring,
 * listener and display code. It also passes configuration setters straight through to VRtcContext.
 * registerCallbacks installs this object as the event reporter, log writer and exception handler,
 * and unregisterCallbacks clears all three. report is the central step: for each VRTCEngineEvent
 * it casts the result to the type that event carries (a JSONObject, Bundle, Object array or Long).
 * It then updates DataCenter2 input data, the QualityReportManager collector, PerfSamples, the
 * MonitorHub recorder, ReportQueue or the optional StatListener. Decode-adjust events additionally
 * send control packets through PlayerControl's input sender.
 */
package com.draletro.adapter.xrtc.base.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.draletro.adapter.contract.StreamDisplay;
import com.draletro.adapter.xrtc.base.event.EventBus;
import com.draletro.adapter.xrtc.base.stat.StatListener;
import com.draletro.adapter.xrtc.base.util.CodecInfoUtils;
import com.draletro.adapter.xrtc.base.util.ObjectUtils;
import com.draletro.adapter.xrtc.base.util.RtcLog;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.LsDebugger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.datareport.perfstatics.PerfSamples;
import com.draletro.core.datareport.qualityReport.QualityReportCollector;
import com.draletro.core.datareport.qualityReport.QualityReportManager;
import com.draletro.core.exception.CrashHandler;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.PlayFrameRate;
import com.draletro.play.api.PlayQualityLevel;
import com.draletro.play.binding.monitor.MonitorHub;
import com.draletro.play.binding.video.RenderClock;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.play.config.ErrorCode;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.BundleUtil;
import com.draletro.play.utils.ExecutorHolder;
import com.draletro.player.PlayerControl;

import io.welvilio.ControlDelayReportHelper;
import io.welvilio.MediaCodecUtils;
import io.welvilio.VRtcContext;
import io.welvilio.vr.DecodeStrategy;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class EngineMediator implements VRtcContext.EventReporter, VRtcContext.LoggerWriter, VRtcContext.ThrowableEvent {
    /**
     * Set after the first EVENT_DECODER_BLOCK report and never cleared here, so one instance
     * reports a codec block at most once.
     */
    private boolean decodeBlockReported;
    /**
     * Follows the same one-shot rule as the block flag, but for EVENT_DECODER_EXCEPTION.
     */
    private boolean decoderExceptionReported;
    /**
     * Optional. Decoded and rendered frame notifications skip it while it is null.
     */
    private StatListener statListener;

    /**
     * The collector is updated on the calling thread. The app listener dispatch runs on the shared
     * executor, so listener code does not hold up the caller.
     */
    private void onFrameRendered(int frameIndex, long renderMs) {
        QualityReportManager.getInstance().getCollector().onDetailData(0, renderMs);
        ExecutorHolder.getExecutor().execute(new Runnable() {
            public void run() {
                APPListenerHelper.getInstance().dispatchFrameRendered(frameIndex, renderMs);
            }
        });
    }

    /**
     * Acts on one of three adjust types read from the bundle. Any other value, including the -1
     * default for a missing key, does nothing.
     */
    private void handleDecodeAdjust(Bundle bundle) {
        int adjustType = bundle.getInt("adjust_Type", -1);
        if (adjustType == DecodeStrategy.REDUCE_RESOLUTION) {
            int reqWidth = bundle.getInt("reqW", -1);
            int reqHeight = bundle.getInt("reqH", -1);
            // The smaller side is taken as the height, so portrait and landscape requests map
            // alike: 1920x1080 and 1080x1920 both give 1080. When no quality level matches,
            // neither the level nor the packet is set.
            PlayQualityLevel qualityLevel = PlayQualityLevel.fromHeight(Math.min(reqHeight, reqWidth));
            if (qualityLevel != null) {
                RtcLog.info("VRTCEngineMediator", "handleDecodeAdjust Resolution: videoW=" + reqWidth + ", videoH=" + reqHeight);
                DataCenter2.getInstance().getInputData().setQualityLevel(qualityLevel);
                // The packet carries the requested width and height as given, not the min/max pair
                // used for the lookup.
                PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createShortPairPacket(reqWidth, reqHeight));
            }
        } else if (adjustType == DecodeStrategy.REDUCE_FPS) {
            int reqFps = bundle.getInt("reqFps", -1);
            // Needs a positive reqFps. The packet carries getInputData().fpsSetting read after
            // setFrameRate, not reqFps itself.
            if (reqFps > 0) {
                PlayFrameRate frameRate = PlayFrameRate.fpsToEnum(reqFps);
                DataCenter2.getInstance().getInputData().setFrameRate(frameRate);
                byte[] packet = PacketCreator.createShortValuePacket(DataCenter2.getInstance().getInputData().fpsSetting);
                RtcLog.info("VRTCEngineMediator", "handleDecodeAdjust Fps: videoFps=" + reqFps);
                PlayerControl.getInstance().getInputSender().sendRawData(packet);
            }
        } else if (adjustType == DecodeStrategy.CHANGE_ENCODE) {
            // A missing key gives an empty string, which later makes debugOn false.
            String reqVideoType = bundle.getString("reqVideoType", "");
            int reqWidth = bundle.getInt("reqW", -1);
            int reqHeight = bundle.getInt("reqH", -1);
            PlayQualityLevel qualityLevel = PlayQualityLevel.fromHeight(Math.min(reqHeight, reqWidth));
            // In this branch the resolution change also requires a positive "resolution" entry.
            // The codec profile packet below is sent either way.
            if (qualityLevel != null && bundle.getInt("resolution", -1) > 0) {
                RtcLog.info("VRTCEngineMediator", "handleDecodeAdjust VideoEncode: videoW=" + reqWidth + ", videoH=" + reqHeight);
                DataCenter2.getInstance().getInputData().setQualityLevel(qualityLevel);
                PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createShortPairPacket(reqWidth, reqHeight));
            }
            LsDebugger streamData = DataCenter2.getInstance().getStreamData();
            // True only for exactly "video/hevc"; any other type, or none, sets it false.
            streamData.debugOn = "video/hevc".equals(reqVideoType);
            int profile = RenderClock.getVideoProfile();
            // Sent on every CHANGE_ENCODE event, whether or not the resolution branch ran.
            PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createCodecProfilePacket(profile));
            RtcLog.info("VRTCEngineMediator", "handleDecodeAdjust VideoEncode: reqVideoType=" + reqVideoType + ", profile=" + profile);
        }
    }

    private void logDecoderInfo(JSONObject jsonObject) {
        // Missing keys pass empty strings to describe.
        RtcLog.error("VRTCEngineMediator", "DecoderInfo: " + CodecInfoUtils.describe(jsonObject.optString("codecName", ""), jsonObject.optString("mimeType", "")));
        LightPlayView playView = VideoBinder.getInstance().getPlayView();
        if (playView != null) {
            SurfaceView streamView = playView.getStreamView();
            if (streamView instanceof StreamDisplay) {
                StreamDisplay display = (StreamDisplay) streamView;
                // optInt yields 0 for a missing width or height.
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");
                // A rotation of 0 or 180 keeps width and height; 90 or 270 swaps them. For
                // example, 1920x1080 decoder output at 90 degrees is shown as 1080 wide and 1920
                // high.
                if (VRtcContext.getRotateDegree() % 180 == 0) {
                    display.updateWHVideoSize(width, height);
                } else {
                    display.updateWHVideoSize(height, width);
                }
            }
        }
        // The full codec dump runs on the disk IO executor, away from the callback thread.
        AppExecutors.diskIO().execute(new Runnable() {
            public void run() {
                RtcLog.error("VRTCEngineMediator", MediaCodecUtils.codecInfoDump());
            }
        });
    }

    /**
     * Must run before engine events, log lines or exceptions reach report, write or onException.
     */
    public void registerCallbacks() {
        VRtcContext.setEventReporter(this);
        VRtcContext.setLoggerWriter(this);
        VRtcContext.setThrowableEvent(this);
    }

    public void setRotateDegree(int degree) {
        VRtcContext.setRotateDegree(degree);
    }

    public void setContext(Context context) {
        VRtcContext.setContext(context);
    }

    public void setTargetSurface(SurfaceHolder surfaceHolder) {
        VRtcContext.setTargetSurface(surfaceHolder);
    }

    public void setStatListener(StatListener statListener) {
        this.statListener = statListener;
    }

    public void setDumpVideo(boolean dump) {
        VRtcContext.setDumpVideo(dump);
    }

    /**
     * After this call, engine callbacks no longer reach this object.
     */
    public void unregisterCallbacks() {
        VRtcContext.setEventReporter(null);
        VRtcContext.setLoggerWriter(null);
        VRtcContext.setThrowableEvent(null);
    }

    public void setRenderType(boolean useFirstType) {
        // true maps to render type 1, false to type 2.
        VRtcContext.setRenderType(useFirstType ? 1 : 2);
    }

    public void setForeground(boolean foreground) {
        VRtcContext.setForeground(foreground);
    }

    @Override
    public void onException(Throwable throwable) {
        VIULogger.water(9, "VRTCEngineMediator", "RTC onException: " + VIULogger.toPrintText(throwable));
        // Handed to the crash handler as if thrown on the main thread, whichever thread raised it.
        CrashHandler.getInstance().uncaughtException(Looper.getMainLooper().getThread(), throwable);
    }

    @Override
    public void report(VRtcContext.VRTCEngineEvent event, Object result) {
        switch (event) {
            case EVENT_RECEIVE_FIRST_FRAME:
                EventBus.getInstance().post(EventBus.EVENT_FRAME_RECEIVED, null, null);
                return;
            case EVENT_CODEC_CREATE:
                logDecoderInfo((JSONObject) result);
                return;
            case EVENT_RECEIVE_FRAME:
                // The JSON carries revNs in nanoseconds plus Integer size, actualWidth and
                // actualHeight. Those three are cast directly, so they must be present as
                // Integers.
                JSONObject frameInfo = (JSONObject) result;
                long revNs = frameInfo.optLong("revNs");
                QualityReportManager.getInstance().getCollector()
                        .recordFrame(0, ((Integer) frameInfo.opt("size")).intValue(), TimeUnit.NANOSECONDS.toMillis(revNs));
                DataCenter2.getInstance().getInputData().videoWidth = (Integer) frameInfo.opt("actualWidth");
                DataCenter2.getInstance().getInputData().videoHeight = (Integer) frameInfo.opt("actualHeight");
                PerfSamples.getInstance().addLongTermSample(revNs);
                // Both paths return; only the debug log depends on inited.
                if (DataCenter2.getInstance().getStreamData().inited) {
                    RtcLog.debug("VRTCEngineMediator", "event=" + event.description());
                    return;
                }
                return;
            case EVENT_DECODED_FRAME:
                // Element 0 is a Long decode time in nanoseconds. Element 1 is converted to int
                // and forwarded to the StatListener only when it is positive.
                Object[] decodedInfo = (Object[]) result;
                long decodeNs = ((Long) decodedInfo[0]).longValue();
                int decodedValue = ObjectUtils.toInt(decodedInfo[1]);
                StatListener decodedListener = this.statListener;
                if (decodedListener != null && decodedValue > 0) {
                    decodedListener.onFrameDecoded(decodedValue);
                }
                PerfSamples.getInstance().addShortTermSample(decodeNs);
                QualityReportManager.getInstance().getCollector().onFrameRate(0, TimeUnit.NANOSECONDS.toMillis(decodeNs));
                return;
            case EVENT_RECEIVE_VIDEO_OP_DELAY:
                QualityReportCollector collector = QualityReportManager.getInstance().getCollector();
                // result must be a Long. The app listener receives this delay truncated to int.
                long opDelay = ((Long) result).longValue();
                collector.onFrameTime(opDelay);
                MonitorHub.getInstance().getRecorder().setOperationDelay(opDelay);
                APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.NET_CONTROL_DELAY, (int) opDelay, 0, 0, "操控延迟");
                return;
            case EVENT_MIGU_VIDEO_CONTROL_OP_DELAY:
                long controlDelay = ((Long) result).longValue();
                QualityReportManager.getInstance().getCollector().onLossReport(controlDelay);
                return;
            case EVENT_RENDER_FIRST_FRAME:
                EventBus.getInstance().post(EventBus.EVENT_FRAME_RENDERED, null, null);
                return;
            case EVENT_RENDER_D_FRAME:
                // The bundle supplies frameIndex, renderMs and presentationTimeUs. The
                // control-delay helper pairs the presentation time with the current wall-clock
                // milliseconds.
                Bundle bundle = (Bundle) result;
                onFrameRendered(bundle.getInt("frameIndex"), bundle.getLong("renderMs"));
                ControlDelayReportHelper.getInstance().addControlDelayTime(bundle.getLong("presentationTimeUs"), System.currentTimeMillis());
                StatListener renderedListener = this.statListener;
                if (renderedListener != null) {
                    renderedListener.onFrameRendered();
                    return;
                }
                return;
            case EVENT_DECODER_BLOCK:
                if (!this.decodeBlockReported) {
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_PLAYER_CODEC_BLOCK, "WebRTC Codec may be blocked!!!" + BundleUtil.toPrintBundle((Bundle) result));
                    this.decodeBlockReported = true;
                    return;
                }
                return;
            case EVENT_ADJUST_VEDIOINFO:
                handleDecodeAdjust((Bundle) result);
                return;
            case EVENT_DECODER_EXCEPTION:
                if (!this.decoderExceptionReported) {
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_DECODER_EXCEPTION, "RTC Decoder exception:" + result);
                    this.decoderExceptionReported = true;
                    return;
                }
                return;
            case EVENT_DECODE_HANDLE_REPORT:
                ReportQueue.getInstance().postReport(AppReportCode.CODE_DECODER_TRY_ADJUST, "RTC Decode handle:" + result);
                return;
            case EVENT_ADJUST_WORKED:
                ReportQueue reportQueue = ReportQueue.getInstance();
                AppReportCode appReportCode = AppReportCode.CODE_DECODER_WORKED;
                StringBuilder append = new StringBuilder().append("RTC Adjust worked now:");
                reportQueue.postReport(appReportCode, append.append(result).toString());
                return;
            default:
                return;
        }
    }

    @Override
    public void write(String tag, int level, String message) {
        // Levels above 4 go to the error log; levels 4 and below go to the debug log.
        if (level > 4) {
            RtcLog.error(tag, message);
        } else {
            RtcLog.debug(tag, message);
        }
    }
}
