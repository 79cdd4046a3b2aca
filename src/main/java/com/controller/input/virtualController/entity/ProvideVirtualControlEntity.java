package com.controller.input.virtualController.entity;

/** A layout the player may choose (IGamePadService.getSupportMode): its mode and name. */
public class ProvideVirtualControlEntity {
    public final int mode;
    public final String name;

    public ProvideVirtualControlEntity(int mode, String name) {
        this.mode = mode;
        this.name = name;
    }

    @Override
    public String toString() {
        return mode + ":" + name;
    }
}
