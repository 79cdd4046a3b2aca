package com.privilin.hmcp.cloud;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.enums.CloudOperation;
import java.util.List;

/**
 * 云端文件传输所需的上下文（地址、实例 id、websocket）与传输结果
 */
public interface IUpDownloadListener {
    String getUploadUrl();

    String getDownloadUrl();

    String getCid();

    String getBid();

    IWebSocket getWebSocket();

    void onSuccess(CloudOperation operation, CloudFile file);

    void onFail(CloudFile file, String errorCode);

    void onStop(CloudOperation operation, String message, List<CloudFile> files);

    void onComplete(CloudOperation operation);

    void onError(CloudOperation operation, String message);

    void onHangUp(boolean hangUp);
}
