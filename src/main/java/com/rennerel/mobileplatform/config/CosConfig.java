/*
 * Holds the storage service base address as one string constant.
 */
package com.rennerel.mobileplatform.config;

public class CosConfig {
    public static final String COS_BASE_URL = "https://storage.example/";

}
