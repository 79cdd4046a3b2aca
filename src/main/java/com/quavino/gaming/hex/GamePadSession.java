/*
 * Builds an on-screen key overlay inside a container: a root layer holding three full-size layers
 * for gamepad keys, remote-stick keys and mouse keys, with later-added layers drawn on top. attach
 * must run first, because it stores the size, profile and container that addKeys reads and creates
 * the layers. Key positions come from InputProfileConfig as percentages of that size, and the
 * container's input delegate creates the keys. setLayerVisibility and applyMouseMode pick the
 * visible layer. An orientation change clears all three layers and rebuilds them at the
 * container's new size.
 */
package com.quavino.gaming.hex;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.data.MobileKeyData;
import com.quavino.gaming.api.handler.IMobileInputHandler;
import com.quavino.gaming.core.MobileInputHandlerImpl;
import com.tymoving.rtc.R;

public class GamePadSession {
    @Nullable
    private FrameLayout rootLayer = null;

    private FrameLayout mouseLayer = null;
    private FrameLayout gamepadLayer = null;
    private FrameLayout remoteStickLayer = null;
    private Point screenSize;
    private InputProfileConfig config;
    private View container;
    /**
     * Starts at 2, so an orientation event carrying 2 before any other change is ignored.
     */
    private int lastOrientation = 2;

    /**
     * orientationChanged is only handed to the area-move config when it computes its key points.
     */
    private void addKeys(boolean orientationChanged) {
        // Before attach these are null and no key is created.
        if (null == config || null == screenSize || null == container) {
            return;
        }

        IMobileInputHandler.IInputDelegate delegate = MobileInputHandlerImpl.getDelegate(container);
        // Without an input delegate on the container no key is created at all.
        if (delegate == null) return;
        if (null != config.getKeyMapping()) {
            for (String k : config.getKeyMapping().keySet()) {
                Logger.infoTagged("DisplayHandler","mapping key:" + k);
                PositionedCommand mapping = (PositionedCommand) config.getKeyMapping().get(k);
                // Only visible "gamepad" mappings with command "Tap" (exact case) become keys on
                // the gamepad layer; all others are skipped.
                if (mapping == null || !"gamepad".equals(mapping.getType()) || !"Tap".equals(mapping.getCmd())) {
                    continue;
                }


                if(!mapping.isShow()){

                    Logger.infoTagged("DisplayHandler","mapping key: " + k + "not show");
                    continue;
                }
                // The key is created inside the arguments of this log call, so removing the call
                // would also drop the key. Position is a percentage of screen size: x 50 on a
                // 1920-wide screen gives 960.
                Logger.info("DisplayHandler","add key to screen",
                        mapping.getType(), mapping.getCmd(),
                        delegate.createKey(new MobileKeyData(KeyUtils.buttonNameToLabel(k),
                                new PointF(mapping.getX() * screenSize.x / 100f, mapping.getY() * screenSize.y / 100f),
                                gamepadLayer,"game_pad_key"))
                );
            }
        }

        // With area move enabled, the remote-stick mapping is ignored and keys go at the area
        // config's points, used as pixels rather than percentages. Each created view is stored
        // back against its point.
        if(config.getAreaMoveEnable()){
            if(config.getAreaMoveConfig() != null){
                for(Point areaPoint : config.getAreaMoveConfig().getAreaKeyPoint(screenSize,orientationChanged)){
                    View v  = delegate.createKey(new MobileKeyData("", new PointF(areaPoint.x * 1f, areaPoint.y * 1f), remoteStickLayer,"remote_stick_area_move_key"));
                    Logger.infoTagged("DisplayHandler","add remote stick key to screen");
                    config.getAreaMoveConfig().setAreaKeyViewMap(areaPoint,v);
                }
            }
        }else{
            if (null != config.getRemoteStickKeyMapping()) {
                for (String k : config.getRemoteStickKeyMapping().keySet()) {

                    // This mapping is not placed as a stick key; it goes on the mouse layer at the
                    // long-tap point below.
                    if("button_ok_in_mouse".equals(k)){
                        continue;
                    }
                    PositionedCommand mapping = (PositionedCommand) config.getRemoteStickKeyMapping().get(k);
                    // Tap and DoubleTap match regardless of case; the command picks the single- or
                    // double-tap key style.
                    if (mapping == null || (!"Tap".equalsIgnoreCase(mapping.getCmd()) && !"DoubleTap".equalsIgnoreCase(mapping.getCmd()))) {
                        continue;
                    }
                    Logger.infoTagged("DisplayHandler","mapping key:" + k);

                    if(!mapping.isShow()){
                        Logger.infoTagged("DisplayHandler","mapping key: " + k + "not show");
                        continue;
                    }

                    Logger.info("DisplayHandler","add remote stick key to screen",mapping.getCmd(),
                            delegate.createKey(new MobileKeyData(KeyUtils.buttonNameToLabel(k),
                                    new PointF(mapping.getX() * screenSize.x / 100f, mapping.getY() * screenSize.y / 100f),
                                    remoteStickLayer,"Tap".equalsIgnoreCase(mapping.getCmd())?"remote_stick_single_tap_key":"remote_stick_double_tap_key")));
                }
            }
        }

        // The long-tap point also holds percentages, scaled like the mapping positions.
        if (null != config.getLongTapKeyPoint()) {
            Logger.infoTagged("DisplayHandler","add special mouse key");
            delegate.createKey(new MobileKeyData(KeyUtils.buttonNameToLabel("button_ok_in_mouse"),
                    new PointF(config.getLongTapKeyPoint().x * screenSize.x / 100f, config.getLongTapKeyPoint().y * screenSize.y / 100f),
                    mouseLayer,"mouse_key"));
        }
    }

    /**
     * Always adds the root layer to container, filling it (-1 is MATCH_PARENT). configSize becomes
     * the size key positions scale against until an orientation change replaces it.
     */
    public FrameLayout attach(@NonNull Point configSize, @Nullable InputProfileConfig config, FrameLayout container) {
        this.screenSize = configSize;
        this.config = config;
        this.container = container;
        IMobileInputHandler.IInputDelegate handler = MobileInputHandlerImpl.getDelegate(container);
        rootLayer = new FrameLayout(container.getContext());



        rootLayer.setBackgroundResource(R.drawable.ncg_gaming_hardware_bg);
        container.addView(rootLayer, new FrameLayout.LayoutParams(-1, -1));

        // With no profile or delegate only the root exists; the layer methods then find null
        // layers and do nothing.
        if (null == config || handler == null) {
            return rootLayer;
        }
        gamepadLayer = new FrameLayout(container.getContext());

        gamepadLayer.setBackgroundResource(R.drawable.ncg_gaming_hardware_bg);
        rootLayer.addView(gamepadLayer, new FrameLayout.LayoutParams(-1, -1));
        remoteStickLayer = new FrameLayout(container.getContext());

        remoteStickLayer.setBackgroundResource(R.drawable.ncg_gaming_hardware_bg);
        rootLayer.addView(remoteStickLayer, new FrameLayout.LayoutParams(-1, -1));
        mouseLayer = new FrameLayout(container.getContext());

        mouseLayer.setBackgroundResource(R.drawable.ncg_gaming_hardware_bg);
        rootLayer.addView(mouseLayer, new FrameLayout.LayoutParams(-1, -1));

        // Keys are built while the layers exist, but all three are then hidden until a mode is
        // chosen.
        addKeys(false);
        gamepadLayer.setVisibility(View.INVISIBLE);
        remoteStickLayer.setVisibility(View.INVISIBLE);
        mouseLayer.setVisibility(View.INVISIBLE);

        return rootLayer;
    }

    /**
     * GONE on the root hides all layers while keeping each layer's own visibility for show.
     */
    public void hide() {
        if (null != rootLayer) {
            rootLayer.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (null != rootLayer) {
            rootLayer.setVisibility(View.VISIBLE);
        }
    }

    // 1 显示手柄按键层，7 显示遥控摇杆按键层
    public void setLayerVisibility(int layerId) {
        // Ids 20, 21 and 22 hide both key layers; any id other than 1, 7 and these leaves them as
        // they are.
        if (null != gamepadLayer) {
            switch (layerId) {
                case 1:
                    gamepadLayer.setVisibility(View.VISIBLE);
                    break;
                case 7:
                case 20:
                case 21:
                case 22:
                    gamepadLayer.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        if (null != remoteStickLayer) {
            switch (layerId) {
                case 7:
                    remoteStickLayer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 20:
                case 21:
                case 22:
                    remoteStickLayer.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // Any id hides the mouse layer.
        if (null != mouseLayer) {
            mouseLayer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears rootLayer, so later show and hide do nothing.
     */
    public void detach(FrameLayout container) {
        if (null != rootLayer) {
            rootLayer.removeAllViews();
            if (null != container) {
                container.removeView(rootLayer);
            }
            rootLayer = null;
        }
    }

    public void onOrientationChanged(@NonNull OrientationHandler.OrientationEvent event) {
        if (null == container || null == screenSize || lastOrientation == event.orientation) {
            return;
        }
        // Recorded before the posted work runs, so if that work bails out the same orientation is
        // not retried.
        lastOrientation = event.orientation;

        // Posted to the container's message queue, so the size is read later than the event
        // itself. A zero size on either side skips the rebuild.
        container.post(() -> {
            if (container.getWidth() <= 0 || container.getHeight() <= 0) {
                return;
            }
            if (screenSize.x <= 0 || screenSize.y <= 0) {
                return;
            }
            // From here positions scale against the container's measured size rather than the size
            // given to attach.
            screenSize = new Point(container.getWidth(), container.getHeight());
            Logger.infoTagged("DisplayHandler","layout change, adjust key view position");
            if (null == gamepadLayer || null == remoteStickLayer || null == mouseLayer) {
                return;
            }
            // Old keys are removed from all three layers before addKeys recreates them, so none
            // appear twice.
            gamepadLayer.removeAllViews();
            remoteStickLayer.removeAllViews();
            mouseLayer.removeAllViews();
            addKeys(true);
        });
    }


    /**
     * Both key layers are hidden in either mode; only the mouse layer follows the flag.
     */
    public void applyMouseMode(boolean mouseMode) {
        if (null != gamepadLayer) {
            gamepadLayer.setVisibility(View.INVISIBLE);
        }
        if (null != remoteStickLayer) {
            remoteStickLayer.setVisibility(View.INVISIBLE);
        }
        if (null != mouseLayer) {
            mouseLayer.setVisibility(mouseMode ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
