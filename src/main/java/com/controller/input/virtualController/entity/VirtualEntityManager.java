package com.controller.input.virtualController.entity;

import com.draletro.core.api.APIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the controller layouts for the running game: the server config, the layout chosen
 * (virtual type; -1 local, -2 hidden), the player's edit slot per mode and the mouse settings.
 */
public class VirtualEntityManager {
    private static final String TAG = "VirtualEntityManager";
    public static volatile VirtualEntityManager sVirtualEntityManager;

    private VirtualAllEntity virtualAllEntity;
    private VirtualGroupEntity defaultJsonEntity;
    private int virtualType = -1;
    private final Map<Integer, Integer> editIndex = new HashMap<>();
    private boolean mouseEnable;
    public int mouseMode;
    private int gameMouseSensitivity = 50;
    private boolean displayDesc;
    private int leftId = Integer.MIN_VALUE;
    private int rightId = Integer.MIN_VALUE;

    public static VirtualEntityManager getInstance() {
        if (sVirtualEntityManager == null) {
            synchronized (VirtualEntityManager.class) {
                if (sVirtualEntityManager == null) {
                    sVirtualEntityManager = new VirtualEntityManager();
                }
            }
        }
        return sVirtualEntityManager;
    }

    public VirtualAllEntity getVirtualAllEntity() {
        return virtualAllEntity;
    }

    public void setVirtualAllEntity(VirtualAllEntity entity) {
        this.virtualAllEntity = entity;
    }

    public void setDefaultJsonEntity(VirtualGroupEntity entity) {
        this.defaultJsonEntity = entity;
    }

    public VirtualGroupEntity getDefaultJsonEntity() {
        return defaultJsonEntity;
    }

    /** The game the layouts are for. */
    public int getGid() {
        return APIFactory.getIGamePadBridgeService().getGid();
    }

    /** The player's current edit slot of a mode; 0 until one is chosen. */
    public int getCurEditIndex(int mode) {
        Integer index = editIndex.get(mode);
        return index == null ? 0 : index;
    }

    public void setCurEditIndex(int mode, int index) {
        editIndex.put(mode, index);
    }

    public void setVirtualType(int mode) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setVirtualType: " + mode);
        this.virtualType = mode;
    }

    public int getVirtualType() {
        return virtualType;
    }

    /** Back to the server's default layout, or the local one when there is no server config. */
    public void setDefaultMode() {
        setVirtualType(virtualAllEntity != null ? virtualAllEntity.default_mode : -1);
    }

    /** The layouts on offer: the server's, or the local one alone. */
    public List<ProvideVirtualControlEntity> getSupportMode() {
        List<ProvideVirtualControlEntity> out = new ArrayList<>();
        if (virtualAllEntity != null && virtualAllEntity.controller_list != null) {
            for (VirtualGroupEntity g : virtualAllEntity.controller_list) {
                out.add(new ProvideVirtualControlEntity(g.mode, g.name));
            }
        } else {
            out.add(new ProvideVirtualControlEntity(-1, defaultJsonEntity != null ? defaultJsonEntity.name : "local"));
        }
        return out;
    }

    public ProvideVirtualControlEntity getCurrentVirtualType() {
        for (ProvideVirtualControlEntity e : getSupportMode()) {
            if (e.mode == virtualType) {
                return e;
            }
        }
        return null;
    }

    public boolean isMouseEnable() {
        return mouseEnable;
    }

    public void setMouseEnable(boolean mouseEnable) {
        this.mouseEnable = mouseEnable;
    }

    public int getMouseMode() {
        return mouseMode;
    }

    public void setMouseMode(int mouseMode) {
        this.mouseMode = mouseMode;
    }

    public int getGame_mouse_sensitivity() {
        return gameMouseSensitivity;
    }

    public void setGame_mouse_sensitivity(int sensitivity) {
        this.gameMouseSensitivity = sensitivity;
    }

    public boolean isDisplayDesc() {
        return displayDesc;
    }

    public void setDisplayDesc(boolean displayDesc) {
        this.displayDesc = displayDesc;
    }

    /** Ids of the left/right stick controls a physical joystick config replaces (hidden). */
    public int getLeftId() {
        return leftId;
    }

    public int getRightId() {
        return rightId;
    }

    public void setJoystickIds(int leftId, int rightId) {
        this.leftId = leftId;
        this.rightId = rightId;
    }

    public static void release() {
        sVirtualEntityManager = null;
    }
}
