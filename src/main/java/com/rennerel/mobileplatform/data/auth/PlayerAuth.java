/*
 * Holds an id, two integers and a string as package-private fields, set only through the
 * four-argument constructor.
 */
package com.rennerel.mobileplatform.data.auth;

public class PlayerAuth {
    int id_;
    int val1_;
    int val2_;
    String val_str;

    public PlayerAuth() {
    }

    public PlayerAuth(int id, int val1, int val2, String val_str) {
        id_ = id;
        val1_ = val1;
        val2_ = val2;
        this.val_str = val_str;
    }
}
