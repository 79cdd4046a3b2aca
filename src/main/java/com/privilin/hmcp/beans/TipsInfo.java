package com.privilin.hmcp.beans;

/**
 * 排队时展示的提示
 */
public class TipsInfo {
    public String tip;
    public int duration;
}
