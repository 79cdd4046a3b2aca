package com.privilin.hmcp.beans;

/**
 * 获取控制权的结果
 */
public class ContronResult {
    public boolean success;
    public String msg;
    public String pkgName;
}
