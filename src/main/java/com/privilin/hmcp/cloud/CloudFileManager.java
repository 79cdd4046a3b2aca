package com.privilin.hmcp.cloud;

import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.listeners.WebSocketObserver;
import com.privilin.hmcp.utils.LogUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 云存档的上传与下载，一次一个文件。上传：连上上传长连接，发 {"type":"upload","name":..,"size":..}，
 * 再发文件内容（二进制帧），最后发 {"type":"end"}，云端回 {"type":"end"} 即成功。
 * 令牌过期时任务先挂起，刷新后再执行。实例 websocket 服务断开时，进行中的任务停止。
 */
public class CloudFileManager implements WebSocketObserver {
    private static final String TAG = "CloudFileManager";
    private static final int CHUNK = 64 * 1024;
    private static CloudFileManager sInstance;

    private final Map<CloudOperation, CloudFile> mHangUp = new EnumMap<>(CloudOperation.class);
    private final Map<CloudOperation, IUpDownloadListener> mRunning = new EnumMap<>(CloudOperation.class);
    private final Map<CloudOperation, Integer> mRetry = new EnumMap<>(CloudOperation.class);
    private DownloadTask mDownloadTask;

    public static synchronized CloudFileManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudFileManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.cancel(CloudOperation.UPLOAD);
            sInstance.cancel(CloudOperation.DOWNLOAD);
            sInstance.mHangUp.clear();
        }
        sInstance = null;
    }

    public void setContext(Context context) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.e(TAG, "can not make " + dir);
        }
        DownloadTask.DOWNLOAD_FILE_PATH = dir.getAbsolutePath() + File.separator;
    }

    /**
     * 长连接地址的令牌在拿到地址后 REFRESH_STOKEN_VALID_TIME 秒内有效
     */
    public boolean checkTokenValid(long urlTimeStamp) {
        return System.currentTimeMillis() - urlTimeStamp < BaseConstants.REFRESH_STOKEN_VALID_TIME * 1000L;
    }

    public synchronized boolean isRunning(CloudOperation operation) {
        return mRunning.containsKey(operation);
    }

    public synchronized void hangUp(CloudOperation operation, CloudFile file) {
        mHangUp.put(operation, file);
    }

    public synchronized boolean hasHangUpTask(CloudOperation operation) {
        return mHangUp.containsKey(operation);
    }

    /**
     * 取出挂起的任务（取出后不再挂起）
     */
    public synchronized CloudFile getHandUpContent(CloudOperation operation) {
        return mHangUp.remove(operation);
    }

    public synchronized void resetUploadRetry() {
        mRetry.put(CloudOperation.UPLOAD, 0);
    }

    public synchronized void resetDownloadRetry() {
        mRetry.put(CloudOperation.DOWNLOAD, 0);
    }

    public synchronized void cancel(CloudOperation operation) {
        IUpDownloadListener listener = mRunning.remove(operation);
        if (listener == null) {
            return;
        }
        if (operation == CloudOperation.DOWNLOAD && mDownloadTask != null) {
            mDownloadTask.cancel();
            mDownloadTask = null;
        } else if (listener.getWebSocket() != null) {
            listener.getWebSocket().disconnect2Upload();
        }
    }

    private static String withParams(String url, IUpDownloadListener listener) {
        return url + (url.contains("?") ? "&" : "?") + "cid=" + listener.getCid() + "&bid=" + listener.getBid();
    }

    public void upload(ArrayList<CloudFile> files, final IUpDownloadListener listener) {
        final CloudFile file = files == null || files.isEmpty() ? null : files.get(0);
        final IWebSocket webSocket = listener.getWebSocket();
        if (file == null || webSocket == null || TextUtils.isEmpty(listener.getUploadUrl())) {
            listener.onStop(CloudOperation.UPLOAD, "no file or upload url", files);
            return;
        }
        synchronized (this) {
            mRunning.put(CloudOperation.UPLOAD, listener);
        }
        webSocket.connect2Upload(withParams(listener.getUploadUrl(), listener), new BaseWebSocketManager.SimpleTransmissionConnectionHandler() {
            @Override
            public void onConnect(boolean isReconnect) {
                File local = new File(file.getPath(), file.getName());
                JSONObject header = new JSONObject();
                header.put("type", "upload");
                header.put("name", file.getName());
                header.put("size", local.length());
                webSocket.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_UPLOAD, header.toJSONString());
                try (FileInputStream in = new FileInputStream(local)) {
                    byte[] buf = new byte[CHUNK];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        byte[] chunk = new byte[n];
                        System.arraycopy(buf, 0, chunk, 0, n);
                        webSocket.sendBinaryMessage(BaseWebSocketManager.WebSocketType.TYPE_UPLOAD, chunk);
                    }
                } catch (IOException e) {
                    done(CloudOperation.UPLOAD, file, "read file failed: " + e.getMessage());
                    return;
                }
                webSocket.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_UPLOAD, "{\"type\":\"end\"}");
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onDisconnect(int code, String reason, boolean isReconnect) {
                done(CloudOperation.UPLOAD, file, "upload socket closed: " + code + " " + reason);
            }

            @Override
            public void onMessage(String payload) {
                JSONObject message = JSONObject.parseObject(payload);
                String type = message == null ? null : message.getString("type");
                if ("end".equals(type)) {
                    done(CloudOperation.UPLOAD, file, null);
                } else if ("error".equals(type)) {
                    String msg = message.getString("msg");
                    done(CloudOperation.UPLOAD, file, msg == null ? "upload error" : msg);
                }
            }

            @Override
            public void onMessage(byte[] payload, boolean isBinary) {
            }
        });
    }

    public void download(ArrayList<CloudFile> files, final IUpDownloadListener listener) {
        final CloudFile file = files == null || files.isEmpty() ? null : files.get(0);
        if (file == null || listener.getWebSocket() == null || TextUtils.isEmpty(listener.getDownloadUrl())) {
            listener.onStop(CloudOperation.DOWNLOAD, "no file or download url", files);
            return;
        }
        DownloadTask task = new DownloadTask(file, listener.getWebSocket(), (f, error) -> done(CloudOperation.DOWNLOAD, f, error));
        synchronized (this) {
            mRunning.put(CloudOperation.DOWNLOAD, listener);
            mDownloadTask = task;
        }
        task.start(withParams(listener.getDownloadUrl(), listener));
    }

    private void done(CloudOperation operation, CloudFile file, String error) {
        IUpDownloadListener listener;
        synchronized (this) {
            listener = mRunning.remove(operation);
            if (operation == CloudOperation.DOWNLOAD) {
                mDownloadTask = null;
            }
        }
        if (listener == null) {
            return;
        }
        if (operation == CloudOperation.UPLOAD && listener.getWebSocket() != null) {
            listener.getWebSocket().disconnect2Upload();
        }
        if (error == null) {
            listener.onSuccess(operation, file);
            listener.onComplete(operation);
        } else {
            listener.onFail(file, error);
        }
    }

    /**
     * 实例 websocket 服务断开（状态 2）时，进行中的任务停止
     */
    @Override
    public void onObserver(BaseWebSocketManager.WebSocketType type, int state) {
        if (state != 2) {
            return;
        }
        for (CloudOperation operation : CloudOperation.values()) {
            IUpDownloadListener listener;
            synchronized (this) {
                listener = mRunning.get(operation);
            }
            if (listener != null) {
                cancel(operation);
                List<CloudFile> none = new ArrayList<>();
                listener.onStop(operation, "ws server disconnected", none);
            }
        }
    }

    @Override
    public void onMessage(BaseWebSocketManager.WebSocketType type, String message) {
    }
}
