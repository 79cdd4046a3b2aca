package com.controller.input.virtualController.entity;

import java.util.List;

/** One control of a layout, as the layout JSON gives it: where it sits and what it sends. */
public class VirtualViewEntity {
    public int id;
    public boolean isHide;
    public KeyLayout keyLayout;
    public KeyData keyData;
    /** The sub-keys of a combination, scroll, menu or click-stick control. */
    public List<KeyData> childKeyData;

    /** Position and size in the layout's 667x375 base grid; a positive right/bottom wins over left/top. */
    public static class KeyLayout {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int width;
        public int height;
        public int fontSize;
    }

    /** What the control is (viewType), what it shows and which codes it sends (cmd). */
    public static class KeyData {
        public int viewType;
        public List<Integer> cmd;
        public String name;
        public String desc;
        /** Drawable names: normal background, pressed background, icon. */
        public String bgN;
        public String bgH;
        public String src;
        public int doubleClick;
        /** 0 press and release, 1 toggle on each tap. */
        public int pressMode;
        public int pressMoveAction;
    }

    @Override
    public String toString() {
        return "key{id=" + id + ", type=" + (keyData == null ? -1 : keyData.viewType) + ", hide=" + isHide + "}";
    }
}
