package com.controller.manager;

import android.content.Context;
import android.content.res.Resources;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.controller.data.GamePadDataCenter;
import com.controller.input.virtualController.entity.ProvideVirtualControlEntity;
import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.controller.input.virtualController.view.VirtualControllerConfigLoader;
import com.controller.input.virtualController.view.VirtualControllerElementNew;
import com.controller.input.virtualController.view.VirtualControllerNew;
import com.controller.listener.OnGamePadFinishListener;
import com.controller.ui.LightPlayKeyboardDialog;
import com.draletro.core.api.APIFactory;
import com.draletro.core.api.ILightPlay;
import com.draletro.core.datacenter.DataCenter2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the on-screen gamepad over the stream: an overlay laid over the stream view's parent holds
 * the controls of the chosen layout (from the game's pad URL, else the bundled local layout), and
 * a soft keyboard dialog types into the game. Special controls come back through the click
 * listener: show input opens the keyboard, zoom starts the stream's zoom.
 */
public class GamePadManager {
    private static final String TAG = "GamePadManager";
    private RelativeLayout overlay;
    private VirtualControllerNew controller;
    private LightPlayKeyboardDialog keyboardDialog;
    private boolean tvKeyboard;
    private int horizontalMarginInDp;
    private int bottomMarginInDp;
    private float keyboardTextSize;
    private boolean hideNavigation;
    private View.OnTouchListener touchCallback;
    private final Map<String, Object> debugValues = new HashMap<>();

    private static ILightPlay lightPlay() {
        return APIFactory.createILightPlay();
    }

    /** The view group the stream is drawn in, or null before a render target is set. */
    private static ViewGroup host() {
        SurfaceView stream = lightPlay().getStreamView();
        ViewParent parent = stream == null ? null : stream.getParent();
        return parent instanceof ViewGroup ? (ViewGroup) parent : null;
    }

    private boolean ensureOverlay() {
        ViewGroup host = host();
        if (host == null) {
            APIFactory.getIGamePadBridgeService().errorLog(TAG, "no stream view, gamepad not shown");
            return false;
        }
        Context context = host.getContext();
        if (overlay == null || overlay.getParent() != host) {
            if (overlay != null && overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            overlay = new RelativeLayout(context);
            overlay.setOnTouchListener(touchCallback);
            host.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            controller = new VirtualControllerNew(overlay, context);
            controller.setOnClickListener((keyCode, state) -> onSpecialKey(keyCode));
        }
        ResourceManager.init(context);
        VirtualControllerConfigLoader.initContext(context);
        GamePadDataCenter data = GamePadDataCenter.getInstance();
        data.setContext(context);
        int w = host.getWidth() > 0 ? host.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int h = host.getHeight() > 0 ? host.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        // The height goes first: setViewGroupWidth derives the base width from it.
        data.setViewGroupHeight(Math.min(w, h));
        data.setViewGroupWidth(Math.max(w, h));
        data.ensureScaleSize();
        return true;
    }

    private void onSpecialKey(int keyCode) {
        if (keyCode == VirtualControllerConfigLoader.VIEW_TYPE_SHOW_INPUT) {
            showKeyboard();
        } else if (keyCode == VirtualControllerConfigLoader.VIEW_TYPE_START_ZOOM) {
            lightPlay().startZoom();
        } else if (keyCode == VirtualControllerConfigLoader.VIEW_TYPE_RELATIVE_ABSOLUTE_SWITCH) {
            setMouseMode(getMouseMode() == 0 ? 1 : 0);
        }
    }

    public void loadControllerInfoAndDisplay(OnGamePadFinishListener listener) {
        if (!ensureOverlay()) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        GamePadDataCenter.getInstance().setHideController(false);
        String url = DataCenter2.getInstance().getDeviceData().controllerGamePadUrl;
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "load controller from: " + url);
        controller.getControllerInfo(url, listener);
    }

    public void hideGamePad() {
        GamePadDataCenter data = GamePadDataCenter.getInstance();
        if (controller == null) {
            data.setIsHideBeforeLoadingControl(true);
        } else {
            controller.hide();
        }
        data.setHideController(true);
    }

    public boolean isHideGamePad() {
        return GamePadDataCenter.getInstance().isHideController();
    }

    public void startEditHandleMode() {
        if (controller != null) {
            for (VirtualControllerElementNew e : controller.getElements()) {
                e.setEditing(true);
            }
        }
    }

    public List<ProvideVirtualControlEntity> getSupportMode() {
        return VirtualEntityManager.getInstance().getSupportMode();
    }

    public ProvideVirtualControlEntity getCurrentVirtualType() {
        return VirtualEntityManager.getInstance().getCurrentVirtualType();
    }

    public void setVirtualControlType(ProvideVirtualControlEntity entity) {
        if (entity == null) {
            return;
        }
        VirtualEntityManager.getInstance().setVirtualType(entity.mode);
        if (controller != null) {
            controller.setVirtualHandleMode(entity.mode);
        }
    }

    public void setMouseEnable(boolean enable) {
        VirtualEntityManager.getInstance().setMouseEnable(enable);
    }

    public boolean isMouseEnable() {
        return VirtualEntityManager.getInstance().isMouseEnable();
    }

    public void setMouseMode(int mode) {
        VirtualEntityManager.getInstance().setMouseMode(mode);
    }

    public int getMouseMode() {
        return VirtualEntityManager.getInstance().getMouseMode();
    }

    public void setMouseSensitivity(int sensitivity) {
        VirtualEntityManager.getInstance().setGame_mouse_sensitivity(sensitivity);
    }

    public int getMouseSensitivity() {
        return VirtualEntityManager.getInstance().getGame_mouse_sensitivity();
    }

    /** alpha in percent (0..100). */
    public void setVirtualControlAlpha(int alpha) {
        GamePadDataCenter.getInstance().setVirtualAlpah(alpha);
        if (controller != null) {
            controller.setVirtualControllerAlpha(alpha);
        }
    }

    public int getVirtualControlAlpha() {
        return GamePadDataCenter.getInstance().getVirtualAlpah();
    }

    private void refreshLayout() {
        if (controller != null && !GamePadDataCenter.getInstance().isHideController()) {
            controller.setVirtualHandleMode(controller.mViewConfigName);
        }
    }

    public void toggleDesc(boolean show) {
        VirtualEntityManager.getInstance().setDisplayDesc(show);
        refreshLayout();
    }

    public boolean isDescShow() {
        return VirtualEntityManager.getInstance().isDisplayDesc();
    }

    public void showNameDesc(boolean show) {
        GamePadDataCenter.getInstance().setShowNameDesc(show);
        refreshLayout();
    }

    private LightPlayKeyboardDialog keyboard() {
        ViewGroup host = host();
        Context context = host != null ? host.getContext() : GamePadDataCenter.getInstance().getContext();
        if (keyboardDialog == null && context != null) {
            keyboardDialog = new LightPlayKeyboardDialog(context);
            keyboardDialog.setHorizontalMarginInDp(horizontalMarginInDp);
            keyboardDialog.setBottomMarginInDp(bottomMarginInDp);
            keyboardDialog.setNavigationHide(hideNavigation);
            if (keyboardTextSize > 0) {
                keyboardDialog.setKeyboardTextSize(keyboardTextSize);
            }
        }
        return keyboardDialog;
    }

    public void showKeyboard() {
        LightPlayKeyboardDialog dialog = keyboard();
        if (dialog != null) {
            dialog.show();
            GamePadDataCenter.getInstance().setKeyboardShow(true);
        }
    }

    /** The keyboard in its English state, for typing into a text field of the game. */
    public void showInputText() {
        showLocalGameInput();
    }

    public void showLocalGameInput() {
        showKeyboard();
        if (keyboardDialog != null) {
            keyboardDialog.showEnStatus();
        }
    }

    /** The keyboard driven by a TV remote: the first key takes the focus. */
    public void showTvKeyboard() {
        showKeyboard();
        if (keyboardDialog != null) {
            tvKeyboard = true;
            keyboardDialog.showFocus();
        }
    }

    public void hideTvKeyboard() {
        if (tvKeyboard) {
            tvKeyboard = false;
            hideKeyboard();
        }
    }

    public void hideKeyboard() {
        if (keyboardDialog != null && keyboardDialog.isShowing()) {
            keyboardDialog.dismiss();
        }
        GamePadDataCenter.getInstance().setKeyboardShow(false);
    }

    public boolean isKeyboardShowing() {
        return keyboardDialog != null && keyboardDialog.isShowing();
    }

    public void setHorizontalMarginInDp(int dp) {
        horizontalMarginInDp = dp;
        if (keyboardDialog != null) {
            keyboardDialog.setHorizontalMarginInDp(dp);
        }
    }

    public void setBottomMarginInDp(int dp) {
        bottomMarginInDp = dp;
        if (keyboardDialog != null) {
            keyboardDialog.setBottomMarginInDp(dp);
        }
    }

    public void setKeyboardTextSize(float size) {
        keyboardTextSize = size;
        if (keyboardDialog != null) {
            keyboardDialog.setKeyboardTextSize(size);
        }
    }

    public void setNavigationHide(boolean hide) {
        hideNavigation = hide;
        if (keyboardDialog != null) {
            keyboardDialog.setNavigationHide(hide);
        }
    }

    public void setResource(Resources resources, String pluginPackageName) {
        ResourceManager.setResource(resources, pluginPackageName);
    }

    public void setPluginPacketName(String packetName) {
        GamePadDataCenter.getInstance().setPluginPacketName(packetName);
    }

    public void setOnTouchCallback(View.OnTouchListener listener) {
        touchCallback = listener;
        if (overlay != null) {
            overlay.setOnTouchListener(listener);
        }
    }

    public void debug_set(String key, Object value, Object value2, Object value3, Object value4) {
        debugValues.put(key, value);
    }

    public Object debug_get(String key) {
        return debugValues.get(key);
    }

    public void onDestroy() {
        hideKeyboard();
        keyboardDialog = null;
        if (controller != null) {
            controller.removeElements();
        }
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        controller = null;
        GamePadDataCenter.getInstance().clear();
        VirtualEntityManager.release();
    }
}
