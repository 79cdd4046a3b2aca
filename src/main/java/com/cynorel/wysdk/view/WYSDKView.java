/*
 * Debug overlay for a cloud gaming session. It inflates a control layout with quality buttons,
 * finish, logout and quit buttons, a status text, a log view and a message box, and routes their
 * actions to an IGamingView controller. setController wires the video, cloud-device and idle
 * callbacks and, if configPlatform("tv") ran first, the TvUtil remote helper. Stats from the
 * controller are reshaped into one reused WYStateData and passed, with loading, error and
 * idle-close events, to an optional MovingViewListener. Attaching registers the stats callback and
 * lays out the log view by orientation; detaching clears the callbacks and destroys the helpers.
 */
package com.cynorel.wysdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.cynorel.movingblendcommon.R;
import com.cynorel.movingblendcommon.WYConfig;
import com.cynorel.movingblendcommon.bean.WYStateData;
import com.cynorel.movingblendcommon.listener.MovingViewListener;
import com.cynorel.movingblendcommon.utils.LogUtil;
import com.cynorel.wysdk.paas.DebugPcControlUtil;
import com.cynorel.wysdk.paas.DebugUtil;
import com.cynorel.wysdk.paas.TvUtil;
import com.quavino.gaming.api.IGamingDelegate;
import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NStateData;
import com.quavino.gaming.api.handler.IIdleHandler;
import com.quavino.gaming.api.handler.IVideoHandler;
import com.quavino.gaming.api.handler.OnCloudDeviceActionAdapter;
import com.quavino.gaming.api.handler.OnUserNotified;
import com.quavino.paas.api.IPlayApi;

import org.json.JSONObject;

/**
 * 页面布局：
 * 1. 遥控按键
 * 2. 检测/监控：码率，分辨率，帧率等。
 * 3. 实用功能：画质切换，提示语（屏幕上大字），退出登陆，中断游戏。
 */
public class WYSDKView extends RelativeLayout implements IGamingDelegate {
    private static final String TAG = "DebugView";
    /**
     * Only configPlatform("tv") creates this, so every TV-related call checks it for null first.
     */
    @Nullable private TvUtil mTvUtil;
    @Nullable private View mMenuView;
    private TextView mScreenView, mHideView;
    /**
     * Holds the last value passed to onLoading; while true, dispatchActivityKeyEvent returns false
     * without forwarding the key.
     */
    private boolean mIsLoading = false;
    private final DebugPcControlUtil mPcControlUtil = new DebugPcControlUtil();
    /**
     * One instance reused for every stats update: onState overwrites its fields and hands the same
     * object to the listener each time.
     */
    WYStateData nStateData = new WYStateData();
    /**
     * While null, onState skips all parsing, and loading, error and idle-close events are not
     * reported outward.
     */
    private MovingViewListener movingListener = null;

    public WYSDKView(Context context) {
        super(context);
        init(context);
    }

    public WYSDKView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public WYSDKView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    public void setMovingListener(MovingViewListener listener){
        movingListener = listener;
    }

    /**
     * Has no effect until setController has supplied a controller.
     */
    public void setSpeakerMute(boolean isMute){
        if (mController != null) {
            mController.getAudio().setMute(isMute);
        }
    }

    /**
     * Inflates into this view, then binds children; each button handler checks mController when
     * clicked, so the handlers can exist before any controller is set.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_debug, this);
        mLogView = findViewById(R.id.app_debug_log);
        mLogView.setMovementMethod(new ScrollingMovementMethod());
        mScreenView = findViewById(R.id.app_debug_textview);
        mMenuView = findViewById(R.id.app_debug_control_pad);
        mScreenView.setOnClickListener(view -> toggleMenu());
        mHideView = findViewById(R.id.app_debug_hide_pad);
        mHideView.setOnClickListener(view -> toggleMenu(false));
        findViewById(R.id.app_debug_quality_blue_ray).setOnClickListener(view -> {
            if (mController != null) {
                mController.getVideo().setQuality("bluray");
            }
        });
        findViewById(R.id.app_debug_quality_high).setOnClickListener(view -> {
            if (mController != null) {
                mController.getVideo().setQuality("high");
            }
        });
        findViewById(R.id.app_debug_quality_middle).setOnClickListener(view -> {
            if (mController != null) {
                mController.getVideo().setQuality("middle");
            }
        });
        findViewById(R.id.app_debug_quality_low).setOnClickListener(view -> {
            if (mController != null) {
                mController.getVideo().setQuality("low");
            }
        });
        mDebugNetworkInfo = findViewById(R.id.app_debug_network);
        findViewById(R.id.app_debug_finish).setOnClickListener(this::finish);
        findViewById(R.id.app_debug_logout).setOnClickListener(view -> IPlayApi.getInstance().logout(() -> finish(view)));
        // With a controller, quitting is asynchronous and the toast, the "init" text and finish
        // run in its completion callback; without one, finish runs at once.
        findViewById(R.id.app_debug_quit_game).setOnClickListener(view -> {
            if (mController != null) {
                mController.quitGame(() -> {
                    toast("done stop game");
                    showInScreen("init");
                    finish(view);
                });
            } else {
                finish(view);
            }
        });
        EditText message = findViewById(R.id.app_message_to_cloud);
        message.setVisibility(VISIBLE);
        // Sends only when a business handler exists; returning true consumes the action and clears
        // the field, while false leaves the IME default and keeps the typed text.
        message.setOnEditorActionListener((v, actionId, event) -> {
            if (mController != null && mController.getBusiness() != null) {
                String text = v.getText().toString();
                log("to game:" + text);
                mController.getBusiness().sendMessageToCloud(text);
                message.getText().clear();
                return true;
            }
            return false;
        });
    }

    /**
     * Walks ancestors from the child's parent until a parent that is not a View, numbering levels
     * from 0; it also forces every non-visible ancestor to VISIBLE, so a GONE container becomes
     * shown as a side effect of logging.
     */
    private void printParentHierarchy(View child) {
        StringBuilder hierarchy = new StringBuilder();
        ViewParent parent = child.getParent();
        int level = 0;

        while (parent instanceof View) {
            View parentView = (View) parent;
            hierarchy.append("level[").append(level)
                    .append("] ").append(parentView.getClass().getName()).append(
                            "id = " + parentView.getId()
                    )
                    .append(" visibility=").append(parentView.getVisibility()).append("\n");
            if (parentView.getVisibility() != View.VISIBLE) {
                parentView.setVisibility(View.VISIBLE);
            }
            parent = parentView.getParent();
            level++;
        }

        Log.e("ParentHierarchy", hierarchy.toString());
    }

    @Nullable
    private IGamingView mController;

    /**
     * The controller is dereferenced immediately, so it must be non-null; removing the
     * cloud-device adapter before adding it means a repeated call starts from an unregistered
     * adapter.
     */
    public void setController(IGamingView controller) {
        mController = controller;
        mController.getVideo().setCallback(mVideoCallback);

        mController.getCloudDevice().unregisterListener(mCloudDeviceActionAdapter);
        mController.getCloudDevice().registerListener(mCloudDeviceActionAdapter);

        mController.getIdle().setIdleLister(mIdleListener);
        // The PC control helper is re-initialised with this controller on every call.
        mPcControlUtil.init(mController, this);
        // This branch runs only on TV; the SDK requests audio focus exactly when WYConfig reports
        // that the active user does not manage audio focus.
        if (mTvUtil != null) {
            // 初始化遥控器
            mTvUtil.init(controller, findViewById(R.id.app_debug_tv_qrcode));
            mTvUtil.initPc(mPcControlUtil);
            toggleMenu(false);
            if (WYConfig.INSTANCE.getActiveUserAudioFocus() == false) {
                mController.getAudio().enableRequestAudioFocus(true);
            } else {
                mController.getAudio().enableRequestAudioFocus(false);
            }
        }
    }

    public void onWYRequestFocus(){
        if (mTvUtil != null) {
            mTvUtil.requestFocus();
        }
    }


    public void isHideUIGamePad(boolean isHide){
        if (mTvUtil != null) {
            mTvUtil.isHideUIGamePad(isHide);
        }
    }

    /**
     * The stats callback is set here because detaching clears it. Only the three portrait
     * constants count as portrait; anything else, such as SCREEN_ORIENTATION_UNSPECIFIED, is laid
     * out as landscape. A context that is not directly an Activity skips the layout step.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.e(TAG, "onAttachedToWindow");
        printParentHierarchy(this);
        if (mController != null) {
            mController.setStateCallback(mNetState);
        }
        if (getContext() instanceof Activity) {
            int orientation = ((Activity) getContext()).getRequestedOrientation();
            applyConfigurationChange(
                    (
                            orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                                    orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
                                    orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    ) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE
            );
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e(TAG, "onDetachedFromWindow");
        if (mController != null) {
            mController.setStateCallback(null);
            mController.getIdle().setIdleLister(null);
            mController.getVideo().setCallback(null);
            mController.getCloudDevice().unregisterListener(mCloudDeviceActionAdapter);
        }
        mPcControlUtil.destroy();
        if (mTvUtil != null) {
            mTvUtil.destroy();
        }
    }

    @Deprecated
    public void setGamePad(int gamePadType) {
        if (mTvUtil != null) {
            mTvUtil.setGamePad(gamePadType);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyConfigurationChange(newConfig.orientation);
    }

    /**
     * Builds new WRAP_CONTENT params each time, so rules from the other orientation never linger:
     * portrait puts the log view below the message box, landscape puts it after the low-quality
     * button.
     */
    private void applyConfigurationChange(int orientation) {
        DebugUtil.logI(TAG, "applyConfigurationChange:" + orientation + mLogView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.addRule(BELOW, R.id.app_message_to_cloud);
        } else {
            layoutParams.addRule(END_OF, R.id.app_debug_quality_low);
        }
        if (mLogView != null) {
            mLogView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returning false while loading lets the activity handle the key itself.
     */
    public boolean dispatchActivityKeyEvent(KeyEvent keyEvent) {
        if (mIsLoading) {
            return false;
        }
        return mPcControlUtil.dispatchActivityKeyEvent(keyEvent);
    }

    /**
     * Matching is exact and case-sensitive; any other value, e.g. "ultra" or "High", falls to
     * "high", and a null clarity throws NullPointerException from the string switch.
     */
    public void setQualityClarity(String clarity){
        switch (clarity){
            case "bluray":
                if (mController != null) {
                    mController.getVideo().setQuality("bluray");
                }
                break;
            case "high":
                if (mController != null) {
                    mController.getVideo().setQuality("high");
                }
                break;
            case "middle":
                if (mController != null) {
                    mController.getVideo().setQuality("middle");
                }
                break;
            case "low":
                if (mController != null) {
                    mController.getVideo().setQuality("low");
                }
                break;
            default:
                if (mController != null) {
                    mController.getVideo().setQuality("high");
                }
                break;
        }
    }

    /**
     * The info string is read as a comma list: the last item is the decoder name and the one
     * before it a "WxH" resolution. E.g. "a,1920x1080,dec" gives decoder "dec", width "1920",
     * height "1080"; "dec" alone gives width and height "0"; "," splits to an empty array, so the
     * decoder becomes "unknown".
     */
    private final IGamingView.OnStatsCallback mNetState = new IGamingView.OnStatsCallback() {
        @Override
        public void onState(@NonNull NStateData stats) {
            if (movingListener != null) {
                nStateData.setFpsOutput(stats.fpsOutput);
                nStateData.setDelayMs(stats.delayMs);
                nStateData.setLostRate(stats.lostRate);
                // The bitrate is scaled by 1000 before it is stored.
                nStateData.setBitrate(stats.bitrate*1000);
                nStateData.setRegionName(stats.regionName);
                String[] split = stats.info.split(",");
                if (split.length > 0) {
                    String string = split[split.length - 1];
                    nStateData.setDecoderName(string);
                } else {
                    nStateData.setDecoderName("unknown");
                }
                String[] format;
                if (split.length > 1) {
                    String string = split[split.length - 2];
                    // Width and height stay strings and are not checked as numbers: "720p" yields
                    // width "720p" and height "0".
                    format = string.split("x");
                } else {
                    format = "0x0".split("x");
                }

                String width = "0";
                String height = "0";
                if (format.length > 0) {
                    width = format[0];
                }
                if (format.length > 1) {
                    height = format[1];
                }
                nStateData.setWidth(width);
                nStateData.setHeight(height);
                movingListener.onStreamingQuality(nStateData);
            }
        }
    };
    private TextView mLogView;
    /**
     * Result 0 is a saved picture: a value starting with "http" opens in the browser, anything
     * else goes to insertImageToGallery. Result 1 logs the rate-limit message (request too
     * frequent, try later), and other results are ignored.
     */
    private final OnCloudDeviceActionAdapter mCloudDeviceActionAdapter = new OnCloudDeviceActionAdapter() {
        @Override
        public void onPictureSaved(int result, String urlOrCode) {
            if (result == 0) {
                log("CloudDevice Picture:" + result + ",url:" + urlOrCode);
                if (urlOrCode.startsWith("http")) {
                    DebugUtil.openUrlToBrowser(getContext(), urlOrCode);
                } else {
                    DebugUtil.insertImageToGallery(getContext(), urlOrCode);
                }
            } else if (result == 1) {
                log("CloudDevice limit: 请求过于频繁，请稍后重新尝试" + result + ",url:" + urlOrCode);
            }
        }

        @Override
        public void onClipBoardChanged(String text) {
            log("CloudDevice ClipBoard: content" + text);
        }
    };
    private TextView mDebugNetworkInfo;
    /**
     * onRotate returns false for every rotation; the other two callbacks only log.
     */
    private final IVideoHandler.Callback mVideoCallback = new IVideoHandler.Callback() {
        @Override
        public boolean onRotate(boolean isLandscape) {
            return false;
        }

        @Override
        public void onChange(String quality, String fps) {
            log("video: fps:" + fps + ",quality:" + quality);
        }

        @Override
        public void onConfigureChanged(int index, PointF point) {
            log("onConfigureChanged:" + index + ",point:" + point);
        }
    };

    private void finish(View view) {
    }

    /**
     * startTime must share the uptimeMillis time base. E.g. tips 60000, quit 120000, elapsed
     * 90000: background red, no quit; below tips it is translucent white 0x88FFFFFF. Only
     * setController installs this listener, so mController is set when it fires.
     */
    private final IIdleHandler.IdleListener mIdleListener = (quit, tips, startTime) -> {
        long elapsedTime = SystemClock.uptimeMillis() - startTime;
        log("onIdle:quitConfig:" + quit + ",tipsConfig:" + tips + ",:elapsed:" + elapsedTime + "ms");
        mScreenView.setBackgroundColor(elapsedTime >= tips ? Color.RED : 0x88FFFFFF);
        if (elapsedTime >= quit) {
            if (movingListener != null){
                movingListener.onNoOperationClose();
            }
            mController.quitGame(() -> finish(this));
        }
    };

    @Override
    public void onLoading(boolean enable) {
        if (mIsLoading != enable) {
            log("onLoading:" + enable);
            mIsLoading = enable;
        }
        if (movingListener != null){
            movingListener.onLoading(enable);
        }
        if (enable) {
            showInScreen("loading...");
        }
        if (mController != null) {
            mController.setStateCallback(mNetState);
        }
        // Business messages from the game are hooked only after loading ends.
        if (!enable) {
            initBusinessDataToGame();
        }
        mPcControlUtil.onLoading(enable, this);
    }

    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        log(msg);
    }

    /**
     * Text sent before attach or after detach is dropped, not queued.
     */
    public void showInScreen(String text) {
        if (!ViewCompat.isAttachedToWindow(mScreenView)) {
            return;
        }
        mScreenView.setText(text);
    }

    public void log(String msg) {
    }

    @Override
    public void onError(int code, @NonNull String msg, Object extra) {
        log("gaming-error:code " + code + ",msg:" + msg);
        showInScreen("Error,code:" + code);
        LogUtil.e(TAG, "onError: code=" + code + " message=" + msg + " details=" + extra);
        if (movingListener != null){
            movingListener.onError(code, msg, extra);
        }
    }

    private void initBusinessDataToGame() {
        if (mController != null && mController.getBusiness() != null) {
            mController.getBusiness().setCallback(s -> log("from game:" + s));
        }
    }

    @Override
    public void onRequestPermission(@NonNull String permission, OnUserNotified notified) {
        notified.proceed(true);
        log("requestPermission:" + permission);
    }

    @Override
    public void onEvent(@NonNull String event, @NonNull JSONObject data) {
        log("Event:" + event + data);
    }

    public void toggleMenu() {
    }

    /**
     * Only the exact string "tv" creates TvUtil; call this before setController, or the remote
     * setup there is skipped.
     */
    public void configPlatform(String platform) {
        if ("tv".equals(platform)) {
            mTvUtil = new TvUtil(this);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the pad keeps its layout space; focus moves to the hide button
     * when shown and back to the TV helper when hidden.
     */
    public void toggleMenu(boolean isShow) {
        if (mMenuView != null) {
            mMenuView.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
        if (isShow) {
            if (mHideView != null) {
                mHideView.requestFocus();
            }
        } else if (mTvUtil != null) {
            mTvUtil.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (mTvUtil != null && mTvUtil.dispatchMenuKeyEvent(keyEvent)) return true;
        return super.dispatchKeyEvent(keyEvent);
    }
}
