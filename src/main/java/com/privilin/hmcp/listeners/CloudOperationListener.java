package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.enums.CloudOperation;

/**
 * 云端文件上传、下载的结果
 */
public interface CloudOperationListener {
    void onSuccess(CloudOperation operation, CloudFile file);

    void onFinish(CloudOperation operation);

    void onStop(CloudOperation operation, String message);

    void onCancel(CloudOperation operation);

    void onError(CloudOperation operation, String message);
}
