/*
 * Satisfies the start-game abort hook by only logging each call; nothing is stopped.
 */
package com.quavino.gaming.hex;

import com.quavino.paas.api.IStartGameAbort;

public class AbortHandler implements IStartGameAbort {
    @Override
    public void abort() {
        Logger.infoTagged("IPlayApi","USER_ABORT called, empty");
    }
}
