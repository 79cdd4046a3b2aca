package com.privilin.hmcp.beans;

/**
 * 远程拍摄参数
 */
public class RemoteCaptureParameters {
    public String cid;
    public int cameraId;
    public int width;
    public int height;
}
