package com.draletro.core.common.download;

public class DownloadManager2 {
}
