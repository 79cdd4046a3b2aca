package com.privilin.hmcp.beans;

/**
 * 屏幕信息：resolution 形如 "1920x1080"
 */
public class ScreenInfo {
    public String resolution;
    public float density;
}
