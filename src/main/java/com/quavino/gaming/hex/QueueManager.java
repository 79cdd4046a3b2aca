/*
 * Process-wide holder of the push client and its listeners. start creates the client once and
 * starts it, then attaches the global push handler, the logout handler, the log uploader when
 * INIT_LG is set, and each stored UI callback. stop detaches them, stops the client and drops it,
 * so the next start builds a new one. Client operations do nothing while ENABLE_GLOBAL_PUSH is
 * off, and that flag is read anew on each call. The queue and session LiveData come from the
 * global push handler whether or not a client runs.
 */
package com.quavino.gaming.hex;

import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.NApi;

import java.util.HashSet;

/**
 * 推送客户端及其监听器的管理类
 */
public class QueueManager {
    private static QueueManager instance;

    @NonNull
    private final GlobalPushHandler globalPush = new GlobalPushHandler();
    @NonNull
    private final LogUploader logUploader = new LogUploader();
    private final LogoutEventHandler logoutHandler = new LogoutEventHandler();
    private final HashSet<UiCallback> listeners = new HashSet<>();

    @Nullable
    private PushClient pushClient;

    /**
     * Reads the field into a local and, only when it is null, takes the class lock and checks
     * again, so two first callers do not each create an instance.
     */
    public static QueueManager getInstance() {
        QueueManager instance = QueueManager.instance;
        if (null == instance) {
            synchronized (QueueManager.class) {
                instance = QueueManager.instance;
                if (null == instance) {
                    instance = new QueueManager();
                    QueueManager.instance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Same check-lock-recheck as getInstance; a client left by an earlier start without stop is
     * reused.
     */
    private void ensurePushClient(){
        if(pushClient != null){
            return;
        }
        synchronized (this){
            if(pushClient == null){
                pushClient = new PushClient();
            }
        }
    }

    /** The player's place in the queue, from the push channel. */
    public LiveData<GameInfo2> getQueueStatus() {
        return globalPush.getTicket();
    }

    /** The ticket the queue ended with. */
    public LiveData<QueueTicket> getQueueTicket() {
        return globalPush.getQueue();
    }

    /** The game the user is playing, if any. */
    public LiveData<GameSession2> getSessionInfo() {
        return globalPush.getFirstPlaying();
    }

    public static GlobalPushHandler getGlobalPush() {
        return getInstance().globalPush;
    }

    /**
     * Forwards its argument unchanged as a raw request.
     */
    public static void sendRaw(String clientId) {
        getInstance().forwardRaw(clientId);
    }

    public void sendRequest(Request2 request, @Nullable PushCallback callback) {
        if(!NApi.getIns().getConfig().ENABLE_GLOBAL_PUSH ){
            return;
        }
        // Before start or after stop there is no client and the request is dropped; this method
        // then never calls callback.
        if(pushClient != null) pushClient.sendRequest(request, callback);
     }

    public void forwardRaw(String rawRequest) {
        if(!NApi.getIns().getConfig().ENABLE_GLOBAL_PUSH){
            return;
        }
        if (pushClient != null) {
            pushClient.sendRaw(rawRequest);
        }
    }

    public void stop() {
        if (!NApi.getIns().getConfig().ENABLE_GLOBAL_PUSH) {
            return;
        }
        if (null != pushClient) {
            globalPush.unregister(pushClient);
            // Uses the same INIT_LG check as start to detach the log uploader.
            if (NApi.getIns().getConfig().INIT_LG) {
                pushClient.removeListener(logUploader);
            }
            pushClient.removeListener(logoutHandler);
            // Iterates the listeners under the same lock on this that start uses.
            synchronized (this) {
                for (UiCallback listener : listeners){
                    pushClient.removeListener(listener);
                }
            }
            pushClient.stop();
        }
        // Cleared even when it was already null, so after a stop with push enabled, start always
        // builds a new client.
        pushClient = null;
    }

    public void start() {
        if (!NApi.getIns().getConfig().ENABLE_GLOBAL_PUSH) {
            return;
        }
        ensurePushClient();
        if (null != pushClient) {
            // The client is started before any listener is attached.
            pushClient.start(new PushAuthConfig());
            globalPush.register(pushClient);
            if (NApi.getIns().getConfig().INIT_LG) {
                pushClient.addListener(logUploader);
            }
            pushClient.addListener(logoutHandler);
            synchronized (this) {
                for (UiCallback listener : listeners){
                    pushClient.addListener(listener);
                }
            }
        }
    }

}
