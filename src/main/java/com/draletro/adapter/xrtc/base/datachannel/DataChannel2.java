/*
 * Bridges the control channel in both directions. Outbound byte arrays arriving through onData are
 * optionally logged and passed to the DataListener. Inbound messages given to onMessage are parsed
 * by the ControlStreamerHub dispatcher. Logging in both directions depends on the controlLogEnable
 * flag of the stream data captured when the object is built.
 */
package com.draletro.adapter.xrtc.base.datachannel;

import android.util.Log;

import com.draletro.core.controlstreamer.ControlStreamerHub;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.LsDebugger;
import com.draletro.core.utils.ByteUtils;

public class DataChannel2 implements DataTransport<byte[]> {
    private DataListener<byte[]> listener;
    private static final byte[] EMPTY_HEADER = new byte[4];
    /**
     * Read once at construction; the controlLogEnable flag on this object is checked on each send
     * and receive.
     */
    private LsDebugger config = DataCenter2.getInstance().getStreamData();

    /**
     * Compares the lengths first, then every byte. Returns true only when the lengths and all
     * contents are equal.
     */
    private static boolean equalBytes(byte[] bytes, byte[] target) {
        boolean match = bytes.length == target.length;
        if (match) {
            for (int i = 0; i < target.length; i++) {
                if (bytes[i] != target[i]) {
                    match = false;
                }
            }
        }
        return match;
    }

    public void setListener(DataListener<byte[]> listener) {
        this.listener = listener;
    }

    @Override
    public void onData(Object msg) {
        // msg must be a byte array, or the cast throws.
        sendBytes((byte[]) msg);
    }

    /**
     * Returns false when the message is filtered out and true once it has been handed to the
     * dispatcher.
     */
    public boolean onMessage(byte[] bytes) {
        if (config.controlLogEnable) {
            Log.d("DataChannel", "onMessage: " + ByteUtils.bytesToString(bytes));
        }
        // A message of four zero bytes is not passed on
        if (equalBytes(bytes, EMPTY_HEADER)) {
            return false;
        }
        // Parsing starts at offset 0 of the whole array.
        ControlStreamerHub.getInstance().getDispatcher().parse(bytes, 0);
        return true;
    }

    public void sendBytes(byte[] bytes) {
        if (config.controlLogEnable) {
            Log.d("DataChannel", "send: " + ByteUtils.bytesToString(bytes));
        }
        DataListener<byte[]> dataListener = this.listener;
        // With no listener set, the bytes are dropped.
        if (dataListener != null) {
            dataListener.accept(bytes);
        }
    }
}
