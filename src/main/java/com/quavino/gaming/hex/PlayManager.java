package com.quavino.gaming.hex;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.annotations.SerializedName;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.NConfig;
import com.quavino.gaming.core.LgInit;
import com.quavino.gaming.core.PcGamingView;
import com.quavino.paas.api.ErrorCode;
import com.quavino.paas.api.IInitCallback;
import com.quavino.paas.api.IStartGameAbort;
import com.quavino.paas.api.IStartGameCallback;
import com.quavino.paas.api.request.InitRequest;
import com.quavino.paas.api.request.PlayRequest;

import java.util.HashMap;

/**
 * What IPlayApi does: init signs the merchant's user in (the server's token answer sets the
 * account and the switches of the SDK), startPlay runs the launch chain of GameLauncher and, with a
 * ticket, puts a gaming view into the container and starts the game in it.
 */
public final class PlayManager {
    private static final String TAG = "PlayManager";

    /** The server's answer to the sign-in of a merchant's user. */
    static final class TokenResponse extends SerializableModel {
        @SerializedName("user_id")
        String userId;
        @SerializedName("token")
        String token;
        @SerializedName("encrypt")
        String encrypt;
        @SerializedName("is_deb")
        boolean debugAccount;
        @SerializedName("enable_global_push")
        boolean enableGlobalPush;
        @SerializedName("quick_offer_mode")
        boolean quickOfferMode;
        @SerializedName("server_h5")
        String serverH5;
    }

    @Nullable
    private InitRequest lastInitRequest;

    @Nullable
    public InitRequest getLastInitRequest() {
        return lastInitRequest;
    }

    /**
     * Sets the SDK up for the request's merchant and server, then signs its user in. The callback
     * gets 0 once signed in, else the server's or the network's error code.
     */
    @UiThread
    public void init(@NonNull InitRequest request, @NonNull Application application, @NonNull IInitCallback callback, boolean startPush) {
        AppContext.init(application);
        lastInitRequest = request;
        NApi api = NApi.getIns();
        // a new init signs in anew: until the server answers, nobody is signed in
        api.getAccount().clear();
        api.IS_DEV = request.debug;
        NConfig config = api.getConfig();
        config.setApi(request.domainName);
        config.setPlatform(request.platform);
        config.MERCHANT_CODE = request.merchantCode;
        // Logger keeps every line in memory until its files are open
        LgInit.init(application);
        PluginManager.registerPlugin("permission", PermissionPlugin.class);
        if (TextUtils.isEmpty(config.getApi()) || TextUtils.isEmpty(request.merchantCode)) {
            callback.onInit(ErrorCode.Start.ILLEGAL_ARGUMENT, "domainName and merchantCode are required");
            return;
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("remote_user_name", request.remoteUserName);
        HashMap<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("device_id", Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceInfo.put("platform", config.getPlatformName());
        deviceInfo.put("ua", CpuInfo.getUserAgent());
        ApiManager.getInstance().<TokenResponse>postMicroSdkPaasToken(request.merchantCode, request.signTimestampMS,
                request.sign, request.remoteUid, extra, deviceInfo, TokenResponse.class, token -> {
                    api.getAccount().set(token.userId, token.token, token.encrypt);
                    api.getAccount().is_deb = token.debugAccount;
                    config.ENABLE_GLOBAL_PUSH = token.enableGlobalPush;
                    config.QUICK_OFFER_MODE = token.quickOfferMode;
                    if (token.serverH5 != null) {
                        config.SERVER_H5 = token.serverH5;
                    }
                    if (startPush) {
                        QueueManager.getInstance().start();
                    }
                    Logger.info(TAG, "init done", token.userId);
                    callback.onInit(ErrorCode.Init.OK, "");
                }, (code, msg, data) -> {
                    Logger.error(TAG, "init fail", code, msg);
                    callback.onInit(code, msg);
                });
    }

    /** Signs the user out: the push channel closes, the account is cleared. */
    @UiThread
    public void logout(@Nullable Runnable postSetup) {
        QueueManager.getInstance().stop();
        if (NApi.getIns().getAccount().isLogin()) {
            ApiManager.getInstance().deleteToken(result -> Logger.info(TAG, "token deleted"),
                    (code, msg, data) -> Logger.error(TAG, "delete token", code, msg));
        }
        NApi.getIns().getAccount().clear();
        if (postSetup != null) {
            postSetup.run();
        }
    }

    /** Runs the network test of a launch ahead of it; callback once it ends. */
    @UiThread
    public void preNetTest(@NonNull PlayRequest request, @Nullable Runnable callback) {
        GameStartRequest task = new GameStartRequest(request, new GameStartRequest.SessionStatusListener(),
                new GameStartRequest.LaunchCallback() {
                    @Override
                    public void onStart(@NonNull GameStartRequest request) {
                    }

                    @Override
                    public void onFinish(@NonNull GameStartRequest request) {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
        GameLauncher.getInstance().completeTask(task);
    }

    /**
     * Starts a game: queue positions go to onQueuing, the end to onStart, with the gaming view on
     * success.
     */
    @UiThread
    @NonNull
    public IStartGameAbort startPlay(@NonNull PlayRequest request, @Nullable ViewGroup container, @NonNull IStartGameCallback callback) {
        if (lastInitRequest == null || !NApi.getIns().getAccount().isLogin()) {
            callback.onStart(ErrorCode.Start.ILLEGAL_ARGUMENT_NOT_INIT, "not init", null);
            return new IgnoredStartGameAbort();
        }
        if (container == null) {
            callback.onStart(ErrorCode.Start.ILLEGAL_ARGUMENT_CONTAINER, "no container", null);
            return new IgnoredStartGameAbort();
        }
        GameStartRequest.SessionStatusListener state = new GameStartRequest.SessionStatusListener() {
            @Override
            public void onStateChanged(@NonNull GameStartRequest request, @NonNull QueueState newState) {
                super.onStateChanged(request, newState);
                if (newState == QueueState.QUEUING && queueInfo != null) {
                    callback.onQueuing(queueInfo);
                }
            }
        };
        GameStartRequest task = new GameStartRequest(request, state, new GameStartRequest.LaunchCallback() {
            @Override
            public void onStart(@NonNull GameStartRequest request) {
                Logger.info(TAG, "launch start", request);
            }

            @Override
            public void onFinish(@NonNull GameStartRequest request) {
                GameStartRequest.SessionResult result = request.result;
                Logger.info(TAG, "launch end", result);
                if (result.code == 0 && result.ticket != null) {
                    PcGamingView view = new PcGamingView(container.getContext());
                    container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    view.onTicket(0, result.ticket);
                    callback.onStart(0, "", view);
                } else {
                    callback.onStart(result.code, result.message, null);
                }
            }
        });
        return GameLauncher.getInstance().requestStart(task);
    }

    /** Asks the server whether it wants this device's log, which then comes by push. */
    @UiThread
    public void tryReportLog() {
        if (NApi.getIns().getAccount().isLogin()) {
            ApiManager.getInstance().getLastAppLog((code, msg, data) -> Logger.error(TAG, "last_app_log", code, msg));
        }
    }
}
