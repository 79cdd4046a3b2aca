// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    /** audioTracks */
    public final List<AudioTrack> a = new ArrayList<>();
    /** videoTracks */
    public final List<VideoTrack> b = new ArrayList<>();
}
