/*
 * Hosts a PC cloud-gaming session inside a FrameLayout: on construction it inflates the input
 * layout, creates a WebRtcClient, hands it to the GameSession runtime and binds the video, audio
 * and device handlers to them. Touch, key, generic and captured-pointer events are forwarded to
 * PcInputView, and each forwarded event marks the user active on the idle handler. While attached,
 * the view is registered with MainThreadScopes.globalScope, and its on(...) overloads turn close,
 * error, event and loading messages into IGamingDelegate callbacks. lastError, set by an error and
 * cleared when loading ends, stops a later close message from reporting the same failure a second
 * time. Host lifecycle calls (onResume, onStop, onDestroy) pass through to the RTC client and the
 * runtime.
 */
package com.quavino.gaming.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.quavino.gaming.api.IGamingDelegate;
import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.handler.IAudioHandler;
import com.quavino.gaming.api.handler.IBusinessHandler;
import com.quavino.gaming.api.handler.ICloudDeviceHandler;
import com.quavino.gaming.api.handler.IDeviceHandler;
import com.quavino.gaming.api.handler.IIdleHandler;
import com.quavino.gaming.api.handler.IPcInputHandler;
import com.quavino.gaming.hex.AppContext;
import com.quavino.gaming.hex.ActivityUtils2;
import com.quavino.gaming.hex.AudioHandler;
import com.quavino.gaming.hex.OperateRequestKind;
import com.quavino.gaming.hex.CloudDeviceHandler;
import com.quavino.gaming.hex.CpuInfo;
import com.quavino.gaming.hex.DeferredTaskQueue;
import com.quavino.gaming.hex.DeviceHandler;
import com.quavino.gaming.hex.DialogEvent;
import com.quavino.gaming.hex.ErrorRequest;
import com.quavino.gaming.hex.EventMessage;
import com.quavino.gaming.hex.GameSession3;
import com.quavino.gaming.hex.GameSession;
import com.quavino.gaming.hex.Logger;
import com.quavino.gaming.hex.MainThreadScopes;
import com.quavino.gaming.hex.MethodLabel;
import com.quavino.gaming.hex.RuntimeFactory;
import com.quavino.gaming.hex.TimeKeeping;
import com.quavino.gaming.hex.UserIdleHandler;
import com.quavino.gaming.hex.VideoHandler;
import com.quavino.gaming.hex.WebRtcClient;
import com.tymoving.rtc.R;

import java.util.HashMap;

/**
 * The handler fields are declared at the end of the class but are still initialised before the
 * constructor body runs, so init() can use video, audio, device and idle.
 */
public class PcGamingView extends FrameLayout implements IGamingView {
    @NonNull
    private final GameSession runtime = RuntimeFactory.createDefaultRuntime();
    private PcInputView inputView;
    @Nullable
    private IGamingDelegate delegate;
    @Nullable
    private Activity activity;
    @Nullable
    protected WebRtcClient rtcClient;
    /**
     * Starts at -1, which matches no Configuration value, so the first setOrientation call always
     * applies the layout.
     */
    private int orientation = -1;

    /**
     * Set when a non-ignorable ErrorRequest reaches the delegate and cleared when loading
     * finishes; while set, on(OperateRequestKind) stays silent.
     */
    private ErrorRequest lastError = null;

    public PcGamingView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setId(R.id.ncg_gaming_view);
        if (this.delegate != null) {
            this.delegate.onLoading(true);
        }
        // The same cache call runs again on every configuration change, and c(this) undoes it on
        // detach.
        NApi.getIns().getCache().a(this);

        this.activity = ActivityUtils2.getActivity(PcGamingView.this);
        if (this.activity != null) {
            // Keeps the screen on while the stream is open; onDestroy clears the flag.
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        Logger.info("PcGamingView", "onCreateView", hashCode());
        KeyFilter.install();

        // Inflated with attachToRoot=false so child views can be looked up and wired before
        // addView at the end of init().
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ncg_gaming_pc_view, this, false);
        inputView = (PcInputView) view.findViewById(R.id.ncg_input_view);
        inputView.setIdleHandler(idle);
        rtcClient = new WebRtcClient();
        rtcClient.enableAudio();
        // The RTC video surface goes into the inflated root_view, and the value returned by
        // attachView is handed to KeyFilter.
        KeyFilter.attach(rtcClient.attachView(activity, (ConstraintLayout) view.findViewById(R.id.root_view)));
        runtime.setRtcSession(rtcClient);
        // Must come after setRtcSession, so the video handler binds a runtime that already has its
        // RTC session.
        video.bind(inputView, runtime);
        audio.bind(rtcClient);
        if (getContext() != null) {
            setOrientation(getContext().getResources().getConfiguration().orientation);
        }
        addView(view);
        // Bound after addView, so the device handler receives a view that already holds its child
        // layout.
        device.bind(this, rtcClient);
    }

    /**
     * Region, region name and device type are added only when a current config exists; otherwise
     * an empty map is reported with the code. The error timing mark is recorded and the timer
     * finished in both cases.
     */
    private void reportError(int code) {
        HashMap toolsInfo = new HashMap<>();
        if (get().getCurrentConfig() != null) {
            toolsInfo.put("region", get().getCurrentConfig().region);
            toolsInfo.put("region_name", get().getCurrentConfig().regionName);
            toolsInfo.put("device_type", CpuInfo.getDeviceType());
        }
        AppContext.getReporter().reportStatus(code, toolsInfo);
        TimeKeeping.mark("gw_error");
        TimeKeeping.finish();
    }

    /**
     * Acts only when the orientation changes. Landscape sets portrait=false and portrait sets it
     * true, each followed by a video relayout; any other value is stored without touching the RTC
     * client.
     */
    private void setOrientation(int newOrientation) {
        if (orientation != newOrientation) {
            if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (rtcClient != null) {
                    rtcClient.setPortrait(false);
                    rtcClient.updateVideoLayout();
                }
            } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (rtcClient != null) {
                    rtcClient.setPortrait(true);
                    rtcClient.updateVideoLayout();
                }
            }
            orientation = newOrientation;
        }
    }

    /**
     * Each dispatch override returns false when inputView is missing, so the event is treated as
     * unhandled; otherwise it counts as user activity and PcInputView's result is returned.
     */
    @Override
    public boolean dispatchCapturedPointerEvent(MotionEvent event) {
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("PcGamingView", "dispatchCapturedPointerEvent" + event);
        }
        if (inputView == null) {
            return false;
        }
        idle.onUserActive();
        return inputView.dispatchCapturedPointerEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("PcGamingView", "dispatchGenericMotionEvent" + event);
        }
        if (inputView == null) {
            return false;
        }
        idle.onUserActive();
        return inputView.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("PcGamingView", "dispatchKeyEvent" + event);
        }
        if (inputView == null) {
            return false;
        }
        idle.onUserActive();
        return inputView.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (inputView == null) {
            return false;
        }
        idle.onUserActive();
        return inputView.dispatchTouchEvent(event);
    }

    @Override
    public final @NonNull GameSession get() {
        return runtime;
    }

    @Override
    public IAudioHandler getAudio() {
        return audio;
    }

    /**
     * Returns null until inputView exists.
     */
    @Override
    public IBusinessHandler getBusiness() {
        return inputView == null ? null : inputView.getHandleBusiness();
    }

    @Override
    public ICloudDeviceHandler getCloudDevice() {
        return cloudDevice;
    }

    @Override
    public IGamingDelegate getDelegate() {
        return delegate;
    }

    @Override
    public IDeviceHandler getDevice() {
        return device;
    }

    /**
     * Never returns null: a missing config or a missing gameCode both give "".
     */
    @Override
    public String getGameCode() {
        GameSession3 gameInfo = get().getCurrentConfig();
        if (gameInfo == null) return "";
        return gameInfo.gameCode == null ? "" : gameInfo.gameCode;
    }

    @Override
    public IIdleHandler getIdle() {
        return idle;
    }

    @Override
    public IPcInputHandler getInput() {
        return PcGamingView.this.inputView.getInput();
    }

    @Override
    public String getPlayId() {
        GameSession3 gameInfo = this.get().getCurrentConfig();
        if (gameInfo == null) {
            return "";
        }
        String playId = gameInfo.playId;
        return playId == null ? "" : playId;
    }

    @Override
    public WebRtcClient getRTCClient() {
        return rtcClient;
    }

    @Override
    public String getUserId() {
        return NApi.getIns().getAccount().uid;
    }

    @Override
    public VideoHandler getVideo() {
        return video;
    }

    @Override
    public View getView() {
        return this;
    }

    @MethodLabel("dialog error")
    @Keep
    public void on(DialogEvent event) {
        Logger.error("PcGamingView", "DialogEvent", event.getMessage());
    }

    /**
     * Close handling: reports to the delegate unless an error has already been delivered for this
     * failure. A code of 0 still reaches the delegate but is not sent to the status reporter; the
     * on-screen pad is hidden in every reported case.
     */
    @MethodLabel("on_close")
    @Keep
    public void on(OperateRequestKind event) {
        Logger.error("PcGamingView", "onClose", event.code, lastError);
        if (this.delegate == null) {
            return;
        }

        // Set by on(ErrorRequest) and cleared when loading ends. This gives one delegate error per
        // failure.
        if (lastError != null) {
            // an error has already been reported to the delegate
            return;
        }
        this.delegate.onError(event.code, event.message, this);
        if (event.code != 0) {
            reportError(event.code);
        }
        MainThreadScopes.globalScope.post(IPcInputHandler.PadType.HIDE);
    }

    @MethodLabel("on_error")
    @Keep
    public void on(ErrorRequest errorEvent) {
        Logger.error("PcGamingView", "onError", errorEvent.errorMessage, errorEvent.errorCode);
        if (this.delegate == null) {
            return;
        }

        // Ignorable errors leave lastError unset, so a later close event can still be reported.
        if (errorEvent.isIgnoreAble()) {
            return;
        }
        // Assigned before the delegate call, so a close message arriving during or after onError
        // sees the failure as already reported.
        lastError = errorEvent;
        this.delegate.onError(errorEvent.errorCode, errorEvent.errorMessage, this);
        reportError(errorEvent.errorCode);
        MainThreadScopes.globalScope.post(IPcInputHandler.PadType.HIDE);
    }

    @MethodLabel("on_event")
    @Keep
    public void on(EventMessage message) {
        Logger.info("PcGamingView", "onEvent", message.event);
        if (this.delegate == null) {
            return;
        }
        this.delegate.onEvent(message.event, message.eventData);
    }

    @MethodLabel("VideoChangeEvent")
    @Keep
    public void on(VideoHandler.VideoChangeEvent event) {
        // Size changes are ignored until a session config exists.
        if (runtime.getCurrentConfig() == null) {
            return;
        }

        video.setVideo(event.width, event.height);
    }

    @MethodLabel("loading")
    @Keep
    public void on(DeferredTaskQueue.LoadingStatus status) {
        Logger.infoTagged("PcGamingView", "onLoading" + status.loading);
        // Runs before the attach and delegate checks, so the task queue and lastError track
        // loading even while the view is detached or has no delegate.
        loadingState.setSuspended(status.loading);
        if (!status.loading) {
            lastError = null;
        }
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (this.delegate == null) {
            return;
        }
        this.delegate.onLoading(status.loading);
        // When loading ends with a config, the config's quality and fps are applied to the video,
        // the timer stops, and idle tracking starts on the runtime. Example: loading=false with a
        // null config only notifies the delegate.
        if (!status.loading && runtime.getCurrentConfig() != null) {
            video.setVideo(this.get().getCurrentConfig().quality, this.get().getCurrentConfig().fps);
            TimeKeeping.finish();
            idle.start(runtime);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info("PcGamingView", "onAttachedToWindow", hashCode());
        // Registration is paired with the unregister calls in onDetachedFromWindow; events posted
        // while detached do not reach these handlers.
        MainThreadScopes.globalScope.register(PcGamingView.this);
        loadingState.register();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NApi.getIns().getCache().a(this);
        setOrientation(newConfig.orientation);
    }

    @Override
    public final void onDestroy() {
        Logger.verbose("PcGamingView", "onDestroy", hashCode());
        runtime.destroy();
        if (activity != null) {
            PcGamingView.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        device.destroy();
        idle.stop();
        TimeKeeping.finish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info("PcGamingView", "onDetachedFromWindow", hashCode());
        MainThreadScopes.globalScope.unregister(PcGamingView.this);
        NApi.getIns().getCache().c(this);
        loadingState.unregister();
    }

    @Override
    public final void onPause() {
        Logger.infoTagged("PcGamingView", "onPause");
    }

    /**
     * In dev builds the gateway, region, device and sync-device values are logged. With reset, the
     * runtime is reset before the timer starts for the game code and the session starts.
     */
    @Override
    public void onRequest(GameSession3 gameInfo, boolean reset) {
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("_NApi_", "val gateway = \"" + gameInfo.socketUrl + "\"");
            Logger.infoTagged("_NApi_", "val region = \"" + gameInfo.region + "\"");
            Logger.infoTagged("_NApi_", "val deviceId = \"" + gameInfo.deviceId + "\"");
            if (gameInfo.syncDevices != null) {
                Logger.infoTagged("_NApi_", "val sync_devices = \"" + TextUtils.join(",", gameInfo.syncDevices) + "\"");
            }
        }
        if (reset) {
            runtime.reset();
        }
        TimeKeeping.start(gameInfo.gameCode);
        runtime.start(gameInfo);
    }

    @Override
    public final void onResume() {
        Logger.infoTagged("PcGamingView", "onResume");
        // Paired with a(this, false) in onStop.
        NApi.getIns().getCache().a(this, true);
        if (rtcClient != null) {
            rtcClient.onResume();
        }
        runtime.resume();
    }

    @Override
    public final void onStop() {
        Logger.info("PcGamingView", "onStop", hashCode());
        if (rtcClient != null) {
            rtcClient.onPause();
        }
        // The connection is not closed at once: a disconnect is scheduled with 15000, and the
        // cache flag is cleared after the RTC client pauses.
        runtime.scheduleDisconnect(15000);
        NApi.getIns().getCache().a(this, false);
    }

    /**
     * Only code 0 with a non-null ticket starts a session, built from the ticket; any other result
     * is dropped with no callback.
     */
    @Override
    public void onTicket(int code, @Nullable GameTicket ticket) {
        if (code == 0 && ticket != null) {
            if (NApi.getIns().IS_DEV) {
                Logger.infoTagged("_NApi_", "val gateway = \"" + ticket.gatewayUrl + "\"");
                Logger.infoTagged("_NApi_", "val region = \"" + ticket.region + "\"");
                Logger.infoTagged("_NApi_", "val gameName = \"" + ticket.gameName + "\"");
                if (ticket.syncDevices != null) {
                    Logger.infoTagged("_NApi_", "val sync_devices = \"" + TextUtils.join(",", ticket.syncDevices) + "\"");
                }
            }
            runtime.start(GameSession3.createFromTicket(ticket));
            Logger.infoTagged("PcGamingView", "gaming mRuntime.start");
        }
    }

    @Override
    public void quitGame(@Nullable Runnable quit) {
        Logger.infoTagged("PcGamingView", "quitGame" + quit);
        // The optional quit callback goes straight to the runtime's session release.
        runtime.releaseSession(quit);
    }

    @Override
    public void setGameDelegate(IGamingDelegate delegate) {
        Logger.infoTagged("PcGamingView", "setGameDelegate" + delegate);
        this.delegate = delegate;
    }

    @Override
    public void setStateCallback(@Nullable OnStatsCallback callback) {
        Logger.infoTagged("PcGamingView", "setStateCallback" + callback);
        // The stats callback is stored on the runtime's collector rather than on the view.
        runtime.getStatsCollector().setStatsCallback(callback);
    }

    private final VideoHandler video = new VideoHandler();
    private final AudioHandler audio = new AudioHandler();
    private final DeviceHandler device = new DeviceHandler();
    private final CloudDeviceHandler cloudDevice = new CloudDeviceHandler();
    private final UserIdleHandler idle = new UserIdleHandler();
    /**
     * Its setSuspended follows loading state, and it is registered and unregistered together with
     * the view's attachment.
     */
    private final DeferredTaskQueue loadingState = new DeferredTaskQueue();
}
