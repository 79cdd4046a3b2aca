/*
 * Stand-in for the connection listener of the vendor's obfuscated Moonlight-style stream library
 * (com.limelight.lightstream), which no registry serves. It holds only the callbacks the SDK's
 * LsNetworkManager implements and StatEventDispatcher calls; the names are the library's own.
 */
package com.limelight.lightstream;

public interface a {
    /** An acknowledgement arrived from the stream server. */
    void a();

    /** The connection status changed to type. */
    void a(int type);

    /** A statistics event: type 2 rtt/loss, 4 frames received/decoded, and their values. */
    void a(int type, int first, int second, int third);

    /** The connection was terminated; the time of the last control message. */
    void a(long ctrlRecvTime);

    /** A rumble request for a controller. */
    void a(short controller, short lowFreq, short highFreq);

    /** A connection stage completed. */
    void a(String msg);

    /** A connection stage took place, with its start time. */
    void a(String stageName, long startTime);

    /** Control data from the server. */
    void a(byte[] data, int offset);

    /** Input may be sent. */
    void b();

    /** The connection status was updated. */
    void b(int state);

    /** A connection stage is starting. */
    void b(String msg);

    /** The connection started. */
    void c();

    /** The connection attempt ended: 0 connected, anything else failed. */
    void c(int state);
}
