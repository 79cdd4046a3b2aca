package com.draletro.core.debug;

/** A stream server address given through the debug bridge ("host", "port", token); ready once host and port are valid. */
class DebugEndpoint {
    static String host;
    static int port;
    static String token;

    static void configure(String h, String p, String t) {
        host = h;
        token = t;
        try {
            port = Integer.parseInt(p == null ? "" : p.trim());
        } catch (NumberFormatException e) {
            port = 0;
        }
    }

    static boolean isReady() {
        return host != null && !host.isEmpty() && port > 0 && port < 65536;
    }
}
