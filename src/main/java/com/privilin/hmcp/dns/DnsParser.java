/*
 * Gives DNS parsers two shared helpers. getIpFromCache reads addresses for a host from a DnsCache,
 * trying first the family chosen by DnsManager.isIPV4Priority and falling back to the other family
 * when the first has none. uploadException formats an exception with its stack trace, then logs
 * and reports it.
 */
package com.privilin.hmcp.dns;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.Utils;

import java.util.List;
import java.util.Locale;

public abstract class DnsParser {

    private static final String TAG = "DnsParser";

    /**
     * Returns null for a null cache or empty url; otherwise returns the preferred family's list,
     * or the other family's when the preferred one is null or empty, which may itself be null or
     * empty. Calling DnsManager.getInstance() here creates the manager if none exists yet.
     */
    public List<String> getIpFromCache(@NonNull DnsCache dnsCache, @NonNull String url) {
        if (null == dnsCache || TextUtils.isEmpty(url)) {
            return null;
        }
        List<String> listIp = null;
        if(!DnsManager.getInstance().isIPV4Priority()) {  //ipv6 优先
            listIp = dnsCache.getIpListForHost(DnsManager.DnsIpType.IPV6, url);
            if(listIp == null || listIp.size() == 0) {
                listIp = dnsCache.getIpListForHost(DnsManager.DnsIpType.IPV4, url);
                LogUtils.d(TAG, "getIpFromCache : isIPV4Priority() is false and choose IPV4,IPV4-listIp is "+((listIp == null || listIp.size() == 0 ? "empty" : "not empty")));
            }
        }else{  //ipv4 优先
            listIp = dnsCache.getIpListForHost(DnsManager.DnsIpType.IPV4, url);
            if(listIp == null || listIp.size() == 0) {
                listIp = dnsCache.getIpListForHost(DnsManager.DnsIpType.IPV6, url);
                LogUtils.d(TAG, "getIpFromCache : isIPV4Priority() is true and choose IPV6,IPV6-listIp is "+((listIp == null || listIp.size() == 0 ? "empty" : "not empty")));
            }
        }
        return listIp;
    }

    public void uploadException(String exceptionTag, Exception exception) {
        try {
            // If formatting or reporting throws, the catch below still logs a shorter message
            // built from exception.toString().
            String errMsg = String.format(Locale.US, "%s got Exception: %s", exceptionTag, Utils.exceptionStackTrace(exception));
            LogUtils.e(TAG, errMsg);
            CountlyUtil.recordEvent("12513", errMsg);
        } catch (Exception e) {
            LogUtils.e(TAG, "uploadException got Exception: " + exception.toString());
        }
    }
}
