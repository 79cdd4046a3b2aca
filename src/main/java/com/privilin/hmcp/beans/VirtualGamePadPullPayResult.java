package com.privilin.hmcp.beans;

public class VirtualGamePadPullPayResult {
    public String code;
    public String msg;
}
