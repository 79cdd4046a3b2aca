package com.quavino.gaming.hex;

import com.quavino.paas.api.IStartGameAbort;

/**
 * Handle of a start request that was refused because another one runs: there is nothing to abort.
 */
public final class IgnoredStartGameAbort implements IStartGameAbort {

    @Override
    public void abort() {
        Logger.infoTagged("Launcher", "abort of an ignored start request");
    }
}
