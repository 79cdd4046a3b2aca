package com.quavino.paas.api.request;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 初始化参数。The merchant signs remoteUid and signTimestampMS on its server; the client only
 * passes the signature on.
 */
public class InitRequest implements Serializable {
    /** 商户侧用户 id */
    public String remoteUid;
    /** 商户侧用户名 */
    public String remoteUserName;
    /** 商户编码 */
    public String merchantCode;
    /** 平台：mobile、tv、pc… */
    public String platform = "mobile";
    /** 服务域名，例如 n.cg.163.com；may also be a full base url such as http://127.0.0.1:8080 */
    public String domainName;
    /** 签名 */
    public String sign;
    /** 签名时间戳 ms */
    public long signTimestampMS;
    /** 调试模式：verbose logs */
    public boolean debug;

    @NonNull
    @Override
    public String toString() {
        return "InitRequest{remoteUid=" + remoteUid + ", merchantCode=" + merchantCode + ", platform=" + platform
                + ", domainName=" + domainName + ", signTimestampMS=" + signTimestampMS + ", debug=" + debug + "}";
    }
}
