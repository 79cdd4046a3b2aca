package com.privilin.hmcp.utils;

import android.text.TextUtils;
import android.util.Log;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.SwitchStreamTypeError;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import java.util.regex.Pattern;

/**
 * 杂项工具
 */
public class Utils {
    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");
    private static final Pattern HOST_NAME = Pattern.compile(
            "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");

    public static boolean isIpv4Address(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static boolean isValidIPV4Address(String ip) {
        return isIpv4Address(ip);
    }

    /**
     * 含冒号且各段为十六进制（可带 :: 压缩）的 IPv6 地址
     */
    public static boolean isIPv6Address(String ip) {
        if (ip == null || !ip.contains(":")) {
            return false;
        }
        String address = ip.startsWith("[") && ip.endsWith("]") ? ip.substring(1, ip.length() - 1) : ip;
        if (address.indexOf("::") != address.lastIndexOf("::")) {
            return false;
        }
        String[] parts = address.split(":", -1);
        if (parts.length > 8 || (parts.length < 8 && !address.contains("::"))) {
            return false;
        }
        for (String part : parts) {
            if (part.length() > 4 || !part.matches("[0-9A-Fa-f]*")) {
                return false;
            }
        }
        return true;
    }

    public static boolean isIpv6Address(String ip) {
        return isIPv6Address(ip);
    }

    /**
     * 是域名而不是 IP
     */
    public static boolean isHostName(String host) {
        return host != null && !isIpv4Address(host) && !isIPv6Address(host) && HOST_NAME.matcher(host).matches();
    }

    /**
     * URL 中的 IPv6 地址要加方括号
     */
    public static String getIpv6AddressStyle(String ip) {
        if (TextUtils.isEmpty(ip) || ip.startsWith("[")) {
            return ip;
        }
        return "[" + ip + "]";
    }

    public static String exceptionStackTrace(Exception e) {
        return StringUtils.replaceSpecialStr(Log.getStackTraceString(e));
    }

    /**
     * 云端应用类型文本转数值：非数字为 0
     */
    public static int apkTypeString2Int(String apkType) {
        try {
            return Integer.parseInt(apkType == null ? "" : apkType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 虚拟手柄拉起支付的消息：payload 中 type 为 "pullUpPay"
     */
    public static boolean checkIsVirtualGamePadPullPayMessage(String payload) {
        if (TextUtils.isEmpty(payload) || !JsonUtil.isJsonObject(payload)) {
            return false;
        }
        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(payload);
        return "pullUpPay".equals(object.getString("type"));
    }

    public static void switchStreamTypeResultCallback(StreamType streamType, int switchCode, boolean success,
                                                      OnSwitchStreamTypeListener listener, SwitchStreamTypeError error) {
        LogUtils.i("Utils", "switch stream type " + streamType + " code=" + switchCode + " success=" + success + " error=" + error);
        if (listener != null) {
            listener.onResult(streamType, switchCode, success, error);
        }
    }

    /**
     * 本进程堆中空闲的内存（MB）
     */
    public static float getSysFreeMemory() {
        return Runtime.getRuntime().freeMemory() / 1048576f;
    }

    /**
     * 本进程已向系统申请的堆（MB）
     */
    public static float getSysTotalMemory() {
        return Runtime.getRuntime().totalMemory() / 1048576f;
    }

    /**
     * 本进程可用的最大堆（MB）
     */
    public static float getSysMaxMemory() {
        return Runtime.getRuntime().maxMemory() / 1048576f;
    }
}
