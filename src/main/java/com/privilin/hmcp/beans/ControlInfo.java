package com.privilin.hmcp.beans;

/**
 * 被授予控制权的用户
 */
public class ControlInfo {
    public String cid;
    public String uid;
    public int position;
}
