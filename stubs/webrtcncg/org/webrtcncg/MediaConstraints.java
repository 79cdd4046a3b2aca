// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public class MediaConstraints {
    public static class KeyValuePair {
        public final String a;
        public final String b;

        public KeyValuePair(String key, String value) {
            this.a = key;
            this.b = value;
        }
    }

    /** mandatory */
    public final java.util.List<KeyValuePair> a = new java.util.ArrayList<>();
    /** optional */
    public final java.util.List<KeyValuePair> b = new java.util.ArrayList<>();
}
