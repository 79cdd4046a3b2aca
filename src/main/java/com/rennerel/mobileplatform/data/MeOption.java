/*
 * Holds one menu entry: an identifier name, main and secondary title text, and two integer
 * resource ids for its icon and background.
 */
package com.rennerel.mobileplatform.data;

public class MeOption {
    public String name_;
    public String title_;
    public String sec_title_;
    public int icon_id_;
    public int bg_drawable_id_;

    public MeOption() {
    }

    public MeOption(String name, String title, String sec_title, int icon_id, int bg_drawable_id) {
        name_ = name;
        title_ = title;
        sec_title_ = sec_title;
        icon_id_ = icon_id;
        bg_drawable_id_ = bg_drawable_id;
    }
}
