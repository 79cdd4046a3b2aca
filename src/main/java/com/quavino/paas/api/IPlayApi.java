/*
 * Exposes the SDK entry points as a single shared object that logs each call through Logger and
 * then hands it on. Session work (init, logout, preNetTest, startPlay, tryReportLog and reading
 * the last InitRequest) goes to one PlayManager held by the instance, so those calls share its
 * state. setAudioWatcher and setDnsResolver write process-wide settings in SdkState and the NApi
 * config instead, and createTapObserver builds a standalone observer.
 */
package com.quavino.paas.api;

import android.app.Application;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.quavino.gaming.api.IAudioWatcher;
import com.quavino.gaming.api.IDnsResolver;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.handler.ExternalTapObserver;
import com.quavino.gaming.hex.SdkState;
import com.quavino.gaming.hex.Logger;
import com.quavino.gaming.hex.PlayManager;
import com.quavino.gaming.hex.SafeInitCallback;
import com.quavino.gaming.hex.TapObserverImpl;
import com.quavino.paas.api.request.InitRequest;
import com.quavino.paas.api.request.PlayRequest;

public class IPlayApi {

    public static final String TAG = "IPlayApi";

    /**
     * Created once per IPlayApi; since getInstance hands out one instance, every forwarded call
     * reaches this same PlayManager.
     */
    private final PlayManager playManager = new PlayManager();

    /* ************************* 全局方法 ************************** */

    private static IPlayApi instance;

    public static IPlayApi getInstance() {
        // Fast path skips the lock once an instance exists.
        if (instance != null) {
            return instance;
        }
        synchronized (IPlayApi.class) {
            // Rechecked under the lock, so a thread that waited while another created the instance
            // reuses it instead of making a second one.
            if (instance == null) {
                instance = new IPlayApi();
            }
            return instance;
        }
    }

    /**
     * SDK 版本
     */
    public static String getSDKVersion() {
        return "2.4.20251117.62e33d9b7";
    }

    /* ************************* 实例方法 ************************** */

    /**
     * 创建观察者，接收外部触摸事件。
     */
    public ExternalTapObserver.Observer createTapObserver(int resWidth, ExternalTapObserver.ObserverCallback callback) {
        // Builds a new observer on each call; IPlayApi keeps no reference to it.
        return new TapObserverImpl(resWidth, callback);
    }

    /**
     * 获取 last initRequest。
     */
    @Nullable
    public InitRequest getLastInitRequest() {
        return playManager.getLastInitRequest();
    }

    /**
     * 初始化。
     */
    @UiThread
    public void init(@NonNull final InitRequest initRequest, @NonNull Application application, @NonNull final IInitCallback initCallback) {
        Logger.info(TAG, "init", initRequest, application, initCallback);
        // Only this SafeInitCallback wrapper, never the caller's callback itself, is handed to
        // PlayManager.
        final IInitCallback safeInitCallback = new SafeInitCallback(initCallback);
        playManager.init(initRequest, application, safeInitCallback, true);
    }

    /**
     * 注销。
     */
    @UiThread
    public void logout(@Nullable final Runnable postSetup) {
        Logger.infoTagged(TAG, "logout");
        playManager.logout(postSetup);
    }

    /**
     * 预先执行网络链路测试。
     */
    @UiThread
    public void preNetTest(@NonNull PlayRequest playRequest, @Nullable Runnable callback) {
        Logger.infoTagged(TAG, "preNetTest");
        playManager.preNetTest(playRequest, callback);
    }

    /**
     * 设置音频监测回调。
     */
    public void setAudioWatcher(@Nullable IAudioWatcher audioWatcher) {
        // Held statically by SdkState; null is passed through as given.
        SdkState.setAudioWatcher(audioWatcher);
        Logger.info(TAG, "setAudioWatcher", audioWatcher);
    }

    /**
     * 设置 DNS 解析器。
     */
    @UiThread
    public void setDnsResolver(IDnsResolver dnsResolver) {
        Logger.info(TAG, "setDnsResolver", dnsResolver);
        // Stored straight into the shared NApi config field with no null check, replacing any
        // earlier resolver for every later user of that config.
        NApi.getIns().getConfig().DNS_RESOLVER = dnsResolver;
    }

    /**
     * 启动娱乐会话并开启游戏。
     */
    @UiThread
    public IStartGameAbort startPlay(@NonNull final PlayRequest params, @NonNull ViewGroup container, @NonNull final IStartGameCallback callback) {
        Logger.info(TAG, "startPlay", params, container);
        return playManager.startPlay(params, container, callback);
    }

    /**
     * 启动日志上报。
     */
    @UiThread
    public void tryReportLog() {
        Logger.infoTagged(TAG, "tryReportLog");
        playManager.tryReportLog();
    }
}
