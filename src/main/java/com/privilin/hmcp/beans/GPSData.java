package com.privilin.hmcp.beans;

/**
 * 发给云端的定位数据
 */
public class GPSData {
    public double longitude;
    public double latitude;
    public double altitude;
    public float speed;
    public float bearing;
}
