/*
 * Models a two-part configuration response as plain mutable objects: a status part (RetBean with
 * code, msg and info) and a body part (BodyBean). The body holds numeric switches and timings,
 * string lists, one string-keyed map, and nested holders for per-access-key rules, addresses,
 * reconnect timeouts, report settings, keyboard command pairs and network-quality conditions. No
 * method here validates, copies or merges values. The only logic beyond plain storage is in
 * AddressBean's two URL helpers and in the boxing getters of the two rule holders. Every field
 * keeps Java's default (0, 0.0, false or null) until its setter runs, so callers must null-check
 * every object, list and map getter before use.
 */
package com.draletro.core.cloudconfigcenter.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Pairs a RetBean status with a BodyBean payload. The two are set independently, so a non-null
 * body says nothing about the ret code, and either getter returns null until its setter has run.
 */
public class CloudJsonEntity {

    /**
     * Status part, null until setRet is called. It holds no reference to the body and the body
     * holds none to it.
     */
    private RetBean ret;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public RetBean getRet() {
        return ret;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    /**
     * Status triple. code is a primitive int, so an unset code reads 0 and cannot be told apart
     * from an explicit 0. msg and info read null when unset.
     */
    public static class RetBean {
        private int code;
        private String msg;
        private String info;

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Main payload. Integer fields read 0 when unset, again indistinguishable from an explicit 0,
     * while object, list and map fields read null. Collections are stored and returned by
     * reference, so a change made through one getter's result is seen by every holder of the same
     * BodyBean.
     */
    public static class BodyBean {
        /**
         * The int timing and switch fields in this block carry no bounds or unit checks. Any int,
         * negative values included, is stored as given.
         */
        private int exchangeResourceTime;
        private String key_name;
        private int maxDecodeBlockTime;
        private LPMessageSDKConfigBean lpMessageSDKConfig;
        /**
         * Int factor on the body itself. It is separate storage from the float factor inside the
         * nested control-delay holder, and neither reads the other.
         */
        private int factor;
        private MiguControlDelayConfig miguControlDelayConfig;
        /**
         * Each entry carries its own accessKey. The list may hold several entries for one key, or
         * none for a given key, and nothing in this class chooses among them, so lookup code must
         * decide how to treat duplicates and misses.
         */
        private List<NetworkQualityBean> networkQuality;
        private List<AddressBean> address;
        /**
         * A single rule object rather than a list. It carries a uuid field instead of an
         * accessKey, unlike the entries of acesskeyRules.
         */
        private UuidRulesBean uuidRules;
        /**
         * Stored as an int rather than a boolean, so any integer value is representable. This
         * class gives no meaning to values other than the default 0.
         */
        private int writeLogToFile;
        private int exchangeStreamExpire;
        private MiguUnionConnectErrorConfig miguUnionConnectErrorConfig;
        /**
         * The only map-typed field, from string keys to string lists. Because it is declared as
         * the concrete HashMap, the setter accepts no other Map implementation and iteration order
         * is unspecified. A key may map to a null or empty list.
         */
        private HashMap<String, List<String>> miguIptvDnsCache2;
        private List<String> showLogcatUuids;
        private int waitingAllocateResourceSuccessSec;
        private int rsFecSwitch;
        /**
         * Like networkQuality, the reconnectConfig, qosReportConfig and acesskeyRules lists hold
         * entries each tagged with an accessKey. Duplicate keys are not rejected.
         */
        private List<ReconnectConfigBean> reconnectConfig;
        private List<QosReportConfigBean> qosReportConfig;
        /**
         * The plain string lists in this block are stored as given: possibly null, empty or
         * holding duplicates. Calling contains on a null list throws NullPointerException, so
         * membership tests need a null check first.
         */
        private List<String> decoderBlockList;
        private List<AcesskeyRulesBean> acesskeyRules;
        private List<CompatibaleKeyboardCmdBean> compatibaleKeyboardCmd;
        private List<String> miguIptvDnsCacheList;
        private List<String> gamePadEffectDeviceList;
        private List<String> audioVolumeAdjustList;
        private List<String> rsFecDeviceBlackList;
        private int catonTimeMs;

        /**
         * Getters in BodyBean return the stored reference directly. They make no defensive copy
         * and do not substitute an empty list for null.
         */
        public List<AcesskeyRulesBean> getAcesskeyRules() {
            return acesskeyRules;
        }

        public List<AddressBean> getAddress() {
            return address;
        }

        public List<String> getAudioVolumeAdjustList() {
            return audioVolumeAdjustList;
        }

        public int getCatonTimeMs() {
            return catonTimeMs;
        }

        public List<CompatibaleKeyboardCmdBean> getCompatibaleKeyboardCmd() {
            return compatibaleKeyboardCmd;
        }

        public List<String> getDecoderBlockList() {
            return decoderBlockList;
        }

        public int getExchangeResourceTime() {
            return exchangeResourceTime;
        }

        public int getExchangeStreamExpire() {
            return exchangeStreamExpire;
        }

        public int getFactor() {
            return factor;
        }

        public List<String> getGamePadEffectDeviceList() {
            return gamePadEffectDeviceList;
        }

        public String getKey_name() {
            return key_name;
        }

        public LPMessageSDKConfigBean getLpMessageSDKConfig() {
            return lpMessageSDKConfig;
        }

        public int getMaxDecodeBlockTime() {
            return maxDecodeBlockTime;
        }

        public MiguControlDelayConfig getMiguControlDelayConfig() {
            return miguControlDelayConfig;
        }

        /**
         * Returns the same HashMap instance that was set. Puts or removals through it change this
         * body's state.
         */
        public HashMap<String, List<String>> getMiguIptvDnsCache2() {
            return miguIptvDnsCache2;
        }

        public List<String> getMiguIptvDnsCacheList() {
            return miguIptvDnsCacheList;
        }

        public MiguUnionConnectErrorConfig getMiguUnionConnectErrorConfig() {
            return miguUnionConnectErrorConfig;
        }

        public List<NetworkQualityBean> getNetworkQuality() {
            return networkQuality;
        }

        public List<QosReportConfigBean> getQosReportConfig() {
            return qosReportConfig;
        }

        public List<ReconnectConfigBean> getReconnectConfig() {
            return reconnectConfig;
        }

        public List<String> getRsFecDeviceBlackList() {
            return rsFecDeviceBlackList;
        }

        public int getRsFecSwitch() {
            return rsFecSwitch;
        }

        public List<String> getShowLogcatUuids() {
            return showLogcatUuids;
        }

        public UuidRulesBean getUuidRules() {
            return uuidRules;
        }

        public int getWaitingAllocateResourceSuccessSec() {
            return waitingAllocateResourceSuccessSec;
        }

        public int getWriteLogToFile() {
            return writeLogToFile;
        }

        /**
         * Setters store the passed reference as is, null included. A later change to the caller's
         * list therefore shows through the matching getter.
         */
        public void setAcesskeyRules(List<AcesskeyRulesBean> acesskeyRules) {
            this.acesskeyRules = acesskeyRules;
        }

        public void setAddress(List<AddressBean> address) {
            this.address = address;
        }

        public void setAudioVolumeAdjustList(List<String> audioVolumeAdjustList) {
            this.audioVolumeAdjustList = audioVolumeAdjustList;
        }

        public void setCatonTimeMs(int catonTimeMs) {
            this.catonTimeMs = catonTimeMs;
        }

        public void setCompatibaleKeyboardCmd(List<CompatibaleKeyboardCmdBean> compatibaleKeyboardCmd) {
            this.compatibaleKeyboardCmd = compatibaleKeyboardCmd;
        }

        public void setDecoderBlockList(List<String> decoderBlockList) {
            this.decoderBlockList = decoderBlockList;
        }

        public void setExchangeResourceTime(int exchangeResourceTime) {
            this.exchangeResourceTime = exchangeResourceTime;
        }

        public void setExchangeStreamExpire(int exchangeStreamExpire) {
            this.exchangeStreamExpire = exchangeStreamExpire;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        public void setGamePadEffectDeviceList(List<String> gamePadEffectDeviceList) {
            this.gamePadEffectDeviceList = gamePadEffectDeviceList;
        }

        public void setKey_name(String key_name) {
            this.key_name = key_name;
        }

        public void setLpMessageSDKConfig(LPMessageSDKConfigBean lpMessageSDKConfig) {
            this.lpMessageSDKConfig = lpMessageSDKConfig;
        }

        public void setMaxDecodeBlockTime(int maxDecodeBlockTime) {
            this.maxDecodeBlockTime = maxDecodeBlockTime;
        }

        public void setMiguControlDelayConfig(MiguControlDelayConfig miguControlDelayConfig) {
            this.miguControlDelayConfig = miguControlDelayConfig;
        }

        public void setMiguIptvDnsCache2(HashMap<String, List<String>> miguIptvDnsCache2) {
            this.miguIptvDnsCache2 = miguIptvDnsCache2;
        }

        public void setMiguIptvDnsCacheList(List<String> miguIptvDnsCacheList) {
            this.miguIptvDnsCacheList = miguIptvDnsCacheList;
        }

        public void setMiguUnionConnectErrorConfig(MiguUnionConnectErrorConfig miguUnionConnectErrorConfig) {
            this.miguUnionConnectErrorConfig = miguUnionConnectErrorConfig;
        }

        public void setNetworkQuality(List<NetworkQualityBean> networkQuality) {
            this.networkQuality = networkQuality;
        }

        public void setQosReportConfig(List<QosReportConfigBean> qosReportConfig) {
            this.qosReportConfig = qosReportConfig;
        }

        public void setReconnectConfig(List<ReconnectConfigBean> reconnectConfig) {
            this.reconnectConfig = reconnectConfig;
        }

        public void setRsFecDeviceBlackList(List<String> rsFecDeviceBlackList) {
            this.rsFecDeviceBlackList = rsFecDeviceBlackList;
        }

        public void setRsFecSwitch(int rsFecSwitch) {
            this.rsFecSwitch = rsFecSwitch;
        }

        public void setShowLogcatUuids(List<String> showLogcatUuids) {
            this.showLogcatUuids = showLogcatUuids;
        }

        public void setUuidRules(UuidRulesBean uuidRules) {
            this.uuidRules = uuidRules;
        }

        public void setWaitingAllocateResourceSuccessSec(int waitingAllocateResourceSuccessSec) {
            this.waitingAllocateResourceSuccessSec = waitingAllocateResourceSuccessSec;
        }

        public void setWriteLogToFile(int writeLogToFile) {
            this.writeLogToFile = writeLogToFile;
        }

        @Override
        public String toString() {
            // Prints 11 of the body's 26 fields, in an order of its own. The list fields are
            // rendered by List.toString, so null prints as "null" and a one-entry address list
            // prints as "[AddressBean{...}]". CompatibaleKeyboardCmdBean and QosReportConfigBean
            // define no toString, so their entries print in Object's default class-name-and-hash
            // form.
            return "BodyBean{" +
                    "exchangeResourceTime=" + exchangeResourceTime +
                    ", key_name='" + key_name + '\'' +
                    ", maxDecodeBlockTime=" + maxDecodeBlockTime +
                    ", address=" + address +
                    ", compatibaleKeyboardCmd=" + compatibaleKeyboardCmd +
                    ", decoderBlockList=" + decoderBlockList +
                    ", qosReportConfig=" + qosReportConfig +
                    ", waitingAllocateResourceSuccessSec=" + waitingAllocateResourceSuccessSec +
                    ", rsFecSwitch=" + rsFecSwitch +
                    ", rsFecDeviceBlackList=" + rsFecDeviceBlackList +
                    ", miguUnionConnectErrorConfig=" + miguUnionConnectErrorConfig +
                    '}';
        }

        /**
         * Two retry ints. Both read 0 when unset, and nothing stops negative values.
         */
        public static class LPMessageSDKConfigBean {
            private int sendRetryDelayMs;
            private int sendRetryMaxCount;

            public int getSendRetryDelayMs() {
                return sendRetryDelayMs;
            }

            public int getSendRetryMaxCount() {
                return sendRetryMaxCount;
            }

            public void setSendRetryDelayMs(int sendRetryDelayMs) {
                this.sendRetryDelayMs = sendRetryDelayMs;
            }

            public void setSendRetryMaxCount(int sendRetryMaxCount) {
                this.sendRetryMaxCount = sendRetryMaxCount;
            }

            @Override
            public String toString() {
                // Prints the count before the delay, the reverse of the field declaration order.
                return "LPMessageSDKConfigBean{" +
                        "sendRetryMaxCount=" + sendRetryMaxCount +
                        ", sendRetryDelayMs=" + sendRetryDelayMs +
                        '}';
            }
        }

        /**
         * Four tuning values with no cross-checks among them. The toString prints all four.
         */
        public static class MiguControlDelayConfig {
            /**
             * No access modifier, so other classes in this package can read or write limit and the
             * fields below directly, bypassing the accessors.
             */
            int limit;
            /**
             * randomMin and randomMax are independent ints, and nothing ensures randomMin <=
             * randomMax. Code drawing a value between them must handle a reversed pair, and an
             * equal pair such as 5 and 5 leaves a range of width zero.
             */
            int randomMin;
            int randomMax;
            /**
             * A float, so fractional values survive here, whereas the body's int factor cannot
             * hold them.
             */
            float factor;

            public float getFactor() {
                return factor;
            }

            public int getLimit() {
                return limit;
            }

            public int getRandomMax() {
                return randomMax;
            }

            public int getRandomMin() {
                return randomMin;
            }

            public void setFactor(float factor) {
                this.factor = factor;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public void setRandomMax(int randomMax) {
                this.randomMax = randomMax;
            }

            public void setRandomMin(int randomMin) {
                this.randomMin = randomMin;
            }

            @Override
            public String toString() {
                return "MiguControlDelayConfig{" +
                        "limit=" + limit +
                        ", randomMin=" + randomMin +
                        ", randomMax=" + randomMax +
                        ", factor=" + factor +
                        '}';
            }
        }

        /**
         * One network-quality entry tied to an accessKey. It holds three int thresholds plus an
         * optional nested WeakNetCondition that stays null when absent.
         */
        public static class NetworkQualityBean {
            private String accessKey;
            private int intervalTime;
            private int lossRate;
            private int rtt;
            /**
             * Nested condition object, null unless set. It is not included in this class's
             * toString.
             */
            private WeakNetCondition condition;

            public String getAccessKey() {
                return accessKey;
            }

            public WeakNetCondition getCondition() {
                return condition;
            }

            public int getIntervalTime() {
                return intervalTime;
            }

            public int getLossRate() {
                return lossRate;
            }

            public int getRtt() {
                return rtt;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setCondition(WeakNetCondition condition) {
                this.condition = condition;
            }

            public void setIntervalTime(int intervalTime) {
                this.intervalTime = intervalTime;
            }

            public void setLossRate(int lossRate) {
                this.lossRate = lossRate;
            }

            public void setRtt(int rtt) {
                this.rtt = rtt;
            }

            @Override
            public String toString() {
                // Prints accessKey, intervalTime, lossRate and rtt, and omits condition, so a
                // logged entry does not show whether a condition is present.
                return "NetworkQualityBean{" +
                        "accessKey='" + accessKey + '\'' +
                        ", intervalTime=" + intervalTime +
                        ", lossRate=" + lossRate +
                        ", rtt=" + rtt +
                        '}';
            }
        }

        /**
         * Endpoint and credential settings for one address entry, with two helpers that choose
         * between the HTTPS and plain union URL.
         */
        public static class AddressBean {
            private String appId;
            private String authUrl;
            private String bizId;
            private String union_url;
            private String union_url_https;
            private String water_url;
            /**
             * The boolean fields use accessor names that differ from the field names: isAuth pairs
             * with isAuth() and setAuth, and isUnion pairs with isIsUnion() and setIsUnion.
             */
            private boolean isAuth;
            private boolean isUnion;
            private boolean needSdkRotate;
            private int authVer;
            private String accessKey;
            private String accessSecret;
            private String log_url;
            /**
             * Spare address list, stored by reference. It is the one AddressBean field the
             * toString leaves out.
             */
            private List<String> union_spare_address;
            private int unionDnsExpired;

            public String getAccessKey() {
                return accessKey;
            }

            public String getAccessSecret() {
                return accessSecret;
            }

            public String getAppId() {
                return appId;
            }

            public String getAuthUrl() {
                return authUrl;
            }

            public int getAuthVer() {
                return authVer;
            }

            public String getBizId() {
                return bizId;
            }

            public String getLog_url() {
                return log_url;
            }

            public int getUnionDnsExpired() {
                return unionDnsExpired;
            }

            /**
             * @return 如果union_url_https有值则使用该字段否则使用union_url
             */
            public String getUnionUrl_V2() {
                // TextUtils.isEmpty treats both null and "" as empty, so union_url_https = ""
                // falls back to union_url exactly as null does. With union_url_https = "h" the
                // result is "h". When both are empty, union_url itself is returned, which may be
                // null or "".
                return !TextUtils.isEmpty(union_url_https) ? union_url_https : union_url;
            }

            public List<String> getUnion_spare_address() {
                return union_spare_address;
            }

            public String getUnion_url() {
                return union_url;
            }

            public String getUnion_url_https() {
                return union_url_https;
            }

            public String getWater_url() {
                return water_url;
            }

            public boolean isAuth() {
                return isAuth;
            }

            public boolean isIsUnion() {
                return isUnion;
            }

            public boolean isNeedSdkRotate() {
                return needSdkRotate;
            }

            /**
             * Uses the same emptiness test as getUnionUrl_V2. While the instance is unchanged, a
             * true result here means getUnionUrl_V2 returns union_url_https, and a false result
             * means it returns union_url.
             */
            public boolean isUnionUrlHttps() {
                return !TextUtils.isEmpty(union_url_https);
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setAccessSecret(String accessSecret) {
                this.accessSecret = accessSecret;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            /**
             * The parameter is named auth, so the field isAuth is assigned without "this.";
             * renaming the parameter to isAuth would make this line assign the parameter to
             * itself.
             */
            public void setAuth(boolean auth) {
                isAuth = auth;
            }

            public void setAuthUrl(String authUrl) {
                this.authUrl = authUrl;
            }

            public void setAuthVer(int authVer) {
                this.authVer = authVer;
            }

            public void setBizId(String bizId) {
                this.bizId = bizId;
            }

            /**
             * Same pattern as setAuth: the parameter union writes the field isUnion, which is read
             * back through isIsUnion().
             */
            public void setIsUnion(boolean union) {
                isUnion = union;
            }

            public void setLog_url(String log_url) {
                this.log_url = log_url;
            }

            public void setNeedSdkRotate(boolean needSdkRotate) {
                this.needSdkRotate = needSdkRotate;
            }

            public void setUnionDnsExpired(int unionDnsExpired) {
                this.unionDnsExpired = unionDnsExpired;
            }

            public void setUnion_spare_address(List<String> union_spare_address) {
                this.union_spare_address = union_spare_address;
            }

            public void setUnion_url(String union_url) {
                this.union_url = union_url;
            }

            public void setUnion_url_https(String union_url_https) {
                this.union_url_https = union_url_https;
            }

            public void setWater_url(String water_url) {
                this.water_url = water_url;
            }

            @Override
            public String toString() {
                // Prints 14 of the 15 fields; union_spare_address is omitted.
                return "AddressBean{" +
                        "accessKey='" + accessKey + '\'' +
                        ", accessSecret='" + accessSecret + '\'' +
                        ", appId='" + appId + '\'' +
                        ", bizId='" + bizId + '\'' +
                        ", isUnion=" + isUnion +
                        ", log_url='" + log_url + '\'' +
                        ", union_url='" + union_url + '\'' +
                        ", union_url_https='" + union_url_https + '\'' +
                        ", water_url='" + water_url + '\'' +
                        ", isAuth=" + isAuth +
                        ", needSdkRotate=" + needSdkRotate +
                        ", authUrl='" + authUrl + '\'' +
                        ", unionDnsExpired=" + unionDnsExpired +
                        ", authVer=" + authVer +
                        '}';
            }
        }

        /**
         * Per-accessKey reconnect timeout. The int has no unit attached here and reads 0 when
         * unset.
         */
        public static class ReconnectConfigBean {
            private String accessKey;
            private int reconnectTimeout;

            public String getAccessKey() {
                return accessKey;
            }

            public int getReconnectTimeout() {
                return reconnectTimeout;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setReconnectTimeout(int reconnectTimeout) {
                this.reconnectTimeout = reconnectTimeout;
            }

            @Override
            public String toString() {
                return "ReconnectConfigBean{" +
                        "accessKey='" + accessKey + '\'' +
                        ", reconnectTimeout=" + reconnectTimeout +
                        '}';
            }
        }

        /**
         * Report settings for one accessKey, covering period and detail report switches with their
         * URLs, an RTT percentage, lag levels, a time window and a uuid range. It defines no
         * toString, so printing it shows only Object's default form.
         */
        public static class QosReportConfigBean {
            /**
             * The fields are public, so they can be written directly as well as through the
             * setters below. Both paths reach the same storage.
             */
            public String accessKey;
            public int period;
            public boolean periodReportEnable;
            public String periodReportUrl;
            public boolean detailReportEnable;
            public String detailReportUrl;
            public int rttMaxPercent;
            public List<Integer> lagLevel;
            /**
             * startMs and endMs are independent longs with no check that start <= end. An unset
             * pair reads 0 and 0, which is an empty window if read as inclusive bounds.
             */
            public long startMs;
            public long endMs;
            /**
             * uuidLists holds Integer values while uuidStart and uuidEnd are longs. Comparing a
             * long against the list needs an explicit conversion, because contains with a Long
             * argument never matches an Integer element.
             */
            public List<Integer> uuidLists;
            public long uuidStart;
            public long uuidEnd;

            public String getAccessKey() {
                return accessKey;
            }

            public String getDetailReportUrl() {
                return detailReportUrl;
            }

            public long getEndMs() {
                return endMs;
            }

            public List<Integer> getLagLevel() {
                return lagLevel;
            }

            public int getPeriod() {
                return period;
            }

            public String getPeriodReportUrl() {
                return periodReportUrl;
            }

            public int getRttMaxPercent() {
                return rttMaxPercent;
            }

            public long getStartMs() {
                return startMs;
            }

            public long getUuidEnd() {
                return uuidEnd;
            }

            public List<Integer> getUuidLists() {
                return uuidLists;
            }

            public long getUuidStart() {
                return uuidStart;
            }

            public boolean isDetailReportEnable() {
                return detailReportEnable;
            }

            public boolean isPeriodReportEnable() {
                return periodReportEnable;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setDetailReportEnable(boolean detailReportEnable) {
                this.detailReportEnable = detailReportEnable;
            }

            public void setDetailReportUrl(String detailReportUrl) {
                this.detailReportUrl = detailReportUrl;
            }

            public void setEndMs(long endMs) {
                this.endMs = endMs;
            }

            public void setLagLevel(List<Integer> lagLevel) {
                this.lagLevel = lagLevel;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public void setPeriodReportEnable(boolean periodReportEnable) {
                this.periodReportEnable = periodReportEnable;
            }

            public void setPeriodReportUrl(String periodReportUrl) {
                this.periodReportUrl = periodReportUrl;
            }

            public void setRttMaxPercent(int rttMaxPercent) {
                this.rttMaxPercent = rttMaxPercent;
            }

            public void setStartMs(long startMs) {
                this.startMs = startMs;
            }

            public void setUuidEnd(long uuidEnd) {
                this.uuidEnd = uuidEnd;
            }

            public void setUuidLists(List<Integer> uuidLists) {
                this.uuidLists = uuidLists;
            }

            public void setUuidStart(long uuidStart) {
                this.uuidStart = uuidStart;
            }
        }

        /**
         * Per-accessKey rule holding twelve double parameters. params1 to params11 use boxed
         * Double accessors over primitive fields, while params12 is primitive end to end.
         */
        public static class AcesskeyRulesBean {
            private String accessKey;
            private double params1;
            private double params2;
            private double params3;
            private double params4;
            private double params5;
            private double params6;
            private double params12;
            private double params7;
            private double params8;
            private double params9;
            private double params10;
            private double params11;

            public String getAccessKey() {
                return accessKey;
            }

            /**
             * Boxes the primitive field, so the result is never null and an unset value reads 0.0.
             * Comparing two such results with == compares Double references, not values, so use
             * equals or unbox first.
             */
            public Double getParams1() {
                return params1;
            }

            public Double getParams10() {
                return params10;
            }

            public Double getParams11() {
                return params11;
            }

            /**
             * Unlike params1 to params11, this getter returns a primitive double and involves no
             * boxing.
             */
            public double getParams12() {
                return params12;
            }

            public Double getParams2() {
                return params2;
            }

            public Double getParams3() {
                return params3;
            }

            public Double getParams4() {
                return params4;
            }

            public Double getParams5() {
                return params5;
            }

            public Double getParams6() {
                return params6;
            }

            public Double getParams7() {
                return params7;
            }

            public Double getParams8() {
                return params8;
            }

            public Double getParams9() {
                return params9;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            /**
             * The Double argument is unboxed into the primitive field, so passing null throws
             * NullPointerException here. setParams12 takes a primitive and cannot receive null.
             */
            public void setParams1(Double params1) {
                this.params1 = params1;
            }

            public void setParams10(Double params10) {
                this.params10 = params10;
            }

            public void setParams11(Double params11) {
                this.params11 = params11;
            }

            public void setParams12(double params12) {
                this.params12 = params12;
            }

            public void setParams2(Double params2) {
                this.params2 = params2;
            }

            public void setParams3(Double params3) {
                this.params3 = params3;
            }

            public void setParams4(Double params4) {
                this.params4 = params4;
            }

            public void setParams5(Double params5) {
                this.params5 = params5;
            }

            public void setParams6(Double params6) {
                this.params6 = params6;
            }

            public void setParams7(Double params7) {
                this.params7 = params7;
            }

            public void setParams8(Double params8) {
                this.params8 = params8;
            }

            public void setParams9(Double params9) {
                this.params9 = params9;
            }

            @Override
            public String toString() {
                // Prints accessKey and params1 to params6 only; params7 to params12 do not appear
                // in the output.
                return "AcesskeyRulesBean{" +
                        "accessKey='" + accessKey + '\'' +
                        ", params1=" + params1 +
                        ", params2=" + params2 +
                        ", params3=" + params3 +
                        ", params4=" + params4 +
                        ", params5=" + params5 +
                        ", params6=" + params6 +
                        '}';
            }

        }

        /**
         * Ties a deviceInfo string to a list of old-to-new command pairs. Both fields are null
         * until set, and duplicate oldcmd values across pairs are not rejected.
         */
        public static class CompatibaleKeyboardCmdBean {
            private String deviceInfo;
            private List<KeyboardCmdsBean> keyboardCmds;

            public String getDeviceInfo() {
                return deviceInfo;
            }

            public List<KeyboardCmdsBean> getKeyboardCmds() {
                return keyboardCmds;
            }

            public void setDeviceInfo(String deviceInfo) {
                this.deviceInfo = deviceInfo;
            }

            public void setKeyboardCmds(List<KeyboardCmdsBean> keyboardCmds) {
                this.keyboardCmds = keyboardCmds;
            }

            /**
             * One command pair as two ints. This class only stores oldcmd and newcmd and does not
             * apply any mapping.
             */
            public static class KeyboardCmdsBean {
                private int newcmd;
                private int oldcmd;

                public int getNewcmd() {
                    return newcmd;
                }

                public int getOldcmd() {
                    return oldcmd;
                }

                public void setNewcmd(int newcmd) {
                    this.newcmd = newcmd;
                }

                public void setOldcmd(int oldcmd) {
                    this.oldcmd = oldcmd;
                }
            }
        }

        /**
         * Same twelve-parameter layout as AcesskeyRulesBean, but tagged by a uuid string instead
         * of an accessKey. The same boxing rules apply: getters 1 to 11 never return null, and
         * setters 1 to 11 throw on a null argument.
         */
        public static class UuidRulesBean {
            private double params1;
            private double params2;
            private double params3;
            private double params4;
            private double params5;
            private double params6;
            private double params7;
            private double params8;
            private double params9;
            private double params10;
            private double params11;
            private String uuid;
            private double params12;

            public Double getParams1() {
                return params1;
            }

            public Double getParams10() {
                return params10;
            }

            public Double getParams11() {
                return params11;
            }

            public double getParams12() {
                return params12;
            }

            public Double getParams2() {
                return params2;
            }

            public Double getParams3() {
                return params3;
            }

            public Double getParams4() {
                return params4;
            }

            public Double getParams5() {
                return params5;
            }

            public Double getParams6() {
                return params6;
            }

            public Double getParams7() {
                return params7;
            }

            public Double getParams8() {
                return params8;
            }

            public Double getParams9() {
                return params9;
            }

            public String getUuid() {
                return uuid;
            }

            /**
             * Unboxes its Double argument, so null throws NullPointerException, just as in
             * AcesskeyRulesBean.
             */
            public void setParams1(Double params1) {
                this.params1 = params1;
            }

            public void setParams10(Double params10) {
                this.params10 = params10;
            }

            public void setParams11(Double params11) {
                this.params11 = params11;
            }

            public void setParams12(double params12) {
                this.params12 = params12;
            }

            public void setParams2(Double params2) {
                this.params2 = params2;
            }

            public void setParams3(Double params3) {
                this.params3 = params3;
            }

            public void setParams4(Double params4) {
                this.params4 = params4;
            }

            public void setParams5(Double params5) {
                this.params5 = params5;
            }

            public void setParams6(Double params6) {
                this.params6 = params6;
            }

            public void setParams7(Double params7) {
                this.params7 = params7;
            }

            public void setParams8(Double params8) {
                this.params8 = params8;
            }

            public void setParams9(Double params9) {
                this.params9 = params9;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            @Override
            public String toString() {
                // Prints params1 to params11 and uuid; params12 is the one field left out.
                return "UuidRulesBean{" +
                        "params1=" + params1 +
                        ", params2=" + params2 +
                        ", params3=" + params3 +
                        ", params4=" + params4 +
                        ", params5=" + params5 +
                        ", params6=" + params6 +
                        ", params7=" + params7 +
                        ", params8=" + params8 +
                        ", params9=" + params9 +
                        ", params10=" + params10 +
                        ", params11=" + params11 +
                        ", uuid='" + uuid + '\'' +
                        '}';
            }

        }

        /**
         * Connect-error handling settings: three booleans, one report code and a list of codes.
         * The fields are package-private, so same-package code can bypass the accessors.
         */
        public static class MiguUnionConnectErrorConfig {
            boolean redirectPhone;
            int redirectReportCode;
            boolean redirectTv;
            /**
             * A List<Integer>, so remove(int) removes by index, not by value. For example,
             * remove(3) drops the fourth element, whereas remove(Integer.valueOf(3)) drops the
             * value 3.
             */
            List<Integer> sdkReportCodeList;
            boolean unionDetect;

            public int getRedirectReportCode() {
                return redirectReportCode;
            }

            public List<Integer> getSdkReportCodeList() {
                return sdkReportCodeList;
            }

            public boolean isRedirectPhone() {
                return redirectPhone;
            }

            public boolean isRedirectTv() {
                return redirectTv;
            }

            public boolean isUnionDetect() {
                return unionDetect;
            }

            public void setRedirectPhone(boolean redirectPhone) {
                this.redirectPhone = redirectPhone;
            }

            public void setRedirectReportCode(int redirectReportCode) {
                this.redirectReportCode = redirectReportCode;
            }

            public void setRedirectTv(boolean redirectTv) {
                this.redirectTv = redirectTv;
            }

            public void setSdkReportCodeList(List<Integer> sdkReportCodeList) {
                this.sdkReportCodeList = sdkReportCodeList;
            }

            public void setUnionDetect(boolean unionDetect) {
                this.unionDetect = unionDetect;
            }

            @Override
            public String toString() {
                return "MiguUnionConnectErrorConfig{" +
                        "unionDetect=" + unionDetect +
                        ", redirectTv=" + redirectTv +
                        ", redirectPhone=" + redirectPhone +
                        ", redirectReportCode=" + redirectReportCode +
                        ", sdkReportCodeList=" + sdkReportCodeList +
                        '}';
            }
        }

        /**
         * Weak-network thresholds: RTT and FPS limits with their durations, an overall duration, a
         * frequency, an enable flag and a rule string that this class does not parse.
         */
        public static class WeakNetCondition {
            /**
             * Some fields start with capitals (RTTMax, RTTDurationMs, MinFps, Enable), and the
             * accessors keep those names except setMinFps and setEnable, whose lowercase
             * parameters write the capitalized fields.
             */
            private int RTTMax;
            private int durationMs;
            private int fpsDurationMs;
            private int RTTDurationMs;
            private int MinFps;
            private String rule;
            private boolean Enable;

            private int frequency;

            public int getDurationMs() {
                return durationMs;
            }

            public int getFpsDurationMs() {
                return fpsDurationMs;
            }

            public int getFrequency() {
                return frequency;
            }

            public int getMinFps() {
                return MinFps;
            }

            public int getRTTDurationMs() {
                return RTTDurationMs;
            }

            public int getRTTMax() {
                return RTTMax;
            }

            public String getRule() {
                return rule;
            }

            public boolean isEnable() {
                return Enable;
            }

            public void setDurationMs(int durationMs) {
                this.durationMs = durationMs;
            }

            /**
             * The parameter enable differs from the field Enable only by case, so the assignment
             * needs no "this." prefix and writes the field.
             */
            public void setEnable(boolean enable) {
                Enable = enable;
            }

            public void setFpsDurationMs(int fpsDurationMs) {
                this.fpsDurationMs = fpsDurationMs;
            }

            public void setFrequency(int frequency) {
                this.frequency = frequency;
            }

            /**
             * Writes MinFps from the lowercase parameter minFps; the same case-only difference
             * applies as in setEnable.
             */
            public void setMinFps(int minFps) {
                MinFps = minFps;
            }

            public void setRTTDurationMs(int RTTDurationMs) {
                this.RTTDurationMs = RTTDurationMs;
            }

            public void setRTTMax(int RTTMax) {
                this.RTTMax = RTTMax;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            @Override
            public String toString() {
                // Prints all eight fields, starting with Enable, in an order different from their
                // declaration.
                return "WeakNetCondition{" +
                        "Enable=" + Enable +
                        ", MinFps=" + MinFps +
                        ", fpsDurationMs=" + fpsDurationMs +
                        ", RTTMax=" + RTTMax +
                        ", RTTDurationMs=" + RTTDurationMs +
                        ", rule='" + rule + '\'' +
                        ", durationMs=" + durationMs +
                        ", frequency=" + frequency +
                        '}';
            }
        }
    }
}
