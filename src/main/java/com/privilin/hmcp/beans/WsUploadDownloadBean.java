package com.privilin.hmcp.beans;

/**
 * 实例 websocket 上的上传、下载通知
 */
public class WsUploadDownloadBean {
    public String type;
    public String url;
}
