package com.privilin.hmcp.utils.ping;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 播放中定时测量到云服务的往返时间（TCP 连接耗时），作为事件上报
 */
public class PingManager {
    private static final String TAG = "PingManager";
    private static final long INTERVAL_MS = 30000L;
    private static final int TIMEOUT_MS = 3000;
    private static PingManager sInstance;

    private Context mContext;
    private HandlerThread mThread;
    private Handler mHandler;
    private volatile long mLastPingMs = -1;

    public static synchronized PingManager getInstance() {
        if (sInstance == null) {
            sInstance = new PingManager();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public long getLastPingMs() {
        return mLastPingMs;
    }

    public synchronized void start() {
        if (mHandler != null) {
            return;
        }
        mThread = new HandlerThread("hmcp-ping");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mHandler.post(mPingTask);
    }

    public synchronized void stop() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }

    public void release() {
        stop();
        mContext = null;
        mLastPingMs = -1;
    }

    private final Runnable mPingTask = new Runnable() {
        @Override
        public void run() {
            String server = HmcpManager.getInstance().getServerUrl();
            if (server != null) {
                Uri uri = Uri.parse(server);
                int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
                long start = System.currentTimeMillis();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
                    mLastPingMs = System.currentTimeMillis() - start;
                } catch (Exception e) {
                    mLastPingMs = -1;
                    LogUtils.e(TAG, "ping " + server + " failed: " + e.getMessage());
                }
                CountlyUtil.recordEvent("12060", String.valueOf(mLastPingMs));
            }
            synchronized (PingManager.this) {
                if (mHandler != null) {
                    mHandler.postDelayed(this, INTERVAL_MS);
                }
            }
        }
    };
}
