package com.controller.gamepad;

import android.content.res.Resources;
import android.view.View;

import com.controller.input.virtualController.entity.ProvideVirtualControlEntity;
import com.controller.listener.OnGamePadFinishListener;
import com.controller.manager.GamePadManager;
import com.draletro.core.api.APIFactory;

import java.util.List;

/**
 * 游戏手柄相关的服务实现类
 */
public class GamePadServiceImpl implements IGamePadService {

    private static final String TAG = "GamePadServiceImpl";

    private GamePadManager mGamePadManager = new GamePadManager();

    /**
     * 加载控制器信息
     */
    @Override
    public void showGamePad() {
        // This deprecated entry point has the same effect as loadControllerInfoAndDisplay.
        loadControllerInfoAndDisplay();
    }

    /**
     * 加载控制器信息
     */
    @Override
    public void showGamePad(OnGamePadFinishListener onGamePadFinishListener) {
        loadControllerInfoAndDisplay(onGamePadFinishListener);
    }

    @Override
    public void loadControllerInfoAndDisplay() {
        // The no-argument form passes a null listener.
        loadControllerInfoAndDisplay(null);
    }

    @Override
    public void loadControllerInfoAndDisplay(OnGamePadFinishListener onGamePadFinishListener) {
        if (mGamePadManager != null) {
            mGamePadManager.loadControllerInfoAndDisplay(onGamePadFinishListener);
        }
    }
    //隐藏
    @Override
    public void hideGamePad() {
        if (mGamePadManager != null) {
            mGamePadManager.hideGamePad();
        }
    }
    //是否隐藏
    @Override
    public boolean isHideGamePad() {
        // This reports false, meaning not hidden, when there is no manager.
        return mGamePadManager != null && mGamePadManager.isHideGamePad();
    }

    @Override
    public void startEditHandleMode() {
        if (mGamePadManager != null) {
            mGamePadManager.startEditHandleMode();
        }
    }

    @Override
    public List<ProvideVirtualControlEntity> getSupportMode() {
        // This returns null when there is no manager, so callers must handle a null list.
        return mGamePadManager != null ? mGamePadManager.getSupportMode() : null;
    }

    @Override
    public ProvideVirtualControlEntity getCurrentVirtualType() {
        return mGamePadManager != null ? mGamePadManager.getCurrentVirtualType() : null;
    }

    @Override
    public void setMouseEnable(boolean isEnable) {
        if (mGamePadManager != null) {
            mGamePadManager.setMouseEnable(isEnable);
        }
    }

    @Override
    public boolean isMouseEnable() {
        return mGamePadManager != null && mGamePadManager.isMouseEnable();
    }

    @Override
    public void setVirtualControlAlpha(int alpha) {
        if (mGamePadManager != null) {
            mGamePadManager.setVirtualControlAlpha(alpha);
        }
    }

    @Override
    public int getVirtualControlAlpha() {
        // 70 is also the default alpha GamePadDataCenter reports when none is set.
        return mGamePadManager != null ? mGamePadManager.getVirtualControlAlpha() : 70;
    }

    @Override
    public void showKeyboard() {
        APIFactory.getIGamePadBridgeService().debugLog(TAG, "GamePadServiceImpl showKeyboard");
        if (mGamePadManager != null) {
            mGamePadManager.showKeyboard();
        }
    }

    @Override
    public void showInputText() {
        if (mGamePadManager != null) {
            mGamePadManager.showInputText();
        }
    }

    @Override
    public void showLocalGameInput() {
        if (mGamePadManager != null) {
            mGamePadManager.showLocalGameInput();
        }
    }

    @Override
    public void showTvKeyboard() {
        APIFactory.getIGamePadBridgeService().debugLog(TAG, "GamePadServiceImpl showTvKeyboard");
        if (mGamePadManager != null) {
            mGamePadManager.showTvKeyboard();
        }
    }

    @Override
    public void setHorizontalMarginInDp(int horizontalMarginInDp) {
        if (mGamePadManager != null) {
            // The log line is written only when the call is actually forwarded.
            APIFactory.getIGamePadBridgeService().debugLog(TAG, "setHorizontalMarginInDp: horizontalMarginInDp = " + horizontalMarginInDp);
            mGamePadManager.setHorizontalMarginInDp(horizontalMarginInDp);
        }
    }

    @Override
    public void setBottomMarginInDp(int bottomMarginInDp) {
        if (mGamePadManager != null) {
            APIFactory.getIGamePadBridgeService().debugLog(TAG, "setBottomMarginInDp: bottomMarginInDp = " + bottomMarginInDp);
            mGamePadManager.setBottomMarginInDp(bottomMarginInDp);
        }
    }

    @Override
    public void setKeyboardTextSize(float keyboardTextSize) {
        if (mGamePadManager != null) {
            APIFactory.getIGamePadBridgeService().debugLog(TAG, "setKeyboardTextSize: keyboardTextSize = " + keyboardTextSize);
            mGamePadManager.setKeyboardTextSize(keyboardTextSize);
        }
    }

    @Override
    public void setNavigationHide(boolean hideNavigation) {
        if (mGamePadManager != null) {
            APIFactory.getIGamePadBridgeService().debugLog(TAG, "setNavigationHide hideNavigation = " + hideNavigation);
            mGamePadManager.setNavigationHide(hideNavigation);
        }
    }

    @Override
    public void hideTvKeyboard() {
        APIFactory.getIGamePadBridgeService().debugLog(TAG, "GamePadServiceImpl hideTvKeyboard");
        if (mGamePadManager != null) {
            mGamePadManager.hideTvKeyboard();
        }
    }

    @Override
    public void hideKeyboard() {
        APIFactory.getIGamePadBridgeService().debugLog(TAG, "GamePadServiceImpl hideKeyboard");
        if (mGamePadManager != null) {
            mGamePadManager.hideKeyboard();
        }
    }

    @Override
    public boolean isKeyboardShowing() {
        return mGamePadManager != null && mGamePadManager.isKeyboardShowing();
    }

    @Override
    public void toggleDesc(boolean isDescShow) {
        if (mGamePadManager != null) {
            mGamePadManager.toggleDesc(isDescShow);
        }
    }

    @Override
    public boolean isDescShow() {
        return mGamePadManager != null && mGamePadManager.isDescShow();
    }

    @Override
    public void setMouseMode(int mode) {
        if (mGamePadManager != null) {
            mGamePadManager.setMouseMode(mode);
        }
    }
    @Override
    public boolean setAutoMouseMode() {
        // This always returns false and never reaches the manager.
        return false;
    }

    @Override
    public int getMouseMode() {
        return mGamePadManager.getMouseMode();
    }

    @Override
    public void showNameDesc(boolean isShow) {
        if (mGamePadManager != null) {
            mGamePadManager.showNameDesc(isShow);
        }
    }

    @Override
    public void setMouseSensitivity(int mouseSensitivity) {
        if (mGamePadManager != null) {
            mGamePadManager.setMouseSensitivity(mouseSensitivity);
        }
    }

    @Override
    public int getMouseSensitivity() {
        return mGamePadManager.getMouseSensitivity();
    }

    @Override
    public void setResource(Resources resources, String pluginPackageName) {
        if (mGamePadManager != null) {
            mGamePadManager.setResource(resources, pluginPackageName);
        }
    }

    @Override
    public void setPluginPacketName(String packetName){
        if (mGamePadManager != null) {
            mGamePadManager.setPluginPacketName(packetName);
        }
    }

    @Override
    public void onDestroy() {
        if (mGamePadManager != null) {
            mGamePadManager.onDestroy();
        }
    }

    @Override
    public void debug_set(String key, Object value, Object value2, Object value3, Object value4) {
        if (mGamePadManager != null) {
            mGamePadManager.debug_set(key, value, value2, value3, value4);
        }
    }

    @Override
    public Object debug_get(String key) {
        // The result stays null when there is no manager or the manager returns null.
        Object result = null;
        if (mGamePadManager != null) {
            result = mGamePadManager.debug_get(key);
        }
        return result;
    }

    @Override
    public void setOnTouchCallback(View.OnTouchListener onTouchListener) {
        if (mGamePadManager != null) {
            mGamePadManager.setOnTouchCallback(onTouchListener);
        }
    }

    @Override
    public void setVirtualControlType(ProvideVirtualControlEntity virtualControlEntity) {
        if (mGamePadManager != null) {
            mGamePadManager.setVirtualControlType(virtualControlEntity);
        }
    }

}
