/*
 * Collects the SDK, app and device details that other code reports, plus a few switches. init
 * stores the application context, a fixed SDK version and channel, and the device and system
 * description strings. It also counts the call in the static openCount and hands preCreateTask to
 * the disk IO executor. That task looks up an HEVC decoder, pre-creates it and records the outcome
 * in preCreateStatus with a report. getVersionCode packs the dotted SDK version into one int, and
 * getDeviceIdentity chooses between two identity sources depending on whether launch info was
 * sent.
 */
package com.draletro.core.datacenter;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.text.TextUtils;

import com.draletro.core.common.log.CoreLogger;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.play.binding.audio.AudioBinding;
import com.draletro.play.binding.video.DecoderPreloader;
import com.draletro.play.binding.video.RenderClock;
import com.draletro.play.utils.AppExecutors;
import com.draletro.player.utils.ExceptionUtils;

public class SystemInfo {

    public String deviceInfo = "";
    public static int openCount;
    private String devIdentity;
    public int identityType;
    public String sdkVersion = "";
    public int decodeMode = 1;
    public Context appContext;
    public String accessAddress;
    public int accessPort;
    private String secondaryIdentity;
    public String appId = "";
    private boolean existInputDevices;
    public boolean enableDebug = false;
    public String deviceModel = "";
    public String logPath = "";
    private boolean onBack = false;
    public String systemInfo = "";
    public int showCursor = 0;
    /**
     * Runs on a background thread and reads appContext, which init sets before submitting it.
     */
    private final Runnable preCreateTask = new Runnable() {
        @Override
        public void run() {
            // 提前创建HEVC解码器，结果记录在preCreateStatus中
            RenderClock.initialize(appContext, "");
            MediaCodecInfo mediaCodecInfo = RenderClock.findDecoder("video/hevc", -1, true, false);
            // No HEVC decoder found: status 0 and, unlike the exception path, no report is posted.
            if (mediaCodecInfo == null) {
                preCreateStatus = 0;
                return;
            }
            try {
                DecoderPreloader.preCreate(mediaCodecInfo.getName());
            } catch (Exception e) {
                CoreLogger.log("preCreate mediaCodec exception:" + e.getMessage());
                VIULogger.water(6, "SystemData", ExceptionUtils.getStackTrace(e));
                ReportQueue.getInstance().postReport(AppReportCode.CODE_SETUP_PRE_PLAYER_FAILED);
                preCreateStatus = 0;
                return;
            }
            ReportQueue.getInstance().postReport(AppReportCode.CODE_SETUP_PRE_PLAYER_SUCC);
            preCreateStatus = 1;
        }
    };
    public int channelId = 0;
    /**
     * Starts at 1 and only the background task lowers it to 0, so a reader before the task
     * finishes sees 1. volatile makes the task's write visible to other threads.
     */
    public volatile int preCreateStatus = 1;
    public String logInfo = "";
    // Network identity reported with every app report; set from the launch response.
    public String clientSelfAddress = "";
    public String userIp = "";
    public String terminalIp = "";
    public String mac = "";
    // Versions reported beside sdkVersion: the stream server's protocol version and the SDK build.
    public int lsVersion;
    public String sdkLiteVersion = "";
    public int sdkBuildNo;
    // Key id the stream session is encrypted under (sent in the stream launch).
    public int keyId;

    /**
     * 初始化系统信息，并在后台预创建解码器.
     */
    public void init(Context context) {
        // The application context lives as long as the process, so keeping it does not hold on to
        // the caller's Activity.
        appContext = context.getApplicationContext();


        onBack = false;

        sdkVersion = "7.41.901";
        channelId = 1;

        // 初始化设备信息
        deviceInfo = TimeUtils2.getDeviceInfo(context);
        systemInfo = TimeUtils2.getSystemInfo();

        // Static, so it counts init calls across all instances.
        openCount++;

        AppExecutors.diskIO().execute(preCreateTask);

    }

    /**
     * 获取给后端的SDK版本号
     *
     * ver 例如 "4.5.5"
     * ver 转为int => verInt = 4*1000000+5*1000+5 = 4005005
     */
    public int getVersionCode() {
        int verInt = 0;
        try {
            String ver = sdkVersion;
            if (TextUtils.isEmpty(ver)) {
                return 0;
            }
            // Worked example: 7.41.901 gives 7*1000000 + 41*1000 + 901 = 7041901. Parts that fail
            // to parse add 0, and a fourth part runs past the end of radixes and is skipped by the
            // inner catch. Parts after the first must stay below 1000 or they carry into the next
            // place: 1.1000.0 equals 2.0.0.
            int[] radixes = {1000000, 1000, 1};
            String[] vcs = ver.split("\\.");
            for (int i = 0; i < vcs.length; i++) {
                try {
                    int ri = Integer.parseInt(vcs[i]);
                    verInt += (ri * radixes[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            VIULogger.water(6, "DataCenter", "getVersionForBE exception:" + ex.toString() + ", ver:" + sdkVersion);
        }
        return verInt;
    }

    public String getFullVersion() {
        return sdkVersion + "." + channelId;
    }

    public boolean isShowCursor() {
        return showCursor == 1;
    }

    public String getDeviceIdentity() {
        // Once launch info is sent, the identity from the key data is used; before that, the
        // stored or generated ID from GlobalData is used.
        if (DataCenter2.getInstance().getDeviceData().isLaunchInfoSent()) {
            return DataCenter2.getInstance().getKeyData().getDevIdentity();
        }
        return GlobalData.getDeviceId();
    }

    public String getDevIdentity() {
        return devIdentity;
    }

    public String getSecondaryIdentity() {
        return secondaryIdentity;
    }

    public boolean isExistInputDevices() {
        return existInputDevices;
    }

    public int getDecodeMode() {
        return decodeMode;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public boolean isOnBack() {
        return onBack;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setSecondaryIdentity(String secondaryIdentity) {
        this.secondaryIdentity = secondaryIdentity;
    }

    public void setDevIdentity(String devIdentity) {
        VIULogger.water(9, "DataCenter", "API-> setDevIdentity=" + devIdentity);
        this.devIdentity = devIdentity;
    }

    public void setExistInputDevices(boolean existInputDevices) {
        VIULogger.water(9, "DataCenter", "API-> setExistInputDevices=" + existInputDevices);
        this.existInputDevices = existInputDevices;
    }

    public void setDecodeMode(int decodeMode) {
        this.decodeMode = decodeMode;
    }

    public void setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setLogPath(String logPath) {
        VIULogger.water(9, "DataCenter", "API-> setLogPath=" + logPath);
        this.logPath = logPath;
    }

    public void setOnBack(boolean onBack) {
        // Acts only on a change, so repeating the same value neither logs nor refreshes audio.
        if (this.onBack != onBack) {
            VIULogger.water(9, "DataCenter", "API-> setOnBack=" + onBack);
            this.onBack = onBack;
            AudioBinding.getInstance().refreshState();
        }
    }

    public void setShowCursor(boolean showCursor) {
        VIULogger.water(9, "DataCenter", "API-> setShowCursor=" + showCursor);
        this.showCursor = showCursor ? 1 : 0;
    }

    public void setAccessPort(int accessPort) {
        VIULogger.water(9, "DataCenter", "API-> area_access_port=" + accessPort);
        this.accessPort = accessPort;
    }

    public void setAccessAddress(String accessAddress) {
        VIULogger.water(9, "DataCenter", "API-> area_access_address=" + accessAddress);
        this.accessAddress = accessAddress;
    }

    /**
     * Clears the device and system strings that init filled in, plus logPath and the cursor
     * switch. sdkVersion, channelId and appContext stay.
     */
    public void resetDeviceInfo() {
        deviceInfo = "";
        systemInfo = "";
        logPath = "";
        showCursor = 0;
    }
}
