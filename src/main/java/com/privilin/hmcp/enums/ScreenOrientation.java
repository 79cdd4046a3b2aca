package com.privilin.hmcp.enums;

/**
 * 游戏画面方向
 */
public enum ScreenOrientation {
    PORTRAIT, LANDSCAPE
}
