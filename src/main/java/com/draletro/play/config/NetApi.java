/*
 * Builds the URLs, host and port parts, signing parameters and on/off switches the client uses to
 * reach its scheduling ("union") service and its report and log endpoints. A lazily created
 * singleton keeps host state that callers set: a debug union address, a configured union URL with
 * its https flag, a plain union host, union ip and port, an API host and spare addresses. Union
 * URL getters resolve the host through getUnionHost and prepend a scheme only when the host lacks
 * one. Everything else is read on each call from DataCenter2's AppData and from CloudConfigCenter,
 * so results follow whatever those hold at call time.
 */
package com.draletro.play.config;

import android.text.TextUtils;

import com.draletro.core.cloudconfigcenter.CloudConfigCenter;
import com.draletro.core.cloudconfigcenter.entity.CloudJsonEntity;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.AppData;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.entity.AreaAccessInfo;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.play.compatible.CompatibleManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Setters take effect on the next getter call. The fields are the only state, and no derived URL
 * is cached.
 */
public class NetApi {

    private static NetApi instance;
    private String unionHost;
    private String apiHost;
    private String unionIp;
    private int unionPort;
    public String authUrl = "http://auth-api.vendor.example/auth";

    public String reportPath = "/v1/client/report";
    private String debugUnionUrl;
    private String unionUrl;
    /**
     * Chooses the scheme added by scheme(). setUnionUrl sets it and setDebugUnionUrl clears it.
     */
    private boolean unionUrlHttps;

    /**
     * service v3测速备用地址，服务下发
     */
    private List<AreaAccessInfo.BodyBean.AccessInfoBean.SpareAddressBean> spareAddresses;

    /**
     * Used by getHost and getPort only when apiHost is null or empty.
     */
    private String defaultHost = "10.86.0.109:28084";

    /**
     * Returned only from getOperatorUnionHost, and only when isOperatorApp is true.
     */
    private String defaultUnionHost = "union-cv6-zj.partner.example";

    /**
     * The first call creates the instance under the class lock. The second null check stops two
     * threads that both saw null from each creating an instance.
     */
    public static NetApi getInstance() {
        if (instance == null) {
            synchronized (NetApi.class) {
                if (instance == null) {
                    instance = new NetApi();
                }
            }
        }
        return instance;
    }

    /**
     * Priority is the debug address, then the configured union URL, then the plain host, then "".
     * The result is never null, so callers can call startsWith on it. Passing null to
     * setDebugUnionUrl restores the fallback.
     */
    private String getUnionHost() {
        if (debugUnionUrl != null) {
            return debugUnionUrl;
        }
        if (unionUrl == null) {
            return unionHost == null ? "" : unionHost;
        }
        return unionUrl;
    }

    /**
     * 服务版本是否是service v3
     *
     * @return true, service v3
     */
    public boolean isServiceV3() {
        // True for both v31 and v32, whereas isServiceV32 accepts only v32.
        AppData.ProtocolVersion protocolVersion = DataCenter2.getInstance().getAppData().protocolVersion;
        return protocolVersion == AppData.ProtocolVersion.v31 ||
                protocolVersion == AppData.ProtocolVersion.v32;
    }

    /**
     * Each app-type check looks for a fixed marker anywhere in AppData.appId, so any longer id
     * containing it also matches. The id is re-read on every call.
     */
    public boolean isGamePublisherApp() {
        String appId = DataCenter2.getInstance().getAppData().appId;
        return appId.contains("netease");
    }

    public boolean isFirstPartyApp() {
        String appId = DataCenter2.getInstance().getAppData().appId;
        return appId.contains("vrviu");
    }

    public void reset() {
        // Clears only the static reference. The next getInstance builds an object with every field
        // at its initial value, while references already held keep the old state.
        instance = null;
    }

    public void setUnionPort(int unionPort) {
        this.unionPort = unionPort;
    }

    public void setUnionIp(String unionIp) {
        this.unionIp = unionIp;
    }

    /**
     * 测试环境设置 key-测试host地址，ip-联调地址
     *
     * @param ip  ip
     * @param key apihost
     */
    public void setHost(String key, String ip) {
        VIULogger.water(9,
                "NetApi", "API-> setHost,key:" + key + ",ip:" + ip);
        // The debug address goes in first, which also turns https off; then the API host is set.
        setDebugUnionUrl(ip);
        setApiHost(key);
    }

    /**
     * 设置联调地址
     *
     * @param url  联调地址
     * @param isHttps true表示https
     */
    public void setUnionUrl(String url, boolean isHttps) {
        VIULogger.water(9,
                "NetApi", "API-> setUnionUrl: unionUrl = " + url + ", unionUrlHttps = " + isHttps);
        unionUrl = url;
        unionUrlHttps = isHttps;
    }

    /**
     * 设置备用地址 如果有的话
     *
     * @param spareAddressBeans 备用地址
     */
    public void setSpareAddresses(List<AreaAccessInfo.BodyBean.AccessInfoBean.SpareAddressBean>
                                          spareAddressBeans) {
        this.spareAddresses = spareAddressBeans;
    }

    public String getUnionIp() {
        return unionIp;
    }

    public void setUnionHost(String host) {
        unionHost = host;
    }

    public String getUnionApplyUrl() {
        AppData.ProtocolVersion protocolVersion = DataCenter2.getInstance().getAppData().protocolVersion;
        if (protocolVersion == AppData.ProtocolVersion.v31 ||
                protocolVersion == AppData.ProtocolVersion.v32) {
            // A host already starting with "http" keeps its own scheme; otherwise scheme() is
            // prepended. v31/v32 use the v3 path and every other version uses the v1 path.
            return (getUnionHost().startsWith("http") ? "" : scheme()) + getUnionHost() + getUnionApplyV3Path();
        }
        return (getUnionHost().startsWith("http") ? "" : scheme()) + getUnionHost() + "/v1/union/apply";
    }

    private String scheme() {
        return unionUrlHttps ? "https://" : "http://";
    }

    public String getUnionApplyV3Path() {
        return "/v3/union/apply";
    }

    public String getUnionReleaseV3Path() {
        return "/v3/union/release";
    }
    public void setApiHost(String host) {
        apiHost = host;
    }

    /**
     * 设置调试联调地址
     *
     * @param ip
     */
    public void setDebugUnionUrl(String ip) {
        VIULogger.water(9,
                "NetApi", "API-> setDebugUnionUrl" + ip);
        debugUnionUrl = ip;
        // A debug host without its own scheme therefore gets http. The flag stays off until
        // setUnionUrl sets it again.
        unionUrlHttps = false;
    }

    /**
     * 获取调度域名
     *
     * @return 调度域名
     */
    public String getWebSocketUrl() {
        // Returns "" when the config has no address. In non-union mode it uses the config's V2
        // union URL; otherwise it uses the unionIp and unionPort fields. The result ends at
        // "token=", so the token must be appended to it.
        CloudJsonEntity.BodyBean.AddressBean addressBean = CloudConfigCenter.getInstance().getAddress();
        if (addressBean == null) {
            return "";
        }
        if (!addressBean.isIsUnion()) {
            return "ws://" + addressBean.getUnionUrl_V2() + "/v1/endpoint?token=";
        }
        return "ws://" + getUnionIp() + ":" + unionPort + "/v1/endpoint?token=";
    }

    public String getSpeedTestUrl() {
        String unionHost = getUnionHost();
        if (TextUtils.isEmpty(unionHost)) {
            return "";
        }
        // An explicit scheme in the host overrides the https flag, and the scheme is kept as the
        // prefix.
        String prefix = scheme();
        int schemeEnd = unionHost.indexOf("://");
        if (schemeEnd >= 0) {
            prefix = unionHost.substring(0, schemeEnd + 3);
            unionHost = unionHost.substring(schemeEnd + 3);
        }
        // Exactly one colon must remain after the scheme. For "h:28084" the parts are "h" and
        // "28084", and the port is replaced by the fixed 18088; a host with no port, or with
        // several colons, yields "".
        String[]  sec = unionHost.split(":");
        if (sec.length != 2) {
            return "";
        }
        String url = sec[0] + ":18088";
        return prefix + url + "/v1/speed/dialpoints";
    }

    /**
     * 云端数据json地址
     *
     * @return 云端json
     */
    public String getAccessInfoUrl() {
        // A fixed address, independent of every host setter.
        return "https://api-cfg.zennorio.example:18116/v2/config/GetProjectAccessInfo";
    }

    public String getLogUrl() {
        CloudJsonEntity.BodyBean.AddressBean addressBean = CloudConfigCenter.getInstance().getAddress();
        // Falls back to the fixed address when there is no config address or its log URL is empty.
        if (addressBean == null || TextUtils.isEmpty(addressBean.getLog_url())) {
            return "https://report.zennorio.example:38100/v1/logger";
        }
        return addressBean.getLog_url();
    }

    public String getOperatorUnionHost() {
        if (isOperatorApp()) {
            return defaultUnionHost;
        }
        return "";
    }

    public String getUnionHostIp() {
        // In compatible mode, returns the config's V2 union URL up to its first colon, so "h:1234"
        // gives "h", or "" when the URL is missing. Otherwise it returns the unionIp field as set.
        if (CompatibleManager.getInstance().isCompatible()) {
            CloudJsonEntity.BodyBean.AddressBean addressBean = CloudConfigCenter.getInstance().getAddress();
            String url = addressBean == null ? null : addressBean.getUnionUrl_V2();
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            int colon = url.indexOf(":");
            return colon >= 0 ? url.substring(0, colon) : url;
        }
        return unionIp;
    }

    public int getUnionPort() {
        return unionPort;
    }

    /**
     * 释放实例地址
     * @return 释放实例的url
     */
    public String getUnionReleaseUrl() {
        AppData.ProtocolVersion protocolVersion =
                DataCenter2.getInstance().getAppData().protocolVersion;
        if (protocolVersion == AppData.ProtocolVersion.v31 ||
                protocolVersion == AppData.ProtocolVersion.v32) {
            // Built the same way as getUnionApplyUrl, with the release paths in place of the apply
            // paths.
            return (getUnionHost().startsWith("http") ? "" : scheme()) + getUnionHost() + getUnionReleaseV3Path();
        }
        return (getUnionHost().startsWith("http") ? "" : scheme()) + getUnionHost() + "/v1/union/release";
    }

    /**
     * 获取鉴权参数配置
     *
     * @return Map<String, String>
     */
    public Map<String, String> getSignParams() {
        // HashMap iteration order is unspecified, so any signer that needs a key order must sort
        // the keys itself.
        Map<String, String> params = new HashMap<>();
        params.put("AccessKey", DataCenter2.getInstance().getAppData().accessKey);
        String version;
        // v32 signs with the stored ticket, nonce and ticket timestamp. Older versions send AppId
        // and BizId with the current time in milliseconds.
        if (isServiceV32()) {
            params.put("Ticket", DataCenter2.getInstance().getAppData().ticket);
            params.put("TicketNonce", DataCenter2.getInstance().getAppData().ticketNonce);
            params.put("Timestamp",""+ DataCenter2.getInstance().getAppData().ticketStamp);
            version = "2022-11-04";
        } else {
            params.put("AppId", DataCenter2.getInstance().getAppData().appId);
            params.put("BizId", DataCenter2.getInstance().getAppData().bizId);
            params.put("Timestamp", "" + System.currentTimeMillis());
            version = "2020-11-01";
        }

        params.put("Version", version);
        // The signature version follows the same v32 test: 1.2 for v32, otherwise 1.1.
        params.put("SignatureVersion", isServiceV32() ? "1.2" : "1.1");
        params.put("Format", "JSON");
        params.put("SignatureNonce", TimeUtils2.createNonce());
        params.put("SignatureMethod", "HMAC-SHA1");
        return params;
    }

    public String getSignSecret() {
        // For v32 the ticket doubles as the secret. Otherwise the secret is the config's access
        // secret, or "" without a config address.
        if (isServiceV32()) {
            return DataCenter2.getInstance().getAppData().ticket;
        }
        return CloudConfigCenter.getInstance().getAddress() != null ? CloudConfigCenter.getInstance().getAddress().getAccessSecret() : "";
    }

    public List<AreaAccessInfo.BodyBean.AccessInfoBean.SpareAddressBean> getSpareAddresses() {
        return spareAddresses;
    }

    public boolean isLiveStreamingApp() {
        String appId = DataCenter2.getInstance().getAppData().appId;
        return appId.contains("douyu");
    }

    public boolean isShortVideoApp() {
        String appId = DataCenter2.getInstance().getAppData().appId;
        return appId.contains("kwai");
    }

    public boolean isOperatorApp() {
        String appId = DataCenter2.getInstance().getAppData().appId;
        return appId.contains("migu");
    }

    public boolean isServiceV32() {
        return DataCenter2.getInstance().getAppData().protocolVersion == AppData.ProtocolVersion.v32;
    }

    public int getUnionPortFromUrl() {
        // The port is the second part after splitting on ":", so "h:9000" gives 9000. Any failure,
        // including a missing address, a missing colon or a non-numeric port, is caught and gives
        // 0.
        try {
            String[] data = CloudConfigCenter.getInstance().getAddress().getUnionUrl_V2().split(":");
            return Integer.parseInt(data[1]);
        } catch (Exception ignore) {
        }
        return 0;
    }

    public String getWaterUrl() {
        // Falls back to the fixed report address when there is no config address or its report URL
        // is empty.
        if (CloudConfigCenter.getInstance().getAddress() == null
                || TextUtils.isEmpty(CloudConfigCenter.getInstance().getAddress().getWater_url())) {
           return "https://pl-report.zennorio.example:18114/v1/client/report";
        }
        return CloudConfigCenter.getInstance().getAddress().getWater_url();
    }

    public boolean isPartnerDeviceApp() {
        String appId = DataCenter2.getInstance().getAppData().appId;
        return appId.contains("phytent");
    }

    /** Host part of the API host (setApiHost), else of the default host. */
    public String getHost() {
        // Splits at the last colon, so "h:8080" gives "h". The i > 0 test keeps the whole string
        // when the only colon is first.
        String h = apiHost != null && !apiHost.isEmpty() ? apiHost : defaultHost;
        int i = h.lastIndexOf(':');
        return i > 0 ? h.substring(0, i) : h;
    }

    /** Port part of the API host, 0 when it has none. */
    public int getPort() {
        String h = apiHost != null && !apiHost.isEmpty() ? apiHost : defaultHost;
        int i = h.lastIndexOf(':');
        try {
            // Same host choice as getHost. A non-numeric port yields 0 instead of throwing.
            return i > 0 ? Integer.parseInt(h.substring(i + 1)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Stream server domain: the union host without its port. */
    public String getLsDomain() {
        // The scheme is stripped first so its colon is not taken as the port separator. Then the
        // host is cut at its first colon.
        String h = getUnionHost();
        int i = h.indexOf("://");
        if (i >= 0) {
            h = h.substring(i + 3);
        }
        int p = h.indexOf(':');
        return p > 0 ? h.substring(0, p) : h;
    }

    /** The debug union address set through setHost/setDebugUnionUrl marks the test environment. */
    public boolean isTestEnv() {
        // Stays true until setDebugUnionUrl(null) clears the debug address.
        return debugUnionUrl != null;
    }

    public boolean isJoystickTestEnv() {
        return isTestEnv();
    }

    /*
     * Switches per access key from the cloud config's rule entry (params1..7, 1 = on).
     */
    private boolean rule(int index) {
        // Without a rule entry every switch is off.
        CloudJsonEntity.BodyBean.AcesskeyRulesBean r = CloudConfigCenter.getInstance().getAccessKeyRule();
        if (r == null) {
            return false;
        }
        Double v;
        switch (index) {
            case 1: v = r.getParams1(); break;
            case 2: v = r.getParams2(); break;
            case 3: v = r.getParams3(); break;
            case 4: v = r.getParams4(); break;
            case 5: v = r.getParams5(); break;
            case 6: v = r.getParams6(); break;
            // Any index outside 1..6 reads params7.
            default: v = r.getParams7(); break;
        }
        // Only exactly 1.0 counts as on, so 0, 2.0, 0.5 or a missing value all give false.
        return v != null && v == 1.0;
    }

    /**
     * Each public switch maps to one fixed rule index, from 1 through 7.
     */
    public boolean isKtxProtocol() {
        return rule(1);
    }

    public boolean isTouchJoystickEnabled() {
        return rule(2);
    }

    public boolean isNetworkPriorityEnabled() {
        return rule(3);
    }

    public boolean isSecondaryRttEnabled() {
        return rule(4);
    }

    public boolean isAltLossRateMode() {
        return rule(5);
    }

    public boolean isUserEventStaticsDisabled() {
        return rule(6);
    }

    public boolean useInputControllerListener() {
        return rule(7);
    }
}
