/*
 * Lets callers observe network changes through one wrapper per callback. register wraps the
 * callback, passes the wrapper to NetworkMonitor and calls onChanged once straight away.
 * unregister passes a freshly built wrapper for the same callback.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.webrtcncg.NetworkChangeDetector;
import org.webrtcncg.NetworkMonitor;

public class NetworkChangeHelper {

    /**
     * 注册网络变更监听器
     */
    public static void register(@NonNull ChangeCallback callback) {
        ChangeObserver observer = new ChangeObserver(callback);
        // 先移除同一回调的监听器（按回调判等），避免重复注册
        NetworkMonitor.getInstance().b(observer);
        NetworkMonitor.getInstance().a(observer);
        // Runs once right away, before any change is reported.
        callback.onChanged();
    }

    public static void unregister(@NonNull ChangeCallback callback){
        NetworkMonitor.getInstance().b(new ChangeObserver(callback));
    }

    public interface ChangeCallback{
        /**
         * 网络出现变更时调用
         */
        void onChanged();
    }

    public static class ChangeObserver implements NetworkMonitor.NetworkObserver{
        private final ChangeCallback callback;

        private ChangeObserver(@NonNull ChangeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void a(NetworkChangeDetector.ConnectionType connectionType) {
            callback.onChanged();
        }

        /**
         * Wrappers are equal when their callbacks are, so the fresh wrapper built in unregister
         * matches the one built in register.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ChangeObserver){
                return callback.equals(((ChangeObserver) obj).callback);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return callback.hashCode();
        }
    }
}
