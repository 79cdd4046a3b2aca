package com.draletro.core.gameFlow.status;

import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.PlayEvent;
import com.draletro.core.gameFlow.GameFlowState;
import com.draletro.core.gameFlow.GameFlowStatus;

import org.greenrobot.eventbus.Subscribe;

/**
 * Idle state that waits for a start-play request before moving to startGsmAndLs.
 */
public class PlayStartStatus extends GameFlowStatus {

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
        EventBusHelper.getInstance().unregister(PlayEvent.class, this);
    }

    @Subscribe
    public void onEvent(PlayEvent event) {
        // All other actions are ignored.
        if (event.action == PlayEvent.Action.STARTPLAY) {
            switchTo(GameFlowState.startGsmAndLs);
        }
    }
}
