package com.controller.input.virtualController.entity;

import java.util.List;

/** The server's controller config of a game: its layouts, the default one and the mouse defaults. */
public class VirtualAllEntity {
    public int gid;
    public int default_mode;
    public int default_mouse_enable;
    public int default_mouse_mode;
    public int game_mouse_sensitivity;
    public List<VirtualGroupEntity> controller_list;
}
