/*
 * Builds and sends analytics events for the SDK through one shared HttpCountly client, held with
 * the session fields in static state. recordEvent turns an event id, optional data and the current
 * static fields (device, cloud, access key, network, channel, uid, transaction) into a map and
 * posts it. Before init succeeds, listed event ids are queued instead, and init drains that queue
 * on a background thread. init also registers a callback with RtcCountlyUtil so that events from
 * the WebRTC layer arrive through recordEvent with their own timestamps.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.hmcp.BaseConstants;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.webrtc.haima.countly.HmCountlyCallback;
import org.webrtc.haima.countly.RtcCountlyUtil;

public class CountlyUtil {
    private static final String TAG = "CountlyUtil";

    /**
     * True between a successful init and unInit; recordEvent reads it to choose between posting
     * now and caching, and writes to it happen under the class lock.
     */
    public static boolean mStart;
    public static String mNetworkType;
    public static HttpCountly httpCountly;
    public static String mNetStatus;
    public static String mResolutionID;
    /**
     * Appended to mTransid as a ".N" suffix in clientTransId only when greater than zero.
     */
    public static int mSEQ;
    public static String mTransid, mAccessKey;
    public static String mRegisterAccessKey;
    public static String processName;
    public static String mServerTimestamp;
    public static String mCloudID;
    public static String mLastCloudID;
    public static String mDeviceID;
    public static String mChannelId;
    public static String mExtraId;
    public static String mUID;

    // Events recorded before init are kept here and sent once init succeeds
    private static boolean allowCache = true;
    /**
     * Holds fully built event maps, so values such as deviceID or cloudID are those current when
     * the event was recorded, not when it is sent.
     */
    private static ConcurrentLinkedQueue<Map> eventQueue = new ConcurrentLinkedQueue<>();

    public static void init(Context context, String url, String appKey) {
        LogUtils.i(TAG, "==init===" + url);
        try {
            // Runs only once per started session and only with non-null arguments; a second call
            // while started does nothing.
            if (!mStart && null != context && null != url && null != appKey) {
                httpCountly = new HttpCountly(context, url, appKey);
                // mStart is set under the class lock so that recordEvent's locked re-check sees
                // it; an event then either lands in the queue before draining starts or is posted
                // directly.
                synchronized (CountlyUtil.class) {
                    mStart = true;
                }

                // Draining happens after mStart is true, so no new events join the queue while it
                // is being emptied.
                CountlyUtil.sendCacheEvent();
                CountlyResendFailEventsManager.getInstance().startResend();

                // Forwards the event id, data and timestamp from the WebRTC layer; a zero
                // timestamp is replaced with the current time in recordEvent.
                HmCountlyCallback hmCountlyCallback = new HmCountlyCallback() {
                    @Override
                    public void callBackToSaasSDK(String eventId, String eventData, long timestamp) {
                        CountlyUtil.recordEvent(eventId, eventData, timestamp);
                    }
                };

                RtcCountlyUtil.init(hmCountlyCallback);
            }
        } catch (Exception e) {
            // Any exception is only logged, so init returns normally even if a later step failed
            // after mStart was set.
            LogUtils.e(TAG, e.toString());
        }
    }


    /**
     * Requires init to have created httpCountly first; before that this call throws on the null
     * client.
     */
    public static void setCountlyInfo(String serverUrl, String secretKey) {
        httpCountly.setServerInfo(serverUrl, secretKey);
    }

    /**
     * Same precondition as setCountlyInfo: httpCountly must already exist.
     */
    public static void setCountlUrlList(List<String> list) {
        httpCountly.setServerList(list);
    }

    /**
     * Drops everything already queued as well as stopping new caching, so events recorded before
     * init are lost from then on.
     */
    public static void closeCache() {
        allowCache = false;
        clearCache();
    }

    /**
     * Only re-enables caching for later events; events dropped by closeCache are not restored.
     */
    public static void openCache() {
        allowCache = true;
    }

    private static void clearCache() {
        eventQueue.clear();
    }


    /**
     * Does nothing unless started; after it runs, a later init can build a new client and register
     * the callback again.
     */
    public static void unInit() {
        LogUtils.i(TAG, "==unInit===");
        if (mStart) {
            clearCache();
            mStart = false;
            RtcCountlyUtil.unInit();
        }
    }


    public static void recordEvent(String eventId, String eventData) {
        recordEvent(eventId, eventData, 0);
    }

    public static void recordEvent(String eventId, int eventData) {
        recordEvent(eventId, eventData + "", 0);
    }

    public static void recordEvent(String eventId) {
        recordEvent(eventId, null);
    }

    /**
     * A timestamp of 0 means "use the current time in milliseconds"; any other value is sent as
     * given, as a decimal string.
     */
    public static void recordEvent(String eventId, String eventData, long timestamp) {
        LogUtils.i(TAG, "===recordEvent==" + eventId);
        String timeStamp;
        if (timestamp != 0) {
            timeStamp = timestamp + "";
        } else {
            timeStamp = System.currentTimeMillis() + "";
        }
        Map map = new HashMap();
        // Each field is added only when non-empty, so the map carries only the keys whose values
        // are set at call time.
        if (!TextUtils.isEmpty(eventId)) {
            map.put("eventID", eventId);
        }
        if (!TextUtils.isEmpty(timeStamp)) {
            map.put("timeStamp", timeStamp);
        }

        if (!TextUtils.isEmpty(CountlyUtil.mDeviceID)) {
            map.put("deviceID", CountlyUtil.mDeviceID);
        }

        if (!TextUtils.isEmpty(CountlyUtil.mCloudID)) {
            map.put("cloudID", CountlyUtil.mCloudID);
        }

        if (!TextUtils.isEmpty(CountlyUtil.mAccessKey)) {
            map.put("accessKeyId", CountlyUtil.mAccessKey);
        }

        if (!TextUtils.isEmpty(CountlyUtil.mNetworkType)) {
            map.put("networkType", CountlyUtil.mNetworkType);
        }

        if (!TextUtils.isEmpty(CountlyUtil.mNetStatus)) {
            map.put("netStatus", CountlyUtil.mNetStatus);
        }

        if (!TextUtils.isEmpty(CountlyUtil.mChannelId)) {
            map.put("channel", CountlyUtil.mChannelId);
        }

        if (!TextUtils.isEmpty(eventData)) {
            // carriage returns and line feeds are replaced with spaces
            map.put("eventData", eventData.replace("\r", " ").replace("\n", " "));
        }

        if (!TextUtils.isEmpty(CountlyUtil.mExtraId)) {
            map.put("extraId", CountlyUtil.mExtraId);
        }

        // The string form of the constant is never empty, so "key" is always present.
        int type = BaseConstants.ANDROID_TYPE;
        if (!TextUtils.isEmpty(type + "")) {
            map.put("key", type + "");
        }

        if (!TextUtils.isEmpty(mUID)) {
            //base64编码后上报
            map.put("uid", StringUtils.encodeToBase64String(mUID));
        }

        if (!TextUtils.isEmpty(mServerTimestamp)) {
            map.put("serverTimestamp", mServerTimestamp);
        }

        // Example: mTransid "abc" with mSEQ 3 gives "abc.3"; with mSEQ 0 it gives just "abc".
        if (!TextUtils.isEmpty(mTransid)) {
            map.put("clientTransId", mTransid + (mSEQ > 0 ? "." + mSEQ : ""));
        }

        // A new map is built on every call, so changes to pkgName or appChannel show up in the
        // next event.
        Map extension = getExtension();
        if (extension != null && extension.size() > 0) {
            map.put("extension", extension);
        }

        // Unlocked fast path: once started, events are posted straight away with the fixed event
        // name "HMCPAndroidEvent".
        if (mStart) {
            try {
                LogUtils.i(TAG, "===recordEvent==" + eventId
                        + "==clientTransId==" + map.get("clientTransId")
                        + "==serverTimestamp==" + mServerTimestamp
                        + "==timeStamp==" + timeStamp
                        + "==did==" + mDeviceID + "==cid==" + mCloudID + "==accessKey==" + mAccessKey
                        + "==networkType==" + mNetworkType
                        + "==netStatus==" + mNetStatus
                        + "==channel id==" + "==extension==" + extension
                        + mChannelId + "==extra id==" + mExtraId
                        + "==uid==" + mUID
                        + "==eventData==" + eventData);
                // Failures thrown by the post are logged and the event is not queued again here.
                httpCountly.postEventData("HMCPAndroidEvent", map, 1);
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
        } else {
            // Re-checks mStart under the same lock init uses, so an event cannot be queued after
            // init has begun draining.
            synchronized (CountlyUtil.class) {
                if (!mStart) {
                    // The event is kept only when caching is allowed and isCacheEvent accepts its
                    // id; otherwise it is silently discarded.
                    if (allowCache) {
                        if (isCacheEvent(eventId)) {
                            eventQueue.add(map);
                        }
                    }
                    return;
                }
            }
            // init finished between the two checks, so the event is recorded again with its parsed
            // timestamp; the call takes the started path, and the original time is kept.
            recordEvent(eventId, eventData, Long.parseLong(timeStamp));
        }
    }


    /**
     * Sends errInfo URL-encoded as UTF-8 under id 12200; if encoding throws, a fixed marker text
     * is sent in its place.
     */
    public static void recordErrorEvent(String errInfo) {
        try {
            String enc = URLEncoder.encode(errInfo, "utf-8");
            recordEvent("12200", enc);
        } catch (Exception e) {
            recordEvent("12200", "URLEncoder.encode.error");
        }
    }

    /**
     * Sends errInfo unencoded under the same id; line breaks are still replaced by spaces in
     * recordEvent.
     */
    public static void recordErrorEventRaw(String errInfo) {
        try {
            recordEvent("12200", errInfo);
        } catch (Exception e) {
            recordEvent("12200", "URLEncoder.encode.error");
        }
    }

    /**
     * Gate for recordCheckErrorCodeEvent; while false, those calls record nothing.
     */
    public static boolean isCheckErrorCode = false;

    /**
     * Uses the given error code directly as the event id and logs the pair only when the event was
     * recorded.
     */
    public static void recordCheckErrorCodeEvent(String errorCode, String checkInfo) {
        if(isCheckErrorCode){
            recordEvent(errorCode,checkInfo);
            LogUtils.d("recordCheckErrorCodeEvent","errorCode :" +errorCode+" checkInfo : "+checkInfo);
        }
    }

    /**
     * Returns true only for the ids listed in the switch; a null id is logged and returns false,
     * and any other id returns false.
     */
    public static boolean isCacheEvent(String eventID) {
        boolean result = false;
        if (eventID == null) {
            LogUtils.e(TAG, "eventID is null");
        } else {
            switch (eventID) {
                case "10012":
                case "10021":
                case "10022":
                case "10039":
                case "12011":
                case "12012":
                case "12013":
                case "12014":
                case "12015":
                case "12016":
                case "12017":
                case "12018":
                case "12019":
                case "12020":
                case "12021":
                case "12024":
                case "12025":
                case "12026":
                case "12027":
                case "12028":
                case "12029":
                case "12030":
                case "12031":
                case "12032":
                case "12033":
                case "12034":
                case "12035":
                case "12036":
                case "12039":
                case "12040":
                case "12041":
                case "12044":
                case "12045":
                case "12046":
                case "12049":
                case "12050":
                case "12053":
                case "12054":
                case "12055":
                case "12058":
                case "12060":
                case "12061":
                case "12062":
                case "12063":
                case "12064":
                case "12065":
                case "12066":
                case "12072":
                case "12073":
                case "12074":
                case "12075":
                case "12076":
                case "12077":
                case "12078":
                case "12079":
                case "12080":
                case "12081":
                case "12082":
                case "12083":
                case "12084":
                case "12085":
                case "12086":
                case "12087":
                case "12088":
                case "12089":
                case "12090":
                case "12091":
                case "12093":
                case "12094":
                case "12095":
                case "12120":
                case "12121":
                case "12122":
                case "12124":
                case "12200":
                case "12230":
                case "12232":
                case "12233":
                case "12235":
                case "12802":
                case "12901":
                case "12902":
                case "12903":
                case "12904":
                case "13002":
                case "13003":
                case "13004":
                case "13005":
                case "13006":
                case "13007":
                case "13008":
                case "13009":
                case "13010":
                case "13011":
                case "13012":
                case "13013":
                case "13014":
                case "13015":
                case "13016":
                case "13215":
                case "13216":
                case "13217":
                case "13218":
                case "13219":
                case "13220":
                case "13221":
                case "13222":
                case "13223":
                case "13224":
                case "13225":
                case "13226":
                case "13227":
                case "13228":
                case "13229":
                case "13230":
                case "13231":
                case "13232":
                case "13241":
                case "13242":
                case "13245":
                case "13246":
                case "13248":
                case "13249":
                case "13301":
                case "13302":
                case "13303":
                case "13304":
                case "13305":
                case "13306":
                case "13307":
                case "13308":
                case "13309":
                case "13310":
                case "13311":
                case "13312":
                case "13313":
                case "13314":
                case "13315":
                case "13328":
                case "13329":
                case "13340":
                case "13401":
                case "13402":
                case "13403":
                case "13428":
                case "13450":
                case "13501":
                case "13502":
                case "13503":
                case "13504":
                case "13505":
                case "13506":
                case "13601":
                case "13602":
                case "13603":
                case "13701":
                case "13702":
                case "13703":
                case "13704":
                case "13800":
                case "13801":
                case "13802":
                case "13803":
                case "14004":
                case "15000":
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * Runs on a new thread, polling and posting one event every 50 ms until the queue is empty; an
     * interrupt only cuts the current pause short.
     */
    private static void sendCacheEvent() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!eventQueue.isEmpty()) {
                    Map data = eventQueue.poll();
                    httpCountly.postEventData("HMCPAndroidEvent", data, 1);
                    // Each sent cached event is logged with its full map contents.
                    LogUtils.e(TAG, data.toString());
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }).start();
    }

    public static String appChannel;
    public static String pkgName;

    /**
     * Values are read by getExtension on every later event, so they can be set before or after
     * init.
     */
    public static void setAppInfo(String pkgName, String appChannel) {
        CountlyUtil.pkgName = pkgName;
        CountlyUtil.appChannel = appChannel;
    }

    /**
     * The two SDK version entries come from fixed non-empty literals, so they are always present;
     * pkgName and appChannel are added only when set.
     */
    private static Map<String, String> getExtension() {
        Map<String, String> extension = new HashMap<>();
        if (!TextUtils.isEmpty("master-6.24-c3eb4242")) {
            extension.put("sdkVersion", "master-6.24-c3eb4242");
        }
        if (!TextUtils.isEmpty(pkgName)) {
            extension.put("pkgName", pkgName);
        }
        if (!TextUtils.isEmpty(appChannel)) {
            extension.put("appChannel", appChannel);
        }

        if (!TextUtils.isEmpty("3.0.1.6.13d1ae9.03062120")) {
            extension.put("webrtcSdkVersion", "3.0.1.6.13d1ae9.03062120");
        }
        return extension;
    }

}
