package com.privilin.hmcp.beans;

/**
 * 切换流类型请求的结果：apkType 为文本，addressInfo 为新流的地址
 */
public class GetSwitchStreamTypeResult {
    public String apkType;
    public PlayStreamPayloadData addressInfo;
}
