package com.draletro.play.api.network;

public interface IDownloadLimitListener {
}
