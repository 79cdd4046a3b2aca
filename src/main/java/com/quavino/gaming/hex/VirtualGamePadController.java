/*
 * Shows, hides and routes input to an on-screen game pad whose layout comes from a key mapping
 * fetched per game code. onStateChanged turns state 0 into deactivation and the listed types into
 * activation. Activation reuses the loaded pad when the game code matches; otherwise it fetches a
 * mapping and rebuilds the pad inside the parent. gameCode records which game the current pad was
 * built for, and detach clears it so the next activation fetches again. Key and touch events reach
 * the pad view only while active and once a view exists.
 */
package com.quavino.gaming.hex;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.core.MobileInputView;

public class VirtualGamePadController {
    @Nullable private GamePadView2 gamePadView = null;
    private final GamePadSession gamePadState=new GamePadSession();
    /**
     * Set on activation before any mapping arrives and cleared on deactivation; both dispatch
     * methods check it.
     */
    private boolean active;
    @Nullable private String gameCode=null;
    private boolean objectDetectSent = false;
    @Nullable private InputProfileConfig mapping = null;

    /**
     * Prefers the screen size of the current stream resolution; otherwise falls back to the
     * parent's current size, which is zero before layout.
     */
    private Point computeViewSize(FrameLayout parent, GameSession gameRuntime) {
        ResolutionHandler.Resolution resolution = gameRuntime.getResolutionTracker().getResolution();
        if (resolution != null && resolution.getScreenSize() != null) {
            return resolution.getScreenSize();
        } else {
            return new Point(parent.getWidth(), parent.getHeight());
        }
    }

    private void deactivate() {
        active = false;
        gamePadState.hide();
    }

    private void activate(@NonNull FrameLayout parent, GameSession gameRuntime, ViewState state) {
        active = true;
        // With no current config, the code is empty and that empty code is sent to the mapping
        // fetch.
        String currentGameCode = gameRuntime.getCurrentConfig() != null ? gameRuntime.getCurrentConfig().gameCode : "";
        if (gameCode != null && gameCode.equals(currentGameCode)) {
            gamePadState.show();
            applyState(state);
        } else {
            fetchMapping(currentGameCode, AppUtils3.getAspectRatio(gameRuntime.getCurrentConfig(), parent), new MappingListener() {
                @Override
                public void onMapping(InputProfileConfig mapping) {
                    VirtualGamePadController.this.mapping = mapping;
                    Point screenSize = computeViewSize(parent, gameRuntime);
                    // gameCode is set only here, so each activation before a mapping arrives
                    // starts another fetch.
                    gameCode = currentGameCode;
                    // The previous view and layout are dropped before the new layout is attached.
                    if (gamePadView != null) gamePadView.release();
                    gamePadState.detach(parent);
                    FrameLayout gamePadLayout = gamePadState.attach(screenSize, mapping, parent);
                    gamePadView = new GamePadView2(screenSize, gamePadLayout);
                    gamePadView.setMapping(mapping);
                    gamePadState.show();
                    applyState(state);
                }
            }, true);
        }
    }

    private void applyState(ViewState state) {
        // Type 2 uses value to show or hide; any other type is passed on as a layer visibility.
        if (state.type == 2) {
            if (state.value) gamePadState.show(); else gamePadState.hide();
        } else {
            gamePadState.setLayerVisibility(state.type);
        }
        if (gamePadView != null) {
            gamePadView.setState(state.type);
        }
    }

    /**
     * Only the first profile's mapping is used, and an empty list or null mapping ends silently.
     * On error, fetchOther true allows one retry with the same arguments; the retry passes false,
     * so it stops there.
     */
    private void fetchMapping(String currentGameCode, String aspectRatio, MappingListener mappingListener, boolean fetchOther) {
        ApiManager.getInstance().<KeyMappingProfileList>getKeyMappings(currentGameCode, aspectRatio, KeyMappingProfileList.class, list -> {
            if (list.isEmpty()) return;
            InputProfileConfig config = list.get(0).getMMapping();
            if (config == null) return;

            mappingListener.onMapping(config);
        }, (status, errorMsg, throwable) -> {
            if (fetchOther) {
                fetchMapping(currentGameCode, aspectRatio, mappingListener, false);
            }
        });
    }

    public void detach(@NonNull FrameLayout parent) {
        if (gamePadView != null) {
            gamePadView.release();
            gamePadView = null;
        }
        // Clearing gameCode forces a fresh mapping fetch on the next activation.
        gameCode = null;
        gamePadState.detach(parent);
        gamePadState.hide();
    }

    public void applyAction(OrientationHandler.OrientationEvent action) {
        gamePadState.onOrientationChanged(action);
        if (gamePadView != null) {
            gamePadView.setOrientation(action);
        }
        gamePadState.onOrientationChanged(action);
    }
    public void checkObjectDetect(GameSession gameRuntime) {
        Logger.infoTagged("MobileVirtualGamePadView", "check object detect status");
        // Sends the object-detection config at most once per controller, and only after a mapping
        // with it enabled has been loaded.
        if (!objectDetectSent && mapping!=null) {
            Logger.info("MobileVirtualGamePadView", "config ", mapping.getObjectDetectEnabled(), mapping.getObjectDetectConfig() != null);
            if (mapping.getObjectDetectEnabled() && mapping.getObjectDetectConfig() != null) {
                objectDetectSent = true;
                gameRuntime.sendInput(30, 1, JsonParser.toJson(mapping.getObjectDetectConfig()));
            }
        }
    }

    public void onStateChanged(ViewState state, GameSession runtime, MobileInputView view) {
        // State 0 hides the game pad, the other listed states show it; anything else is ignored.
        switch (state.type) {
            case 0:
                deactivate();
                break;
            case 1:
            case 2:
            case 7:
            case 20:
            case 21:
            case 22:
                // view serves as the FrameLayout parent for the pad.
                activate(view, runtime, state);
                break;
        }
    }

    /**
     * Returns false without consuming the event when inactive, when given null, or before a pad
     * view exists.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!active) {
            return false;
        }

        if (event == null) return false;

        if (gamePadView != null) {
            return gamePadView.dispatchKeyEvent(event);
        }

        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!active) {
            return false;
        }

        if (event == null) return false;

        if (gamePadView != null) {
            return gamePadView.dispatchTouchEvent(event);
        }
        return false;
    }

    public void pause() {
        if (gamePadView != null) {
            gamePadView.pause();
        }
    }

    public void resume() {
        if (gamePadView != null) {
            gamePadView.resume();
        }
    }

    public interface MappingListener {
        void onMapping(InputProfileConfig mapping);
    }

    /**
     * type selects the activation or layer case; value matters only for type 2.
     */
    public static class ViewState {
        final int type;
        boolean value;

        public ViewState(int type, boolean value) {
            this.type = type;
            this.value = value;
        }
    }
}
