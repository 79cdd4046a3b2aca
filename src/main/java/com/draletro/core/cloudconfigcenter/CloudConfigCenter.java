package com.draletro.core.cloudconfigcenter;

import com.draletro.core.cloudconfigcenter.entity.CloudJsonEntity;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * Holds the project's cloud configuration (the reply of NetApi.getAccessInfoUrl()): the service
 * addresses and the per-access-key rules. Until a reply is set every getter returns null.
 */
public class CloudConfigCenter {
    private static final String TAG = "CloudConfigCenter";
    private static volatile CloudConfigCenter instance;
    private volatile CloudJsonEntity cloudConfig;

    public static CloudConfigCenter getInstance() {
        if (instance == null) {
            synchronized (CloudConfigCenter.class) {
                if (instance == null) {
                    instance = new CloudConfigCenter();
                }
            }
        }
        return instance;
    }

    /** Parses a config reply; returns false (keeping the old config) when it is not valid JSON or has no body. */
    public boolean update(String json) {
        try {
            CloudJsonEntity entity = new Gson().fromJson(json, CloudJsonEntity.class);
            if (entity == null || entity.getBody() == null) {
                VIULogger.water(6, TAG, "cloud config without body");
                return false;
            }
            cloudConfig = entity;
            return true;
        } catch (JsonSyntaxException e) {
            VIULogger.water(6, TAG, "cloud config parse failed: " + e.getMessage());
            return false;
        }
    }

    public CloudJsonEntity getCloudConfig() {
        return cloudConfig;
    }

    public CloudJsonEntity.BodyBean getFactorConfig() {
        CloudJsonEntity c = cloudConfig;
        return c == null ? null : c.getBody();
    }

    private static String accessKey() {
        return DataCenter2.getInstance().getAppData().accessKey;
    }

    /** The address entry of the app's access key, else the first one. */
    public CloudJsonEntity.BodyBean.AddressBean getAddress() {
        CloudJsonEntity.BodyBean body = getFactorConfig();
        List<CloudJsonEntity.BodyBean.AddressBean> list = body == null ? null : body.getAddress();
        if (list == null || list.isEmpty()) {
            return null;
        }
        String key = accessKey();
        for (CloudJsonEntity.BodyBean.AddressBean a : list) {
            if (a != null && key != null && key.equals(a.getAccessKey())) {
                return a;
            }
        }
        return list.get(0);
    }

    /** The rule entry of the app's access key, or null. */
    public CloudJsonEntity.BodyBean.AcesskeyRulesBean getAccessKeyRule() {
        CloudJsonEntity.BodyBean body = getFactorConfig();
        List<CloudJsonEntity.BodyBean.AcesskeyRulesBean> list = body == null ? null : body.getAcesskeyRules();
        if (list == null) {
            return null;
        }
        String key = accessKey();
        for (CloudJsonEntity.BodyBean.AcesskeyRulesBean r : list) {
            if (r != null && key != null && key.equals(r.getAccessKey())) {
                return r;
            }
        }
        return null;
    }
}
