package com.draletro.core.gameFlow.status;

import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.PlayEvent;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.core.gameFlow.GameFlowState;
import com.draletro.core.gameFlow.GameFlowStatus;
import com.draletro.core.gameFlow.status.subGameStatus.UnionStatus;
import com.draletro.core.helper.APPListenerHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * Idle state that waits for a start-play request before moving to startGsmAndLs. Unless the app
 * gave the stream server's address (direct mode), the light-play service is asked for a server
 * first; a refusal goes to the app's error listener with the service's code and ends the session.
 */
public class PlayStartStatus extends GameFlowStatus {
    private UnionStatus unionStatus;

    @Override
    public void onUpdate(long frameCount) {
    }

    @Override
    public void onCreate() {
        // Pairs with the unregister call in onDestroy.
        EventBusHelper.getInstance().register(PlayEvent.class, this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        if (unionStatus != null) {
            unionStatus.cancel();
        }
        EventBusHelper.getInstance().unregister(PlayEvent.class, this);
    }

    @Subscribe
    public void onEvent(PlayEvent event) {
        // All other actions are ignored.
        if (event.action == PlayEvent.Action.STARTPLAY) {
            if (DataCenter2.getInstance().getDeviceData().isDirectMode()) {
                switchTo(GameFlowState.startGsmAndLs);
            } else {
                applyForServer();
            }
        }
    }

    private void applyForServer() {
        if (unionStatus != null) {
            unionStatus.cancel();
        }
        unionStatus = new UnionStatus();
        unionStatus.apply(new UnionStatus.ApplyListener() {
            @Override
            public void onApplied() {
                unionStatus = null;
                switchTo(GameFlowState.startGsmAndLs);
            }

            @Override
            public void onRefused(int code, String msg) {
                APPListenerHelper.getInstance().dispatchOnPlayErrorListener(code, 0, msg);
                GameFlowManager.getInstance().stop();
            }
        });
    }
}
