package io.welvilio;

import java.util.HashMap;
import java.util.Map;

/** A codec by name ("H264", "H265", ...) with its format parameters. */
public class VideoCodecInfo {
    public final String name;
    public final Map<String, String> params;

    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params == null ? new HashMap<>() : params;
    }

    @Override
    public String toString() {
        return "VideoCodecInfo{" + name + " " + params + "}";
    }
}
