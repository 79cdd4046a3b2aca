package com.quavino.gaming.api.handler;

import androidx.annotation.Nullable;

/**
 * Watches for a user who stops playing.
 */
public interface IIdleHandler {

    interface IdleListener {
        /**
         * @param quit      idle time in ms after which the game quits
         * @param tips      idle time in ms after which a warning is shown
         * @param startTime uptime in ms when the user was last active
         */
        void onIdleCheck(long quit, long tips, long startTime);
    }

    void setIdleLister(@Nullable IdleListener listener);
}
