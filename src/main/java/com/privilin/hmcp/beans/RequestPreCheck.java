package com.privilin.hmcp.beans;

/**
 * 请求前的检查结果
 */
public class RequestPreCheck {
    public boolean requestAllow;
    public String msg;

    public RequestPreCheck(boolean requestAllow, String msg) {
        this.requestAllow = requestAllow;
        this.msg = msg;
    }
}
