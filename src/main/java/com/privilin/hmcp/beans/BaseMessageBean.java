package com.privilin.hmcp.beans;

/**
 * 接入层消息的外壳：具体内容在 data 中，为一段 JSON 文本
 */
public class BaseMessageBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
