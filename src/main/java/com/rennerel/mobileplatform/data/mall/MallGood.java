/*
 * Base mall item holding an id, a name and a class string that subclasses set.
 */
package com.rennerel.mobileplatform.data.mall;

public class MallGood {
    public int id_;
    public String name_;
    public String good_class_;

    public MallGood() {
    }

    public MallGood(int id, String name) {
        id_ = id;
        name_ = name;
    }
}
