package com.privilin.hmcp.beans;

/**
 * 本机设备信息
 */
public class DeviceInfo {
    public String brand;
    public String model;
    public String osVersion;
    public ScreenInfo screenInfo;
}
