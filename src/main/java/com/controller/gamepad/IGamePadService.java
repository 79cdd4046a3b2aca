package com.controller.gamepad;

import android.content.res.Resources;
import android.view.View;

import com.controller.input.virtualController.entity.ProvideVirtualControlEntity;
import com.controller.listener.OnGamePadFinishListener;

import java.util.List;

/**
 * 游戏手柄相关的服务接口
 */
public interface IGamePadService {

    /**
     * 加载控制器信息
     */
    @Deprecated
    void showGamePad();

    /**
     * 加载控制器信息
     */
    @Deprecated
    void showGamePad(OnGamePadFinishListener onGamePadFinishListener);

    /**
     * 加载控制器信息
     */
    void loadControllerInfoAndDisplay();

    /**
     * 加载控制器信息
     */
    void loadControllerInfoAndDisplay(OnGamePadFinishListener onGamePadFinishListener);

    /**
     * 隐藏游戏控制器
     */
    void hideGamePad();


    /**
     * 控制器是否隐藏
     */
    boolean isHideGamePad();

    /**
     * 进入编辑模式
     */
    void startEditHandleMode();

    /**
     * Lists the virtual control modes on offer. The implementation returns null when it has no
     * manager.
     */
    List<ProvideVirtualControlEntity> getSupportMode();

    /**
     * 获取当前虚拟摇杆类型
     *
     * @return 虚拟摇杆类型
     */
    ProvideVirtualControlEntity getCurrentVirtualType();

    /**
     * 设置鼠标是否拉起
     *
     * @param isStartMouse 是否拉起
     */
    void setMouseEnable(boolean isStartMouse);

    /**
     * 鼠标控制是否拉起
     *
     * @return 是否拉起
     */
    boolean isMouseEnable();

    /**
     * 设置虚拟按键透明度
     *
     * @param alpha 透明度
     */
    void setVirtualControlAlpha(int alpha);

    /**
     * 获取虚拟按键透明度
     *
     * @return 透明度
     */
    int getVirtualControlAlpha();

    /**
     * 显示键盘
     */
    void showKeyboard();

    /**
     * 显示输入框
     */
    @Deprecated
    void showInputText();

    /**
     * 显示本地输入框
     */
    void showLocalGameInput();

    void showTvKeyboard();

    /**
     * Margin, text size and navigation settings are passed through to the manager as given.
     */
    void setHorizontalMarginInDp(int horizontalMarginInDp); //水平缩进 dp

    void setBottomMarginInDp(int bottomMarginInDp); //底部距离, dp

    void setKeyboardTextSize(float keyboardTextSize); //键盘字体大小

    void setNavigationHide(boolean hideNavigation); //导航栏是否隐藏


    void hideTvKeyboard();

    /**
     * 隐藏键盘
     */
    void hideKeyboard();

    /**
     * 键盘是否显示
     */
    boolean isKeyboardShowing();

    /**
     * 显示或隐藏描述
     */
    void toggleDesc(boolean isShow);

    /**
     * 说明栏是否显示
     *
     * @return true(显示)
     */
    boolean isDescShow();

    /**
     * 设置鼠标模式
     *
     * @param mode 鼠标模式
     */
    void setMouseMode(int mode);

    /**
     * GamePadServiceImpl always returns false here and changes no mode.
     */
    boolean setAutoMouseMode();

    /**
     * 是否显示控制说明
     *
     * @param enable 是否开启
     */
    void showNameDesc(boolean enable);

    /**
     * 获取鼠标模式
     *
     * @return 鼠标模式
     */
    int getMouseMode();

    /**
     * 设置鼠标灵敏度
     *
     * @param sensitivity 灵敏度
     */
    void setMouseSensitivity(int sensitivity);

    /**
     * 获取鼠标灵敏度
     *
     * @return 鼠标灵敏度
     */
    int getMouseSensitivity();

    /**
     * The plugin package name travels with the Resources here, while setPluginPacketName sets it
     * separately.
     */
    void setResource(Resources resources, String pluginPackageName);

    /**
     * 设置插件包名
     */
    void setPluginPacketName(String packetName);

    void onDestroy();

    /**
     * These are key-based debug hooks. The implementation returns null from debug_get when it has
     * no manager.
     */
    void debug_set(String key, Object value, Object value2, Object value3, Object value4);

    Object debug_get(String key);

    void setOnTouchCallback(View.OnTouchListener onTouchCallback);

    /**
     * 更改虚拟类型
     *
     * @param virtualType type
     */
    void setVirtualControlType(ProvideVirtualControlEntity virtualType);
}
