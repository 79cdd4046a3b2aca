package com.quavino.gaming.hex;

import org.webrtcncg.SdpObserver;
import org.webrtcncg.SessionDescription;

/** An SdpObserver that logs each outcome under the step's name; steps override what they need. */
class SdpObserverAdapter implements SdpObserver {
    private final String step;

    SdpObserverAdapter(String step) {
        this.step = step;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        SdkState.getDataSink().logEvent("RTCClient", step + " create success");
    }

    @Override
    public void onSetSuccess() {
        SdkState.getDataSink().logEvent("RTCClient", step + " set success");
    }

    @Override
    public void onCreateFailure(String error) {
        SdkState.getDataSink().logEvent("RTCClient", step + " create failure: " + error);
    }

    @Override
    public void onSetFailure(String error) {
        SdkState.getDataSink().logEvent("RTCClient", step + " set failure: " + error);
    }
}
