package com.privilin.hmcp.beans;

/**
 * 上报数据的基类，带数据版本号
 */
public class ReportEventDataVer {
    public String ver = "1";
}
