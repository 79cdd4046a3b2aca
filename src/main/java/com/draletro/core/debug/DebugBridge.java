/*
 * Exposes a string-keyed debug interface over the player's shared singletons. getValue maps each
 * known key to a live value read from DataCenter2, VideoBinder, CommonFlags or AdapterContract, or
 * to a freshly built info map. setValue casts up to four untyped arguments per key and writes them
 * into the same shared state or calls into playback, recording, reporting and networking
 * components. Some keys appear in both: those ending in 2010 and 2021 read and write the same
 * field, while the one ending in 2018 reads isStopBeforeResume but writes setFlagD.
 */
package com.draletro.core.debug;

import android.app.Activity;
import android.os.Bundle;

import com.draletro.adapter.contract.AdapterContract;
import com.draletro.adapter.xrtc.net_checker.ReachableChecker;
import com.draletro.core.CursorHost;
import com.draletro.core.common.CommonFlags;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.core.record.RecordManager;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.OnForceQuitListener;
import com.draletro.play.binding.monitor.MonitorHub;
import com.draletro.play.binding.monitor.MonitorStats;
import com.draletro.play.binding.video.RenderClock;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.play.config.NetApi;
import com.draletro.player.PlayerControl;

import java.util.HashMap;

public class DebugBridge {

    /**
     * Each call reads the current value, so repeated calls can differ; the key ending in 1007
     * joins width and height into a string such as 1920x1080.
     */
    public static Object getValue(String key) {

        switch (key) {
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1001":
                return DataCenter2.getInstance().getInputData().inputState;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1002":
                return DataCenter2.getInstance().getDeviceData().getLsHostIp();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1003":
                return DataCenter2.getInstance().getDeviceData().getPlayerIndex();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1004":
                return VideoBinder.getInstance().getRenderer();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1006":
                return DataCenter2.getInstance().getAudioSettings().volumeLevel;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1007":
                return DataCenter2.getInstance().getInputData().screenWidth + "x" + DataCenter2.getInstance().getInputData().screenHeight;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1008":
                return DataCenter2.getInstance().getInputData().videoCodec;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1009":
                return DataCenter2.getInstance().getInputData().screenMode;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1010":
                return DataCenter2.getInstance().getInputData().speedKbps;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1011":
                return DataCenter2.getInstance().getInputData().lossRate;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1014":
                return DataCenter2.getInstance().getAppData().disableAllInputCmd;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1020":
                return DataCenter2.getInstance().getDeviceData().flowId;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1030":
                return DataCenter2.getInstance().getDeviceData().h265Enabled;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1050":
                return DataCenter2.getInstance().getAppData().appUserId;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1051":
                return DataCenter2.getInstance().getDeviceData().deviceId;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1025":
                return collectDebugInfo();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2010":
                return CommonFlags.flagA;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2018":
                return AdapterContract.isStopBeforeResume();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2021":
                return DataCenter2.getInstance().getStreamData().debugFlag;
        }

        // Unknown keys return null; a null key throws instead, since a string switch calls
        // hashCode on it.
        return null;
    }

    /**
     * Builds a new map of string values for display; the monitor stats object is fetched once and
     * its fields are read from it.
     */
    private static HashMap<String, String> collectDebugInfo() {
        HashMap<String, String> debugInfo = new HashMap<>();
        MonitorStats stats = MonitorHub.getInstance().getRecorder().getStats();
        debugInfo.put("lsDelay", String.valueOf(stats.lsDelay));
        debugInfo.put("webRtcRTT", String.valueOf(stats.webRtcRtt));
        String screenResolution = DataCenter2.getInstance().getInputData().screenWidth + "x" + DataCenter2.getInstance().getInputData().screenHeight;
        debugInfo.put("screen_resolution", screenResolution);
        debugInfo.put("FPS", String.valueOf(DataCenter2.getInstance().getInputData().fpsSetting));
        // Frame rates from stats are truncated by the int cast, e.g. 59.7 becomes 59.
        debugInfo.put("receiveFPS", String.valueOf((int) stats.receiveFps));
        String bitrate = DataCenter2.getInstance().getInputData().bitrateKbps + "kbps";
        debugInfo.put("bitrate", bitrate);
        // The codec label depends only on h265Enabled.
        debugInfo.put("AVC", (DataCenter2.getInstance().getDeviceData().h265Enabled) ? "H.265" : "H.264");
        // Loss is lossRate divided by 100, while the getValue key ending in 1011 returns lossRate
        // undivided.
        debugInfo.put("Loss", String.valueOf(DataCenter2.getInstance().getInputData().lossRate / 100));
        String speed = DataCenter2.getInstance().getInputData().speedKbps+ "kbps";
        debugInfo.put("speed", speed);
        // port is the player index, the same value the getValue key ending in 1003 returns.
        debugInfo.put("port", String.valueOf(DataCenter2.getInstance().getDeviceData().getPlayerIndex()));
        debugInfo.put("IP", DataCenter2.getInstance().getDeviceData().getLsHostIp());
        debugInfo.put("sdkVersion", DataCenter2.getInstance().getKeyData().sdkVersion);
        debugInfo.put("lsVersion", String.valueOf(DataCenter2.getInstance().getKeyData().lsVersion));
        // flowid uses getFlowId, while the getValue key ending in 1020 reads the flowId field
        // directly.
        debugInfo.put("flowid", DataCenter2.getInstance().getDeviceData().getFlowId());
        debugInfo.put("vmid", String.valueOf(DataCenter2.getInstance().getDeviceData().vimId));
        debugInfo.put("uuid", DataCenter2.getInstance().getAppData().appUserId);
        debugInfo.put("game_id", String.valueOf(DataCenter2.getInstance().getDeviceData().getGameId()));
        debugInfo.put("steam_type",  String.valueOf(AdapterContract.getProtocol()));
        debugInfo.put("frameHeight",  String.valueOf(DataCenter2.getInstance().getInputData().videoHeight));
        debugInfo.put("frameWidth",  String.valueOf(DataCenter2.getInstance().getInputData().videoWidth));
        debugInfo.put("renderType",  String.valueOf(AdapterContract.getRenderType()));
        debugInfo.put("renderFps",  String.valueOf((int) stats.renderFps));
        // targetFps repeats the FPS entry; both come from fpsSetting.
        debugInfo.put("targetFps",  String.valueOf(DataCenter2.getInstance().getInputData().fpsSetting));
        return debugInfo;
    }

    /**
     * Static and shared by every caller; only the setValue key ending in 2026 reads it, so it must
     * be set before that key is used for the listener to be passed on.
     */
    private static OnForceQuitListener forceQuitListener;

    public static void setForceQuitListener(OnForceQuitListener listener) {
        forceQuitListener = listener;
    }

    /**
     * Arguments are cast per key, so a wrong type throws ClassCastException and a null cast to a
     * primitive throws NullPointerException. The result is true only for keys that return
     * directly; cases that end in break still apply their change but fall through to false, as do
     * unknown keys.
     */
    public static boolean setValue(String key,Object val1, Object val2,
                                   Object val3, Object val4) {
        switch (key) {
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2001":
                DataCenter2.getInstance().getDeviceData().setDebugValue((int) val1);
                return true;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2002":
                DataCenter2.getInstance().getStreamData().streamIndex = (int) val1;
                return true;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2003":
                // 1001 selects mode 0, 1000 selects mode 1, and any other value, e.g. 5, selects
                // mode 2.
                int handleMode = (int) val1;
                if (handleMode == 1001) {
                    DataCenter2.getInstance().getAppData().setHandleMode(0);
                } else if (handleMode == 1000) {
                    DataCenter2.getInstance().getAppData().setHandleMode(1);
                } else {
                    DataCenter2.getInstance().getAppData().setHandleMode(2);
                }
                return true;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2006":
                // val1 to val4 must be a String, an int, a LightPlayView and an Activity, in that
                // order.
                CursorHost.getInstance().start((String) val1, (int) val2, (LightPlayView) val3, (Activity) val4);
                return true;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF6002":
                RecordManager.getInstance().setVideoEnabled((boolean)val1);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2016":
                AdapterContract.setFlagC((boolean) val1);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2017":
                AdapterContract.setFlagB((boolean) val1);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2018":
                AdapterContract.setFlagD((boolean) val1);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2024":
                Bundle launchBundle = (Bundle) val1;
                // A missing uuid passes null, while a missing gid passes 0 and each other missing
                // string passes an empty string.
                BundleReporter.report(
                        launchBundle.getString("uuid"),
                        launchBundle.getInt("gid",0),
                        launchBundle.getString("flowId",""),
                        launchBundle.getString("appId",""),
                        launchBundle.getString("bizId",""),
                        launchBundle.getString("accessKey",""),
                        launchBundle.getString("accessKeySecret",""));
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2026":
                Bundle launchBundle1 = (Bundle) val1;
                // Same fields as the key ending in 2024, plus the listener stored by
                // setForceQuitListener, which is null if it was never set.
                BundleReporter.report(
                        launchBundle1.getString("uuid"),
                        launchBundle1.getInt("gid",0),
                        launchBundle1.getString("flowId",""),
                        launchBundle1.getString("appId",""),
                        launchBundle1.getString("bizId",""),
                        launchBundle1.getString("accessKey",""),
                        launchBundle1.getString("accessKeySecret",""),
                        forceQuitListener);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3000":
                DataCenter2.getInstance().getStreamData().fullscreen = (boolean) val1;
                break;
            // 播放控制
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2019":
                // While playing, val1 is ignored and playback is paused; otherwise val1 only sets
                // the input-disable flag.
                if (!GameFlowManager.getInstance().isPlaying()) {
                    DataCenter2.getInstance().getAppData().disableAllInputCmd = (boolean) val1;
                }else {
                    PlayerControl.getInstance().pause();
                }
                break;
            // 视频流开关
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2009":
                boolean streamEnabled = (boolean) val1;
                // The same flag goes to the stream data field and to the setters on the app and
                // device data.
                DataCenter2.getInstance().getStreamData().streamEnabled = streamEnabled;
                DataCenter2.getInstance().getAppData().updateStreamEnabled(streamEnabled);
                DataCenter2.getInstance().getDeviceData().setStreamEnabled(streamEnabled);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2012":
                DataCenter2.getInstance().getStreamData().quality = (int) val1;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2005":
                // Turns VideoBinder on or off directly, without touching the stream flags set by
                // the keys ending in 2009 and 5001.
                VideoBinder.getInstance().setEnabled((boolean) val1);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF5001":
                DataCenter2.getInstance().getStreamData().streamEnabled = (boolean) val1;
                // The flag is set before the codec profile packet is built from the current render
                // mode and sent.
                PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createCodecProfilePacket(RenderClock.getRenderMode()));
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3002":
                DataCenter2.getInstance().getStreamData().lowLatency = (boolean) val1;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2013":
                // Passes a String to setDebugValue, while the key ending in 2001 passes an int to
                // it and returns true.
                DataCenter2.getInstance().getDeviceData().setDebugValue((String) val1);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2022":
                // true selects control mode 0 and false mode 1; val1 must be a non-null Boolean.
                DataCenter2.getInstance().getAppData().setControlMode((Boolean) val1 ? 0 : 1);
                AdapterContract.setFlagA((Boolean) val1);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2010":
                CommonFlags.flagA = (boolean) val1;
                return true;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2011":
                CommonFlags.flagB = (boolean) val1;
                return true;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2014":
                DataCenter2.getInstance().getAppData().setDebugParam((String) val1);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2021":
                DataCenter2.getInstance().getStreamData().debugFlag = (boolean) val1;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2020":
                // Sets the stream index through a setter, while the key ending in 2002 assigns the
                // field directly and returns true.
                DataCenter2.getInstance().getStreamData().setStreamIndex((int) val1);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2023":
                DataCenter2.getInstance().getStreamData().overlayEnabled = (boolean) val1;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2025":
                DebugEndpoint.configure((String) val1, (String) val2, (String) val3);
                // configure receives val1 to val3 as strings; the direct host and port are copied
                // into device data only when the endpoint reports ready, otherwise they keep their
                // earlier values.
                if (DebugEndpoint.isReady()) {
                    DataCenter2.getInstance().getDeviceData().setDirectIpAddress(DebugEndpoint.host);
                    DataCenter2.getInstance().getDeviceData().setDirectPort(DebugEndpoint.port);
                }
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2007":
                // Accepts and ignores its arguments, reporting true.
                return true;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2030":
                DataCenter2.getInstance().getAppData().debugOverride = (boolean) val1;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2004":
                String serverArea = (String) val1;
                String command = (String) val2;
                // Only a val1 equal to this fixed string changes the host and returns true; any
                // other value, including null, changes nothing and returns false.
                if (serverArea != null && serverArea.equals("d0a7b54dc45968d3e76e853106ad")){
                    NetApi.getInstance().setHost(serverArea,command);
                    return true;
                }
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF7001":
                // Builds a checker tagged "signal wss" with its report code, then checks
                // reachability of the host IP and media port held in device data.
                ReachableChecker reachReporter = ReachableChecker.Builder.newBuilder()
                        .setTag("signal wss").setReporter(AppReportCode.CODE_SIGNAL_WSS_NET_CHECK).build();
                DataCenter deviceData = DataCenter2.getInstance().getDeviceData();
                // The null checks guard the device data and the built checker before use.
                if (deviceData != null && reachReporter != null) {
                    reachReporter.check(deviceData.getLsHostIp(), deviceData.getMediaPort());
                }
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF6001":
                // Like the key ending in 6002 does for video, this toggles audio recording and
                // returns false.
                RecordManager.getInstance().setAudioEnabled((boolean) val1);
                break;
        }
        return false;
    }
}
