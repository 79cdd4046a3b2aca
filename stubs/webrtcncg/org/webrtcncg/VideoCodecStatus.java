// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public enum VideoCodecStatus { OK, ERROR, FALLBACK_SOFTWARE, UNINITIALIZED, NO_OUTPUT, ERR_SIZE, TIMEOUT }
