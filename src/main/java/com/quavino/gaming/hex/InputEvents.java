package com.quavino.gaming.hex;

/** Input-mode events posted on MainThreadScopes.globalScope. */
public final class InputEvents {

    private InputEvents() {
    }

    public static final class MouseDrawChange {
        /** true: the cloud draws the cursor, so the local one hides. */
        public final boolean serverDraw;

        public MouseDrawChange(boolean serverDraw) {
            this.serverDraw = serverDraw;
        }
    }

    public static final class TouchModeChange {
        public final boolean touchAsMouse;

        public TouchModeChange(boolean touchAsMouse) {
            this.touchAsMouse = touchAsMouse;
        }
    }

    public static final class VirtualPadChange {
        public final boolean enabled;

        public VirtualPadChange(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
