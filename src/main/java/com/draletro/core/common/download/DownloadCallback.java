package com.draletro.core.common.download;

public interface DownloadCallback {
}
