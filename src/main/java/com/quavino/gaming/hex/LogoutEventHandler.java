/*
 * A cancellation by another endpoint, or an ApiResponse with error code 1006, is logged and leads
 * to a server-triggered logout posted to the main thread. Any other message is ignored.
 */
package com.quavino.gaming.hex;

import androidx.annotation.WorkerThread;

import com.quavino.gaming.api.NAccount;

public class LogoutEventHandler implements UiCallback {

    @WorkerThread
    @Override
    public void onMessage(PushMessage event, String msg) {
        if (event instanceof CancelByEndpointEvent) {
            Logger.error("isLogoutTriggered by CancellationByOtherEndpoint");
        } else if (event instanceof ApiResponse && ((ApiResponse) event).errCode == 1006) {
            Logger.error("isLogoutTriggered by 1006");
        } else {
            return;
        }

        AppHub.postToMainThread(NAccount::triggerLogoutByServer);
    }

}
