package com.draletro.core.gameFlow.status.subGameStatus;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.AppData;
import com.draletro.core.datacenter.DataCenter2;

/**
 * Chooses the stream type of the start: setting the listener asks for the first LS connection;
 * a change request switches between the RTC adapter (1) and the LS stream (2) and asks again.
 */
public class ChangeStreamStatus {
    private static final String TAG = "ChangeStreamStatus";

    public interface ChangeStreamListener {
        void onStreamTypeChanged();

        void onReqLsConnect();
    }

    private ChangeStreamListener listener;

    public void setListener(ChangeStreamListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onReqLsConnect();
        }
    }

    public void reqChangeStreamType() {
        AppData appData = DataCenter2.getInstance().getAppData();
        int next = appData.getStreamProtocol() == 1 ? 2 : 1;
        VIULogger.water(VIULogger.LEVEL_API, TAG, "change stream type to " + next);
        appData.setStreamProtocol(next);
        ChangeStreamListener l = listener;
        if (l != null) {
            l.onStreamTypeChanged();
            l.onReqLsConnect();
        }
    }

    public void release() {
        listener = null;
    }
}
