// Stand-in for the MIGU cloud-game SDK com.migu.tob (no registry serves it): only the members that
// com.cynorel.migugamesdk calls, written from those callers.
package com.migu.tob.zennorio.bean;

/** One second of stream statistics. */
public class FpsData {
    public float fps;
    public double totalDelay;
    public float rtt;
    public String jitterBufferMs;
    public String packageLost = "0";
    public long bitrate;
    public String resolution;
    public String extData1;
    public String extendMsg;
}
