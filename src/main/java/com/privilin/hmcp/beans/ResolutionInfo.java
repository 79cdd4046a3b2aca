package com.privilin.hmcp.beans;

/**
 * 清晰度：id、名称、分辨率（如 "1280x720"）、码率与帧率
 */
public class ResolutionInfo implements java.io.Serializable {
    public String id;
    public String name;
    public String resolution;
    public String bitRate;
    public String peakBitRate;
    public String frameRate;
    public String defaultChoice;
}
