// Stand-in for the OkSocket TCP client library (com.xuhao.didi; not served by any registry): only the members the app calls.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;

/** Connection options: the reader protocol, byte order, heartbeat period and connect timeout. */
public class OkSocketOptions {
    private IReaderProtocol readerProtocol;
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;
    private long pulseFrequency = 5000;
    private int connectTimeoutSecond = 5;

    public IReaderProtocol getReaderProtocol() { return readerProtocol; }
    public ByteOrder getReadByteOrder() { return readByteOrder; }
    public long getPulseFrequency() { return pulseFrequency; }
    public int getConnectTimeoutSecond() { return connectTimeoutSecond; }

    public static OkSocketOptions getDefault() { return new Builder().build(); }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setReaderProtocol(IReaderProtocol protocol) { options.readerProtocol = protocol; return this; }

        public OkSocketOptions build() {
            OkSocketOptions o = new OkSocketOptions();
            o.readerProtocol = options.readerProtocol;
            o.readByteOrder = options.readByteOrder;
            o.pulseFrequency = options.pulseFrequency;
            o.connectTimeoutSecond = options.connectTimeoutSecond;
            return o;
        }
    }
}
