package com.privilin.hmcp.beans;

/**
 * 游戏介绍图
 */
public class IntroImageInfo {
    public String url;
    public String md5;
    public int duration;
}
