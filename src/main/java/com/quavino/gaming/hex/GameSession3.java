package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.core.GameTicket;
import com.quavino.paas.api.request.GameType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Session parameters for one streaming connection. The create, get and createFromTicket factories
 * build it, and the getAuth methods turn it into requests. Gson fills the annotated fields from
 * their JSON keys.
 */
public class GameSession3 implements Serializable {
    public String gameCode;
    public String socketUrl;
    @Nullable
    public List<String> disableCodecs;
    public long bandwidth;
    @SerializedName("quality")
    public String quality;
    /**
     * Kept as a string. getPcFps reads "30" as 30 and any other value as 60.
     */
    public String fps = "30";
    public String liveTicket;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    public String encrypt;
    public String regionName;

    public int ticketWidth;
    public int ticketHeight;

    public String userId;
    public String token;
    @SerializedName("region")
    public String region;
    public boolean free;


    /**
     * 是否为PC游戏
     * 默认为false
     */
    public boolean pc;
    public boolean isPort;

    /**
     * 仅使用游戏手柄
     * 默认为false
     */
    public boolean onlyGamePad = false;
    public int remoteIdx = -1;

    /**
     * Any positive value makes isSwitchFromOtherClient return true. Zero means a fresh session.
     */
    @SerializedName("lastWidth")
    public int lastWidth = 0;

    public int preferNetworkOperator = -1;

    @NonNull
    public static GameSession3 create() {
        GameSession3 info = new GameSession3();
        info.userId = NApi.getIns().getAccount().getUid();
        info.token = NApi.getIns().getAccount().getToken();
        info.encrypt = NApi.getIns().getAccount().getEncrypt();
        info.gameCode = "mobile";
        info.width = 1280;
        info.height = 720;
        info.pc = false;
        info.isPort = false;
        return info;
    }

    @NonNull
    public static GameSession3 create(JSONObject jsonObject, boolean pc) {
        GameSession3 info = new GameSession3();
        if (jsonObject != null) {
            // A missing key comes back as "" from optString and 0 from optInt. An absent width or
            // height therefore makes isReady false.
            info.gameCode = jsonObject.optString("gamecode");
            info.userId = jsonObject.optString("uid");
            info.token = jsonObject.optString("token");
            info.encrypt = jsonObject.optString("eid");
            info.socketUrl = jsonObject.optString("gateway");
            info.quality = jsonObject.optString("quality");
            info.bandwidth = jsonObject.optLong("bandwidth");
            // A missing, zero or negative bandwidth falls back to the cached speed-test value.
            if (info.bandwidth <= 0) {
                info.bandwidth = SpeedTestCache.getBandwidth();
            }
            info.width = jsonObject.optInt("width");
            info.height = jsonObject.optInt("height");
            info.region = jsonObject.optString("region");
            info.regionName = jsonObject.optString("region_name");
            info.free = jsonObject.optBoolean("free", false);
            info.isPort = jsonObject.optBoolean("isPort", false);
            info.pc = pc;
        }
        return info;
    }

    /**
     * Returns null when the status has no game, so callers must check the result.
     */
    public static GameSession3 get(PlayingStatus model) {
        if (model.game == null) {
            return null;
        }
        // Starts from create(), so credentials come from the current account, not from the status.
        GameSession3 info = create();
        info.gameCode = model.game.gameCode;
        info.socketUrl = model.gatewayUrl;
        info.quality = "high";

        DisplayInfo lockDetail = model.game.lockDetail;
        info.width = lockDetail == null ? 1280 : lockDetail.width;
        info.height = lockDetail == null ? 720 : lockDetail.height;

        info.region = model.game.region;
        info.regionName = model.game.regionName;

        PlayingStatus.LastResolution lastResolution = model.game.lastResolution;
        // With no last resolution this stores 1280, which counts as a switch from another client.
        info.lastWidth = lastResolution != null ? lastResolution.width : 1280;
        info.pc = !model.game.isMobileGame();
        return info;
    }

    public static GameSession3 createFromTicket(GameTicket ticket) {
        GameSession3 info = create();
        info.gameCode = ticket.gameCode;
        info.socketUrl = ticket.gatewayUrl;
        info.bandwidth = ticket.bandwidth;
        info.quality = ticket.getQuality();
        info.fps = ticket.getFps();
        info.region = ticket.region;
        info.regionName = ticket.regionName;
        info.free = false;
        info.pc = GameType.isPcGame(ticket.gameType);
        info.width = ticket.getWidth();
        info.height = ticket.getHeight();

        info.lastWidth = ticket.lastWidth;
        info.ticketWidth = ticket.ticketWidth;
        info.ticketHeight = ticket.ticketHeight;
        // With no live ticket, isPlayingMyGame returns true for this session.
        info.liveTicket = null;
        info.preferNetworkOperator = ticket.preferOperator;

        // The device id is taken from the ticket's game name.
        info.deviceId = ticket.gameName;
        info.syncDevices = ticket.syncDevices;
        info.shadowDevices = ticket.shadowDevices;
        info.playId = ticket.playId;
        ticket.log();
        return info;
    }


    /**
     * These prefix checks need region to be set; a null region throws.
     */
    public boolean isAliGame() {
        return region.startsWith("ali");
    }

    public boolean isHszGame() {
        return region.startsWith("hsz");
    }

    public boolean isHmyGame() {
        return region.startsWith("hmy");
    }

    public final boolean isValid() {
        // A token spelled "null" is rejected as well as an empty one.
        return !TextUtils.isEmpty(this.userId) && !TextUtils.isEmpty(this.token) && !"null".equals(this.token) && !TextUtils.isEmpty(this.gameCode);
    }


    public boolean isCloudMobile() {
        return "mobile".equals(gameCode);
    }

    public boolean isCloudPc() {
        return GameType.isCloudPc(gameCode);
    }

    public final AuthRequest getAuth(int mode) {
        AuthRequest auth = new AuthRequest(
                userId,
                token,
                gameCode,
                width,
                height,
                quality,
                CpuInfo.getCpuInfo(AppContext.getContext()),
                liveTicket,
                mode);
        auth.extraAuthData = extraAuthData;
        auth.disableCodecs = disableCodecs;
        Logger.info("wsk-auth", auth);
        return auth;
    }

    public final AuthRequest2 getMobileAuth(String swCode, @Nullable String ratio) {
        AuthRequest2 auth = new AuthRequest2(
                userId,
                token,
                gameCode,
                width,
                height,
                quality,
                CpuInfo.getCpuInfo(AppContext.getContext()),
                liveTicket,
                preferNetworkOperator,
                swCode, deviceId, syncDevices);
        auth.extraAuthData = extraAuthData;
        auth.supportedCodecs = disableCodecs;
        // A quality of "auto" is sent as "bluray"; other qualities pass through unchanged.
        if ("auto".equals(auth.getQuality())) {
            auth.setQuality("bluray");
        }
        // When set, extraAuthData is this object's own map, not a copy. The put and remove below
        // then change it for later calls too. A map created here belongs only to this request.
        if (auth.extraAuthData == null) {
            auth.extraAuthData = new HashMap<>();
        }

        // An empty or null ratio removes any "ticket" entry left by an earlier call.
        if (!TextUtils.isEmpty(ratio)) {
            auth.extraAuthData.put("ticket", ratio);
        } else {
            auth.extraAuthData.remove("ticket");
        }
        Logger.info("wsk-auth", auth);
        return auth;
    }

    public final AuthRequest2 getMobileAuth(String swCode, String targetDeviceId, List<String> devices) {
        AuthRequest2 auth = new AuthRequest2(
                userId,
                token,
                gameCode,
                width,
                height,
                quality,
                CpuInfo.getCpuInfo(AppContext.getContext()),
                liveTicket,
                preferNetworkOperator,
                swCode, targetDeviceId, devices);
        // Shares this object's extraAuthData map and adds no ratio entry.
        auth.extraAuthData = extraAuthData;
        if ("auto".equals(auth.getQuality())) {
            auth.setQuality("bluray");
        }
        Logger.info("wsk-auth", auth);
        return auth;
    }

    public boolean isPlayingMyGame() {
        return TextUtils.isEmpty(liveTicket);
    }

    public final boolean isSwitchFromOtherClient() {
        return lastWidth > 0;
    }

    public int getPcFps() {
        return "30".equals(fps) ? 30 : 60;
    }

    public void setPcFps(int fps) {
        // Any rate other than 30 is stored as "high", which getPcFps reads back as 60.
        this.fps = fps == 30 ? "30" : "high";
    }

    public final boolean isReady() {
        // Needs valid credentials plus a gateway, a quality and positive dimensions.
        return isValid() && !TextUtils.isEmpty(socketUrl) && !TextUtils.isEmpty(quality)
                && (width > 0) && (height > 0);
    }

    public String getGameCode() {
        return gameCode == null ? "" : gameCode;
    }

    public final void update(@Nullable GameTicket ticket) {
        // A null ticket leaves the current gateway in place.
        if (ticket == null) {
            return;
        }
        socketUrl = ticket.gatewayUrl;
    }

    public void log() {
        // Logs only in dev builds. syncDevices may be null, so it is checked before joining.
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("_NApi_", "val gateway = \"" + this.socketUrl + "\"");
            Logger.infoTagged("_NApi_", "val region = \"" + this.region + "\"");
            Logger.infoTagged("_NApi_", "val deviceId = \"" + this.deviceId + "\"");
            if (syncDevices != null)
                Logger.infoTagged("_NApi_", "val sync_devices = \"" + TextUtils.join(",", syncDevices) + "\"");
        }
    }

    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("syncDevices")
    public List<String> syncDevices;//组连接

    @SerializedName("shadowDevices")
    public HashMap<String, List<String>> shadowDevices;//影子服务器

    @SerializedName("play_id")
    public String playId = "";

    @SerializedName("extraAuthData")
    public HashMap<String, Object> extraAuthData;

    /*  游戏画面比例，固定为16:9  */
    public final String getRatio() {
        return "16:9";
    }


    public final String getCommonRatio() {
        // Evaluates to the decimal form of 16/9, about 1.7778.
        return String.valueOf(16d / 9);
    }
}
