package com.controller.input.virtualController.entity;

import java.util.List;

/** One layout (mode) of the controller: its name and its controls. */
public class VirtualGroupEntity {
    public int mode;
    public String name;
    public List<VirtualViewEntity> keys;

    @Override
    public String toString() {
        return "layout{mode=" + mode + ", name=" + name + ", keys=" + keys + "}";
    }
}
