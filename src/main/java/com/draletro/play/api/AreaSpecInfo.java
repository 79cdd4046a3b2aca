package com.draletro.play.api;

/**
 * One entry of ILightPlay.setAreaType(int, List): an area type the app accepts, with its
 * priority (lower first). Serialized with Gson into the area request.
 */
public class AreaSpecInfo {
    public int areaType;
    public int priority;
    public String spec = "";

    public AreaSpecInfo() {
    }

    public AreaSpecInfo(int areaType, int priority, String spec) {
        this.areaType = areaType;
        this.priority = priority;
        this.spec = spec == null ? "" : spec;
    }
}
