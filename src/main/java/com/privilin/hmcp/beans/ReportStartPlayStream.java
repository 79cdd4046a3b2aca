package com.privilin.hmcp.beans;

public class ReportStartPlayStream extends ReportEventDataVer {
    public String resolutionId;
    public String bitRate;
    public String frameRate;

    public ReportStartPlayStream(String resolutionId, String bitRate, String frameRate) {
        this.resolutionId = resolutionId;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
    }
}
