package com.draletro.play.compatible;

import com.draletro.core.cloudconfigcenter.CloudConfigCenter;
import com.draletro.core.cloudconfigcenter.entity.CloudJsonEntity;

/** Compatible mode: the access key is served without a union server, straight at its v2 address. */
public class CompatibleManager {
    private static final CompatibleManager INSTANCE = new CompatibleManager();

    public static CompatibleManager getInstance() {
        return INSTANCE;
    }

    public boolean isCompatible() {
        CloudJsonEntity.BodyBean.AddressBean a = CloudConfigCenter.getInstance().getAddress();
        return a != null && !a.isIsUnion();
    }
}
