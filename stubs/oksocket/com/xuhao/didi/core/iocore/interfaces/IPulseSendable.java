// Stand-in for the OkSocket TCP client library (com.xuhao.didi; not served by any registry): only the members the app calls.
package com.xuhao.didi.core.iocore.interfaces;

/** The heartbeat frame the pulse manager sends. */
public interface IPulseSendable extends ISendable {
}
