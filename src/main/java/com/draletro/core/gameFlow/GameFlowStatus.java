package com.draletro.core.gameFlow;

/**
 * The behaviour of one GameFlowState: created and started when the flow enters the state, updated
 * on every tick, destroyed when it leaves. switchTo moves the flow on.
 */
public abstract class GameFlowStatus {
    public abstract void onCreate();

    public abstract void onStart();

    /** Called about every 100 ms with the tick count since the state was entered. */
    public abstract void onUpdate(long frameCount);

    public abstract void onDestroy();

    protected void switchTo(GameFlowState state) {
        GameFlowManager.getInstance().switchTo(state);
    }
}
