// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public class StatsReport {
    public static class Value {
        public final String a;
        public final String b;

        public Value(String name, String value) {
            this.a = name;
            this.b = value;
        }
    }

    /** id */
    public final String a;
    /** type */
    public final String b;
    /** timestamp */
    public final double c;
    /** values */
    public final Value[] d;

    public StatsReport(String id, String type, double timestamp, Value[] values) {
        this.a = id;
        this.b = type;
        this.c = timestamp;
        this.d = values;
    }
}
