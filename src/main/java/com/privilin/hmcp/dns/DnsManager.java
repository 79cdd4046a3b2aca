/*
 * Holds DNS resolution policy as a process-wide singleton: whether IPv4 or IPv6 answers are
 * preferred, whether IPv6 may be used at all, and timing values set through config. Asynchronous
 * lookups are handed to a DnsAsyncParser, and resolved addresses live in a static DnsCache that
 * parsers read back. networkFailed removes the failing address from the cache and, when that
 * address is not IPv4, turns IPv6 off. reset turns it back on once mResetIpv6FlagTime has passed
 * since it was turned off. isIPV4Priority prefers a server-supplied client IP type, given through
 * setClintIPType, over the local flag, but only when config enabled that.
 */
package com.privilin.hmcp.dns;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.dns.interfaces.DnsAsyncCallBack;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.Utils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class DnsManager {
    private static final String TAG = "DnsManager";

    /**
     * Created lazily by getInstance and cleared by release, so the next getInstance builds a fresh
     * manager whose constructor resets the IPv6 flags.
     */
    private static DnsManager mDnsManager = null;
    /**
     * Static, so the same cache is shared by every instance and is still there after release and
     * re-creation.
     */
    private static DnsCache mDnsCache = new DnsCache();

    public enum DnsIpType {
        IPV4,
        IPV6
    }

    public static long DEFAULT_DNS_GET_TIME_OUT = 2000;

    public static long DEFAULT_DNS_CHECK_INTERVAL = 500;

    //IPv6禁用后, 默认8小时再启用
    public static long DEFAULT_DNS_RESET_IPV6_FLAG_TIME = 8*60*60*1000;

    public static long mGetTimeOut = 2000;

    public static long mCheckInterval = 500;

    /**
     * Milliseconds that IPv6 stays disabled before reset restores it; 8*60*60*1000 gives
     * 28,800,000 ms.
     */
    public static long mResetIpv6FlagTime = 8*60*60*1000;

    /**
     * Fallback preference used by isIPV4Priority when the server type is disabled or was never
     * set.
     */
    public static boolean mIPV4Priority;

    /**
     * Integer codes accepted by setClintIPType; any other value leaves mClintIPType as it was.
     */
    private static final int DNS_IP_TYPE_FROM_SAAS_VALUE_IPV4=1;

    private static final int DNS_IP_TYPE_FROM_SAAS_VALUE_IPV6=2;

    private boolean mEnableIPTypeFromSaas = false;//用于Saas配置

    public enum ClintIPType{
        IPV4(DNS_IP_TYPE_FROM_SAAS_VALUE_IPV4),
        IPV6(DNS_IP_TYPE_FROM_SAAS_VALUE_IPV6);

        private final int value;

        ClintIPType(int value){
            this.value=value;
        }
    }
    /**
     * Stays null until setClintIPType receives 1 or 2; while null, isIPV4Priority falls back to
     * mIPV4Priority.
     */
    private ClintIPType mClintIPType = null;

    /**
     * Static but forced to true by the constructor; networkFailed turns it off and reset turns it
     * on again.
     */
    public static boolean mIsUsedIpv6;

    public static boolean mIsIpv4FirstUse = true;

    public boolean mOpenResolveIp;//暂时未使用

    //记录禁用ipv6的时间
    private long mDisableIpv6Time = 0;

    private final DnsAsyncParser mDnsAsyncParser = new DnsAsyncParser();

    /**
     * Double-checked creation: the unlocked null test skips the lock once an instance exists, and
     * the second test inside the lock stops two threads that raced past the first from each
     * building one.
     */
    public static DnsManager getInstance() {
        if (null == mDnsManager) {
            synchronized (DnsManager.class) {
                if (null == mDnsManager) {
                    mDnsManager = new DnsManager();
                }
            }
        }
        return mDnsManager;
    }

    /**
     * These fields are static, so building a new instance after release also re-enables IPv6 for
     * everyone.
     */
    private DnsManager() {
        //turn on ipv6 on default
        mIsUsedIpv6 = true;
        mIsIpv4FirstUse = true;
        mDisableIpv6Time = 0;
    }

    /**
     * Example: with the server type enabled and set to IPV6 this returns false even if
     * mIPV4Priority is true; with the type still null it returns mIPV4Priority.
     */
    public boolean isIPV4Priority(){
        if(mEnableIPTypeFromSaas) {
            ClintIPType type = getClientIPType();
            LogUtils.d(TAG, "isIPV4Priority():mEnableIPTypeFromSaas is true,and type is " + type);
            if (type != null) {
                return type == ClintIPType.IPV4 ? true : false;
            }
        }
        LogUtils.d(TAG, "isIPV4Priority():mEnableIPTypeFromSaas is " + mEnableIPTypeFromSaas + ",and mIPV4Priority is " + mIPV4Priority);
        return mIPV4Priority;
    }

    public boolean isUseIpv6() {
        return mIsUsedIpv6;
    }

    public DnsCache getDnsCache() {
        return mDnsCache;
    }

    public void setHmRequestManager(HmcpRequestManager hmcpRequestManager){
        if(hmcpRequestManager!=null&&mDnsAsyncParser!=null){
            mDnsAsyncParser.setHmRequestManager(hmcpRequestManager);
        }
    }

    /**
     * Overwrites the static tuning values and the server-type switch, then logs them and records
     * them as an analytics event.
     */
    public void config(long timeout, long interval, long resetIpv6FlagTime, boolean iPV4Priority,boolean openResolveIp,boolean enableIPTypeFromSaas) {
        mGetTimeOut = timeout;
        mCheckInterval = interval;
        mResetIpv6FlagTime = resetIpv6FlagTime;
        mOpenResolveIp = openResolveIp;
        mIPV4Priority = iPV4Priority;
        mEnableIPTypeFromSaas = enableIPTypeFromSaas;

        LogUtils.ifmt(TAG, "config set dnsGetTimeout: %d, dnsCheckInterval: %d, resetIpv6FlagTime: %d,iPV4Priority:%b,openResolveIp:%b,enableIPTypeFromSaas:%b", timeout, interval, resetIpv6FlagTime,iPV4Priority,openResolveIp,enableIPTypeFromSaas);

        CountlyUtil.recordEvent("12500", String.format(Locale.US, "dnsGetTimeout: %d, dnsCheckInterval: %d, resetIpv6FlagTime: %d,iPV4Priority:%b,openResolveIp:%b,enableIPTypeFromSaas:%b", timeout, interval, resetIpv6FlagTime,iPV4Priority,openResolveIp,enableIPTypeFromSaas));
    }

    public void getHostAddressListASync(@NonNull Context context, String uri, List<String> excIpList, DnsAsyncCallBack dnsAsyncCallBack){
        if(mDnsAsyncParser!=null) {
            mDnsAsyncParser.getHostAddressListAsync(context, uri, excIpList, dnsAsyncCallBack);
        }
    }

    /**
     * Called when a connection to ip for domain failed; cache removal happens under this object's
     * lock so it is serialised with other networkFailed calls.
     */
    public void networkFailed(String uri, String domain, String ip) {
        synchronized (this) {
            //有域名时移除该域名下的异常IP，否则清空整个缓存
            if (!TextUtils.isEmpty(domain)) {
                DnsManager.getInstance().getDnsCache().removeIp(DnsIpType.IPV4, domain, ip);
                DnsManager.getInstance().getDnsCache().removeIp(DnsIpType.IPV6, domain, ip);
            } else {
                clearCache();
            }
        }
        // A host that is itself an IP literal gives domain equal to ip; ip is then dropped so that
        // case never disables IPv6 and is logged as NULL.
        if( !TextUtils.isEmpty(domain) && !TextUtils.isEmpty(ip)){
            if(domain.equalsIgnoreCase(ip)){
                ip=null;
            }
        }
        // An IPv4 failure leaves IPv6 enabled; only a failed non-IPv4 address while IPv6 is on
        // disables it and stamps the time used by reset.
        if ( mIsUsedIpv6 && !TextUtils.isEmpty(ip) && !Utils.isIpv4Address(ip) ) { //只针对当前解析出的ipv6有效
            //ipv6不通，直接禁用
            mIsUsedIpv6 = false;
            mDisableIpv6Time = System.currentTimeMillis();
            CountlyUtil.recordEvent("12509");

            LogUtils.i(TAG, "networkFailed DISABLE ipv6 resolve now");
        }

        LogUtils.ifmt(TAG, "networkFailed uri: %s, host: %s, ip: %s, mIsUsedIpv6: %s", uri != null ? uri : "NULL", domain != null ? domain : "NULL", ip != null ? ip : "NULL", mIsUsedIpv6);
        // The message is URL-encoded before being recorded as an event.
        CountlyUtil.recordEvent("12510", URLEncoder.encode(String.format(Locale.US, "uri: %s, host: %s, ip: %s, mIsUsedIpv6: %s", uri != null ? uri : "NULL", domain != null ? domain : "NULL", ip != null ? ip : "NULL", mIsUsedIpv6)));
    }

    /**
     * Example: IPv6 disabled at time T with the default 28,800,000 ms stays off for a reset at
     * T+28,800,000 and comes back at any later reset, because the test is strictly less-than.
     */
    public void reset(String uri) {
        LogUtils.ifmt(TAG, "reset for cloudId: %s, mIsUsedIpv6: %s", uri, mIsUsedIpv6);
        CountlyUtil.recordEvent("12501", String.format(Locale.US, "cloudId: %s, mIsUsedIpv6: %s", uri, mIsUsedIpv6));

        /*如果禁用ipv6超过mResetIpv6FlagTime，默认恢复ipv6再用一次*/
        if(!mIsUsedIpv6 && mDisableIpv6Time + mResetIpv6FlagTime < System.currentTimeMillis()) {
            LogUtils.i(TAG, "reset ENABLE ipv6 again");
            CountlyUtil.recordEvent("12508");
            mIsUsedIpv6 = true;
            mIsIpv4FirstUse = true;
            mDisableIpv6Time = 0;
        }
        CountlyUtil.recordEvent("12501", String.format(Locale.US, "cloudId: %s, mIsUsedIpv6: %s", uri, mIsUsedIpv6));
        LogUtils.ifmt(TAG, "reset DONE for cloudId: %s, mIsUsedIpv6: %s", uri, mIsUsedIpv6);
    }

    //clear previous cache
    public void clearCache() {
        if (null != mDnsCache) {
            mDnsCache.release();
        }
    }

    //free memory space while exit
    public void release() {
        // Stopping the executor ends asynchronous lookups; clearing the singleton makes the next
        // getInstance start over.
        if (mDnsAsyncParser != null) {
            mDnsAsyncParser.getExecutorService().shutdown();
        }
        mDnsManager = null;
    }

    /**
     * A null argument is ignored before the switch unboxes it; values other than 1 and 2 fall
     * through without changing the current type.
     */
    public void setClintIPType(Integer type) {
        LogUtils.d(TAG, "setClintIPType "+type);

        if(type!=null) {
            switch (type) {
                case DNS_IP_TYPE_FROM_SAAS_VALUE_IPV4:
                    mClintIPType = ClintIPType.IPV4;
                    break;

                case DNS_IP_TYPE_FROM_SAAS_VALUE_IPV6:
                    mClintIPType = ClintIPType.IPV6;
                    break;
            }
        }
    }

    private ClintIPType getClientIPType(){
        return mClintIPType;
    }
}
