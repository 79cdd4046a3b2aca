/*
 * Holds one VIP benefit row: title, secondary title and an icon resource id, set together by the
 * three-argument constructor.
 */
package com.rennerel.mobileplatform.data;

public class VipItem {
    public String title_;
    public String sec_title_;
    public int icon_id_;

    public VipItem() {
    }

    public VipItem(String title, String sec_title, int icon_id) {
        title_ = title;
        sec_title_ = sec_title;
        icon_id_ = icon_id;
    }
}
