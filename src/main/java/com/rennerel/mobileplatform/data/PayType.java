/*
 * Holds one payment method as an icon id, a key string and a display name, all set together by the
 * constructor.
 */
package com.rennerel.mobileplatform.data;

public class PayType {
    /**
     * 图标
     */
    public int _icon;

    public String _key;

    /**
     * 名称
     */
    public String _name;

    /**
     * 支付类型
     */
    public PayType(int icon, String key, String name) {
        _icon = icon;
        _key = key;
        _name = name;
    }
}
