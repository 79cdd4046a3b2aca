// Stand-in for the OkSocket TCP client library (com.xuhao.didi; not served by any registry): only the members the app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the heartbeat frame: every period after pulse(), and once at once on trigger(). feed() marks
 * a heartbeat answered; after LOSE_TIMES unanswered ones the connection is dropped.
 */
public class PulseManager {
    private final IConnectionManager manager;
    private final long period;
    private IPulseSendable sendable;
    private Timer timer;
    private static final int LOSE_TIMES = 5;
    private int lost;

    PulseManager(IConnectionManager manager, long period) {
        this.manager = manager;
        this.period = period;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        dead();
        timer = new Timer("oksocket-pulse", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() { trigger(); }
        }, period, period);
    }

    public void trigger() {
        IPulseSendable s = sendable;
        if (s == null || !manager.isConnect()) return;
        if (++lost > LOSE_TIMES) {
            lost = 0;
            manager.disconnect();
            return;
        }
        manager.send(s);
    }

    public void feed() {
        lost = 0;
    }

    public synchronized void dead() {
        if (timer != null) timer.cancel();
        timer = null;
    }
}
