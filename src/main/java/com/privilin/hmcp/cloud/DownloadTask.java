package com.privilin.hmcp.cloud;

import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.utils.LogUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 从云端下载一个文件：连上下载长连接后发 {"type":"download","name":..}，
 * 之后收到的二进制帧依次写入文件，收到 {"type":"end"} 完成，{"type":"error","msg":..} 失败
 */
public class DownloadTask {
    private static final String TAG = "DownloadTask";
    /**
     * 未指定目录时的下载目录（CloudFileManager.setContext 设为应用的外部文件目录）
     */
    public static String DOWNLOAD_FILE_PATH = "";

    public interface Callback {
        void onDone(CloudFile file, String error);
    }

    private final CloudFile mFile;
    private final IWebSocket mWebSocket;
    private final Callback mCallback;
    private FileOutputStream mOut;
    private boolean mFinished;

    public DownloadTask(CloudFile file, IWebSocket webSocket, Callback callback) {
        mFile = file;
        mWebSocket = webSocket;
        mCallback = callback;
    }

    public void start(String url) {
        mWebSocket.connect2Download(url, new BaseWebSocketManager.SimpleTransmissionConnectionHandler() {
            @Override
            public void onConnect(boolean isReconnect) {
                try {
                    mOut = new FileOutputStream(new File(mFile.getPath(), mFile.getName()));
                } catch (IOException e) {
                    finish("open file failed: " + e.getMessage());
                    return;
                }
                JSONObject request = new JSONObject();
                request.put("type", "download");
                request.put("name", mFile.getName());
                mWebSocket.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_DOWNLOAD, request.toJSONString());
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onDisconnect(int code, String reason, boolean isReconnect) {
                finish("download socket closed: " + code + " " + reason);
            }

            @Override
            public void onMessage(String payload) {
                JSONObject message = JSONObject.parseObject(payload);
                String type = message == null ? null : message.getString("type");
                if ("end".equals(type)) {
                    finish(null);
                } else if ("error".equals(type)) {
                    String msg = message.getString("msg");
                    finish(msg == null ? "download error" : msg);
                }
            }

            @Override
            public void onMessage(byte[] payload, boolean isBinary) {
                try {
                    if (mOut != null) {
                        mOut.write(payload);
                    }
                } catch (IOException e) {
                    finish("write failed: " + e.getMessage());
                }
            }
        });
    }

    public synchronized void cancel() {
        mFinished = true;
        closeFile();
        mWebSocket.disconnect2Download();
    }

    private synchronized void finish(String error) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        closeFile();
        mWebSocket.disconnect2Download();
        LogUtils.i(TAG, "download " + mFile.getName() + (error == null ? " done" : " failed: " + error));
        mCallback.onDone(mFile, error);
    }

    private void closeFile() {
        if (mOut != null) {
            try {
                mOut.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "close: " + e.getMessage());
            }
            mOut = null;
        }
    }
}
