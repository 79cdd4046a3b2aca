package com.rennerel.mobileplatform.binding;

/**
 * Declares no members, so it holds no native pointer and has nothing to delete.
 */
public class MobilePlatform {

}
