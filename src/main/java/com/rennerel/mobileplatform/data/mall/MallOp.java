/*
 * Holds an option's id, name and key; toString returns the name, so the option displays as its
 * name.
 */
package com.rennerel.mobileplatform.data.mall;

public class MallOp {

    public int id_;
    public String name_;
    public String key_;

    public MallOp() {
    }

    public MallOp(int id, String name) {
        id_ = id;
        name_ = name;
    }

    public String toString() {
        return name_;
    }

}
