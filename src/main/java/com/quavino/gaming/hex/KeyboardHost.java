package com.quavino.gaming.hex;

import android.view.KeyEvent;

import org.jetbrains.annotations.NotNull;

/**
 * 键盘主机，负责键盘控制
 */
public interface KeyboardHost {
    /**
     * 设置输入模式
     */
    void setInputMode(int mode, boolean userTriggered);

    void hide();

    /**
     * Takes a non-null key event and returns a boolean result.
     */
    boolean dispatchKeyEvent(@NotNull KeyEvent event);
}
