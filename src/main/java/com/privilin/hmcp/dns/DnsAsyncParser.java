/*
 * Resolves a list of hosts to IP addresses off the main thread and hands a host-to-address map
 * back through a main-thread callback. getHostAddressListAsync seeds a ConcurrentHashMap with each
 * host mapped to itself, so an entry whose value still equals its key counts as unresolved. A
 * worker task then fills the map from the shared DnsCache and from system DNS, waiting at most
 * DnsManager.mGetTimeOut for that. If the wait times out, fails, or leaves a hostname unresolved,
 * doRequestIp sends the hosts through the 307 request manager before the callback fires. Every
 * resolved address is written into the shared DnsCache, and the map is read back from that cache.
 */
package com.privilin.hmcp.dns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.dns.entity.DnsRequestIpResult;
import com.privilin.hmcp.dns.interfaces.DnsAsyncCallBack;
import com.privilin.hmcp.dns.interfaces.DnsResultListener;
import com.privilin.hmcp.dns.interfaces.OnDnsRequestServiceIpListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.Utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DnsAsyncParser extends DnsParser {
    public static final String TAG = "DnsAsyncParser";
    private final Handler mHandler;
    private HmcpRequestManager mRequestManager;
    /**
     * Runs both the waiting task and the resolution task it submits, so each call to
     * getHostAddressListAsync keeps up to two pool threads busy.
     */
    private final ThreadPoolExecutor mExecutorService;


    public DnsAsyncParser() {
        this.mHandler = new Handler(Looper.getMainLooper());
        // A SynchronousQueue holds no tasks, so each task goes straight to an idle thread or to a
        // new one; with an unbounded maximum, threads above the three core threads end after 30
        // idle seconds.
        this.mExecutorService = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        this.mExecutorService.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    /**
     * A null argument is ignored and the earlier manager stays set; until one is set, doRequestIp
     * skips the 307 request.
     */
    public void setHmRequestManager(HmcpRequestManager requestManager) {
        if (null != requestManager) {
            this.mRequestManager = requestManager;
        }
    }

    /**
     * Returns at once; the callback later receives the shared map, with unresolved hosts still
     * mapped to themselves.
     */
    public void getHostAddressListAsync(@NonNull final Context context, @NonNull final String tagName, @NonNull final List<String> hostLst,
                                        @NonNull final DnsAsyncCallBack callBack) {

        // On an empty list the method returns without ever calling the callback, so callers must
        // not wait on it in that case.
        if (null == hostLst || hostLst.size() == 0) {
            LogUtils.ifmt(TAG, "[%s] Parameter not valid", tagName);
            CountlyUtil.recordErrorEvent("getHostAddressListAsync parameter not valid");
            return;
        }

        String enterMessage = String.format("[%s] getHostAddressListAsync enter with hostList:%s", tagName, hostLst);
        LogUtils.ifmt(TAG, enterMessage);
        CountlyUtil.recordEvent("12502", enterMessage);

        final ConcurrentHashMap<String, String> hashResult = new ConcurrentHashMap<>();
        for (String host : hostLst) {  //先存入初始值为本host，以防某个host的解析不成功
            hashResult.put(host, host);
            //如果是IP，则保存入缓存
            if (Utils.isValidIPV4Address(host)) {
                // An IP literal is cached as its own address, so a later cache lookup for that key
                // returns it and the entry counts as resolved.
                DnsManager.getInstance().getDnsCache().addIp(DnsManager.DnsIpType.IPV4, host, Arrays.asList(host));
            } else if (Utils.isIPv6Address(host)) {
                DnsManager.getInstance().getDnsCache().addIp(DnsManager.DnsIpType.IPV6, host, Arrays.asList(host));
            }
        }

        try {
            // This outer task blocks on the latch while a second task does the slow lookups, which
            // puts a time limit on system DNS.
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    CountlyUtil.recordEvent("12506",
                            String.format("[%s] getHostAddressListAsync start with hostList:%s", tagName, hostLst));
                    final CountDownLatch latch = new CountDownLatch(1);
                    long timeout = DnsManager.mGetTimeOut;
                    DnsResultListener listener;
                    boolean isTimeOut;
                    boolean awaitFinished = false;
                    long requestStartTime = System.currentTimeMillis();
                    try {
                        // The resolution task is not cancelled on timeout; it can keep writing
                        // into hashResult after the fallback path has started.
                        mExecutorService.submit(() -> {
                            getHostAddressList(context, tagName, hashResult, result -> {
                                if (null != latch) {
                                    latch.countDown();//这里不需要再检查结果，只要程序走到这里就一定执行countDown
                                }
                            });
                        });
                        //等待系统dns解析结果,或者超过了超时时间
                        isTimeOut = latch.await(timeout, TimeUnit.MILLISECONDS);
                        awaitFinished = true;
                    } catch (Exception exception) {
                        LogUtils.ifmt(TAG, "[%s] call getHostAddressList got exception:%s", tagName, exception.toString());
                        uploadException(tagName + " getHostAddressListAsync:", exception);
                        return;
                    } finally {
                        //等待出错时按超时处理，发起307解析
                        if (!awaitFinished) {
                            // Reached only when submitting the inner task or awaiting it threw;
                            // the catch has already logged and returns after this block, so this
                            // 307 request is the only path that still calls the callback.
                            long timeCost = System.currentTimeMillis() - requestStartTime;
                            String timeOutString = String.format("[%s] getHostAddressListAsync timeOut,then call result:%s,usedTime: %d",
                                    tagName, hashResult, timeCost);
                            LogUtils.ifmt(TAG, timeOutString);
                            CountlyUtil.recordEvent("12507", URLEncoder.encode(timeOutString));
                            // The result is discarded here; the 307 request runs whether or not
                            // every host is resolved.
                            isAllHostHaveIp(hashResult);
                            listener = result -> {
                                if (null != mHandler && null != callBack) {
                                    mHandler.post(() -> {
                                        callBack.dnsAsyncCallback(hashResult);
                                    });
                                }
                            };
                            doRequestIp(tagName, hashResult, listener);
                        }
                    }

                    long timeCost = System.currentTimeMillis() - requestStartTime;

                    String timeOutString;
                    // Because of await's return value, this branch handles the timeout case.
                    if (!isTimeOut) {
                        timeOutString = String.format("[%s] getHostAddressListAsync timeOut,then call result:%s,usedTime: %d",
                                tagName, hashResult, timeCost);
                    } else {
                        timeOutString = String.format("[%s] getHostAddressListAsync success with result:%s,usedTime: %d",
                                tagName, hashResult, timeCost);
                    }
                    LogUtils.ifmt(TAG, timeOutString);
                    CountlyUtil.recordEvent("12507", URLEncoder.encode(timeOutString));
                    boolean isAllHaveIp = isAllHostHaveIp(hashResult);
                    // Both conditions must hold for the early callback; a timeout, or a finished
                    // lookup that still left a hostname mapped to itself, falls through to the 307
                    // request.
                    if (isTimeOut && isAllHaveIp) { //所有host都解析出ip
                        if (null != mHandler && null != callBack) {
                            mHandler.post(() -> {
                                callBack.dnsAsyncCallback(hashResult);
                            });
                        }
                        return;
                    }
                    //超时或仍有host未解析出ip，发起307解析
                    listener = result -> {
                        if (null != mHandler && null != callBack) {
                            mHandler.post(() -> {
                                callBack.dnsAsyncCallback(hashResult);
                            });
                        }
                    };
                    // In this path the 307 listener is the only place the callback is posted, and
                    // it always runs on the main thread through mHandler.
                    doRequestIp(tagName, hashResult, listener);
                }
            });
        } catch (Exception e) {
            // Submitting the outer task failed, so the callback is posted at once with the seeded
            // map, where every host maps to itself.
            LogUtils.ifmt(TAG, "[%s] call getHostAddressListAsync got exception:%s", tagName, e.toString());
            uploadException(tagName + "getHostAddressListAsync", e);
            if (null != mHandler && null != callBack) {
                mHandler.post(() -> {
                    callBack.dnsAsyncCallback(hashResult);
                });
            }
        }
    }

    /**
     * Works in two passes: it takes the first cached address for each host, then runs blocking
     * system lookups only for hostnames still mapped to themselves. The listener is called once at
     * the end whatever the outcome, which is what releases the latch.
     */
    private void getHostAddressList(Context context, String logTag, ConcurrentHashMap<String,
            String> hashResult, DnsResultListener listener) {
        for (String key : hashResult.keySet()) {
            List<String> ips = getIpFromCache(DnsManager.getInstance().getDnsCache(), key);
            if (null != ips && ips.size() != 0) {
                hashResult.put(key, ips.get(0));
            }
        }

        // If the cache alone resolves everything, no system DNS lookup is made.
        if (isAllHostHaveIp(hashResult) && null != listener) {
            LogUtils.ifmt(TAG, "[%s] getHostAddressList all host is in cache: %s", logTag, hashResult.toString());
            listener.dnsAsyncResult(hashResult);
            return;
        }

        //缓存中没有ip的host走系统dns解析
        for (Map.Entry<String, String> entry : hashResult.entrySet()) {
            String host = entry.getKey();
            // equalsIgnoreCase treats "Example.com" mapped to "example.com" as still unresolved.
            if (host.equalsIgnoreCase(entry.getValue())) {
                if (Utils.isHostName(host)) {
                    // The lookup blocks this thread and writes its addresses into the cache, so
                    // the result is read back from the cache rather than returned.
                    systemParseHost(logTag, host);
                    List<String> ips = getIpFromCache(DnsManager.getInstance().getDnsCache(), host);
                    if (null != ips && ips.size() != 0) {
                        hashResult.put(host, ips.get(0));
                    }
                }
            }
        }

        if (null != listener) {
            listener.dnsAsyncResult(hashResult);
        }
    }

    /**
     * Each early exit calls the listener with the map unchanged. In the request path, the listener
     * runs only from the manager's success or error callback.
     */
    public void doRequestIp(String logTag, ConcurrentHashMap<String, String> hashResult, DnsResultListener listener) {

        if (!DnsManager.getInstance().mOpenResolveIp) { //307没有打开，则通知回调解析完成
            LogUtils.ifmt(TAG, "[%s] 307 is closed: %s", logTag, hashResult);
            listener.dnsAsyncResult(hashResult);
            return;
        }

        // Every host is sent, including those already resolved, and their entries can be
        // overwritten with the first cached address.
        ArrayList<String> hostList = new ArrayList<>(hashResult.keySet());

        if (mRequestManager == null) {
            CountlyUtil.recordEvent("12516", logTag + "requestManager == null cannot getDnsRequestIp");
            listener.dnsAsyncResult(hashResult);
            return;
        }

        String startMessage = String.format("[%s] getDnsRequestIp 307 request start with host:%s", logTag, hostList);
        LogUtils.ifmt(TAG, startMessage);
        CountlyUtil.recordEvent("12514", startMessage);
        mRequestManager.getDnsRequestIp(hostList, new OnDnsRequestServiceIpListener() {
            @Override
            public void dnsRequestIpResult(List<DnsRequestIpResult.Result> resultList) {
                for (DnsRequestIpResult.Result result : resultList) {
                    if (null == result) continue;
                    saveResultToCache(DnsManager.getInstance().getDnsCache(), result);
                }

                //用缓存中的ip更新结果
                for (String host : hashResult.keySet()) {
                    // Reads back from the shared cache, so addresses saved earlier by system DNS
                    // or other calls also count, not only this response.
                    List<String> ips = getIpFromCache(DnsManager.getInstance().getDnsCache(), host);
                    if (null != ips && ips.size() != 0) {
                        String url = ips.get(0);
                        hashResult.put(host, url);
                    }
                }

                CountlyUtil.recordEvent("12515", String.format("[%s] getDnsRequestIp success and parse result:%s", logTag, hashResult));
                listener.dnsAsyncResult(hashResult);
                LogUtils.d(TAG, "DnsCache content after getDnsRequestIp parse:" + DnsManager.getInstance().getDnsCache().toString());
            }

            @Override
            public void dnsRequestIpError(String errorCode, String errorMsg) {
                LogUtils.ifmt(TAG, "[%s] dnsRequestIpError got errorCode: %s，errorMsg:%s", logTag, errorCode, errorMsg);
                CountlyUtil.recordEvent("12516", logTag + " dnsRequestIpError:" + errorCode + ",msg:" + errorMsg);
                listener.dnsAsyncResult(hashResult);
            }
        });
    }


    //检查所有host是否都有对应的ip
    private boolean isAllHostHaveIp(ConcurrentHashMap<String, String> hashResult) {
        for (Map.Entry<String, String> entry : hashResult.entrySet()) {
            String host = entry.getKey();
            if (host.equalsIgnoreCase(entry.getValue())) {
                if (Utils.isHostName(host)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Failures are logged and reported, not thrown; the caller finds out only by reading the cache
     * afterwards.
     */
    private void systemParseHost(String logTag, String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        ArrayList<String> tempIpV4List = new ArrayList<>();
        ArrayList<String> tempIpV6List = new ArrayList<>();
        try {
            // Throws UnknownHostException when the name can't be resolved; addresses of other
            // InetAddress types are skipped.
            InetAddress[] addresses = InetAddress.getAllByName(host);

            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    tempIpV4List.add(address.getHostAddress());
                } else if (address instanceof Inet6Address) {
                    tempIpV6List.add(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "systemParseHost got error:" + e);
            uploadException("systemParseHost got error", e);
        } finally {
            // Runs even after a failure; addIp ignores empty lists, so a failed lookup leaves the
            // cache unchanged.
            DnsManager.getInstance().getDnsCache().addIp(DnsManager.DnsIpType.IPV4, host, tempIpV4List);
            DnsManager.getInstance().getDnsCache().addIp(DnsManager.DnsIpType.IPV6, host, tempIpV6List);
            CountlyUtil.recordEvent("12517",
                    String.format("[%s] systemParseHost all ipaddress is in cache ipv4: %s ipv6: %s",
                            logTag, tempIpV4List, tempIpV6List));
        }
    }

    /*
     * 解析307后结果保存到内存
     * */
    private void saveResultToCache(DnsCache dnsCache, DnsRequestIpResult.Result result) {
        // Only a result with a host, code 0 and at least one data entry is cached.
        if (TextUtils.isEmpty(result.host)
                || result.code != 0
                || null == result.data || result.data.size() == 0) {
            return;
        }

        //ip分类
        for (DnsRequestIpResult.Result.Data data : result.data) {
            // Type 1 goes to the IPv4 list and type 2 to the IPv6 list; any other type is dropped.
            if (data.type == 1) {
                dnsCache.addIp(DnsManager.DnsIpType.IPV4, result.host, data.ip);
            } else if (data.type == 2) {
                dnsCache.addIp(DnsManager.DnsIpType.IPV6, result.host, data.ip);
            }
        }
    }
}
