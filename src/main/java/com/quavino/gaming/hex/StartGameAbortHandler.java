/*
 * Cancels a game start in progress. abort marks the pending request's result with the user-abort
 * code and a fixed cancellation message and sets its abort flag. It then forwards abort to up to
 * two other handlers.
 */
package com.quavino.gaming.hex;

import com.quavino.paas.api.ErrorCode;
import com.quavino.paas.api.IStartGameAbort;

public class StartGameAbortHandler implements IStartGameAbort {    public IStartGameAbort firstAbort;
    public IStartGameAbort secondAbort;
    public GameStartRequest request;

    public void clear() {
    
        // Dropping the references means a later abort only logs.
        this.request = null;
        this.firstAbort = null;
        this.secondAbort = null;
    }    @Override
    public void abort() {
        Logger.infoTagged("IPlayApi", "USER_ABORT called");
        if (this.request != null) {
            GameStartRequest.SessionResult sessionResult = this.request.result;
            sessionResult.code = ErrorCode.Start.USER_ABORT;
            sessionResult.message = "已取消开启";
            this.request.state.abort = true;
        }
        if (this.firstAbort != null) {
            this.firstAbort.abort();
            // Clearing after the call keeps a repeated abort from reaching the same handler twice.
            this.firstAbort = null;
        }
        if (this.secondAbort != null) {
            this.secondAbort.abort();
            this.secondAbort = null;
        }
    }
}
