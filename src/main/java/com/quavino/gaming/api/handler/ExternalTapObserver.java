package com.quavino.gaming.api.handler;

import android.view.KeyEvent;

/**
 * Single and double taps of one key, from key events the app passes in.
 */
public interface ExternalTapObserver {

    interface Observer {
        /**
         * @return true when the event is of the watched key and was consumed
         */
        boolean exec(KeyEvent event);
    }

    interface ObserverCallback {
        void onTap(int keyCode);

        void onDoubleClick(int keyCode);

        void onPress(KeyEvent event);
    }
}
