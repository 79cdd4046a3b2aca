/*
 * Keeps one process-wide hub that owns a PacketParserImpl and fans its callbacks out to any number
 * of registered ControlCallback listeners. The constructor installs a ListenerBroadcaster as the
 * parser's single listener, so parser events reach listeners only through the hub's list. Callers
 * get the parser through getDispatcher and register with addListener. reset drops every listener
 * and the instance, and the next getInstance builds a fresh hub with a new parser.
 */
package com.draletro.core.controlstreamer;

import com.draletro.play.utils.AppExecutors;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlStreamerHub {
    private PacketParserImpl dispatcher;
    /**
     * volatile, so the double-checked getInstance never hands out a hub before its constructor has
     * finished.
     */
    private static volatile ControlStreamerHub instance;
    /**
     * Copy-on-write, so listeners can be added or removed while a broadcast iterates; each loop
     * walks the snapshot taken when it began.
     */
    private final List<ControlCallback> listeners = new CopyOnWriteArrayList<>();


    private ControlStreamerHub() {
        dispatcher  = new PacketParserImpl();
        dispatcher.setListener(new ListenerBroadcaster());
    }

    public static ControlStreamerHub getInstance() {
        if (instance == null) {
            synchronized (ControlStreamerHub.class) {
                if (instance == null) {
                    instance = new ControlStreamerHub();
                }
            }
        }
        return instance;
    }

    public void addListener(ControlCallback listener) {
        listeners.add(listener);
    }

    public PacketParser getDispatcher() {
        return dispatcher;
    }

    public void removeListener(ControlCallback listener) {
        listeners.remove(listener);
    }


    /**
     * A hub or dispatcher obtained earlier keeps working, but its list is now empty, so its events
     * reach only listeners added to that old hub afterwards.
     */
    public void reset() {
        listeners.clear();
        instance = null;
    }

    /**
     * Inner, not static, so it reads the enclosing hub's listeners list.
     */
    public class ListenerBroadcaster extends ControlCallback {
        @Override
        public void onConnected() {
            for (ControlCallback listener : listeners) {
                listener.onConnected();
            }
        }

        @Override
        public void onCode(int code) {
            for (ControlCallback listener : listeners) {
                // Only onCode hops threads: one task is posted to the main thread per listener,
                // while every other event runs listeners on the caller's thread. A listener
                // removed after posting still gets its queued call.
                AppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCode(code);
                    }
                });
            }
        }

        @Override
        public void onDisconnected() {
            for (ControlCallback listener : listeners) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onClosed() {
            for (ControlCallback listener : listeners) {
                listener.onClosed();
            }
        }

        @Override
        public void onReadyRender() {
            for (ControlCallback listener : listeners) {
                listener.onReadyRender();
            }
        }

        @Override
        public void onReadyRender2() {
            for (ControlCallback listener : listeners) {
                listener.onReadyRender2();
            }
        }

        @Override
        public void onEndStream() {
            for (ControlCallback listener : listeners) {
                listener.onEndStream();
            }
        }

        @Override
        public void onScreenRotate(byte rotation) {
            for (ControlCallback listener : listeners) {
                listener.onScreenRotate(rotation);
            }
        }
    }
}
