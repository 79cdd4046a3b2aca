package com.privilin.hmcp.enums;

/**
 * 云端文件操作
 */
public enum CloudOperation {
    UPLOAD, DOWNLOAD
}
