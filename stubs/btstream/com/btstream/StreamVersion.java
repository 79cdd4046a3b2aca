// Stand-in for the vendor streaming library com.btstream (no registry serves it): only the members the
// nxsdk code calls, written from those callers.
package com.btstream;

public final class StreamVersion {
    private StreamVersion() {}

    /** Version of this stand-in's stream protocol (see nvstream.NvConnection). */
    public static String getVersion() {
        return "2.0";
    }
}
