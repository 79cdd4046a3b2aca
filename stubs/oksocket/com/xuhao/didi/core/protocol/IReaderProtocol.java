// Stand-in for the OkSocket TCP client library (com.xuhao.didi; not served by any registry): only the members the app calls.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

/** Framing of incoming data: a fixed-size header that tells the body's length. */
public interface IReaderProtocol {
    int getHeaderLength();
    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
