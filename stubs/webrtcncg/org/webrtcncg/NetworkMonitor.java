// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {
    public interface NetworkObserver {
        /** onConnectionTypeChanged */
        void a(NetworkChangeDetector.ConnectionType connectionType);
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final List<NetworkObserver> observers = new ArrayList<>();

    public static NetworkMonitor getInstance() { return INSTANCE; }

    /** addObserver */
    public synchronized void a(NetworkObserver observer) { observers.add(observer); }

    /** removeObserver */
    public synchronized void b(NetworkObserver observer) { observers.remove(observer); }

    /** tells every observer of a new connection type */
    public void a(NetworkChangeDetector.ConnectionType type) {
        List<NetworkObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (NetworkObserver o : copy) {
            o.a(type);
        }
    }
}
