/*
 * Holds a user group's id and name, plus two icon strings that neither constructor sets, so they
 * stay null.
 */
package com.rennerel.mobileplatform.data.bbs;

public class UserGroup {
    public int id_;
    public String name_;
    public String icon_url;
    public String icon_;

    public UserGroup() {

    }

    public UserGroup(int id, String name) {
        id_ = id;
        name_ = name;
    }

}
