// Stand-in for the vendor streaming library com.btstream: what a connection tells its owner.
package com.btstream.nvstream;

public interface NvConnectionListener {
    void stageStarting(String stage);

    void stageComplete(String stage);

    void stageFailed(String stage, int errorCode);

    void connectionStarted();

    /** errorCode 0: the host ended the stream; other values: the link broke. */
    void connectionTerminated(int errorCode);

    /** 0: connection okay, 1: poor connection. */
    void connectionStatusUpdate(int connectionStatus);
}
