package com.privilin.hmcp.beans;

/**
 * 释放设备结果
 *
 */
public class ReleaseSlotResult extends BaseResult {
}
