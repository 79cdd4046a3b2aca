// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

import android.util.Log;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    /** info */
    public static void a(String tag, String msg) { Log.i(tag, msg); }

    /** error with cause */
    public static void a(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }

    /** warning */
    public static void b(String tag, String msg) { Log.w(tag, msg); }

    /** debug */
    public static void c(String tag, String msg) { Log.d(tag, msg); }
}
