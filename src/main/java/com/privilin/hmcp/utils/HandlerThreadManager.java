/*
 * Keeps one process-wide registry that maps non-empty tags to HandlerThreadWrapper objects,
 * holding up to POOL_CAPACITY distinct tags. create() quits any wrapper already stored under the
 * same tag and stores a new one, and release() removes a wrapper and quits it. Both methods lock
 * the single instance, which the nested holder class creates. A new wrapper starts no thread, so
 * callers must call start() before post() does anything, and post() drops runnables again once
 * quit() has run.
 */
package com.privilin.hmcp.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 开启一个HandlerThread
 *
 * @note 维护一个静态的HandlerThread线程池，用于外界开启一个并且返回它所持有的实例，之后通过这个实例去post消息。
 * @note 但是，如果相同TAG重复create，那么释放掉原来的实例再新建一个，避免给在一个易于理解的条件下复杂执行逻辑。
 */
public class HandlerThreadManager {

    private static final String TAG = "HandlerThreadManager";
    /**
     * This value is both the HashMap's initial capacity and the most distinct tags create() will
     * accept.
     */
    private static final int POOL_CAPACITY = 16;
    private static final String POOL_NAME = "Handler-Thread-Pool";
    public static final String TAG_WEB_SOCKET = "web-socket";

    /**
     * Only create() and release() touch this map, and both lock the manager instance.
     */
    private HashMap<String, HandlerThreadWrapper> mPool;

    private HandlerThreadManager() {
        mPool = new HashMap<>(POOL_CAPACITY);
    }

    /**
     * The holder builds INSTANCE when the holder class is first initialized, which happens on the
     * first call here.
     */
    public static HandlerThreadManager getInstance() {
        return HandlerThreadManagerHolder.INSTANCE;
    }

    /**
     * 创建HandlerThread
     */
    public synchronized HandlerThreadWrapper create(String tag) {
        if (TextUtils.isEmpty(tag)) return null;
        // The limit only applies to new tags; re-creating an existing tag does not grow the pool.
        if (!mPool.containsKey(tag) && mPool.size() >= POOL_CAPACITY) {
            LogUtils.d(TAG, POOL_NAME + " create faile: capacity limit");
            return null;
        }
        // For a repeated tag, the old wrapper is removed and quit before its replacement goes in,
        // so calling create("web-socket") twice leaves the pool size at 1 with a fresh, unstarted
        // wrapper.
        HandlerThreadWrapper handlerThreadWrapper = mPool.remove(tag);
        // 重复创建就释放
        if (handlerThreadWrapper != null) {
            handlerThreadWrapper.quit();
        }
        // The returned wrapper has no thread yet, so the caller must call start() before posting.
        handlerThreadWrapper = new HandlerThreadWrapper(tag);
        mPool.put(tag, handlerThreadWrapper);
        LogUtils.d(TAG, POOL_NAME + " create: " + handlerThreadWrapper.tag + "; pool capacity: " + mPool.size());
        return handlerThreadWrapper;
    }

    /**
     * 释放HandlerThread
     */
    public synchronized void release(String tag) {
        if (TextUtils.isEmpty(tag)) return;
        HandlerThreadWrapper handlerThreadWrapper = mPool.remove(tag);
        if (handlerThreadWrapper == null) return;
        // The logged size is taken after the removal, so it already excludes the released entry.
        LogUtils.d(TAG, POOL_NAME + " release: " + handlerThreadWrapper.tag + "; pool capacity: " + mPool.size());
        handlerThreadWrapper.quit();
    }

    public static class HandlerThreadWrapper {
        private HandlerThread mHandlerThread;
        private Handler handler;
        private String tag;

        public HandlerThreadWrapper(String mTag) {
            tag = mTag;
        }

        /**
         * 开启该HandlerThread
         */
        public void start() {
            // The HandlerThread is named after the tag, and getLooper() waits until the thread has
            // prepared its looper, so the Handler is built only once that looper exists.
            mHandlerThread = new HandlerThread(tag);
            mHandlerThread.start();
            handler = new Handler(mHandlerThread.getLooper());
        }

        /**
         * post消息到该HandlerThread
         */
        public void post(Runnable runnable) {
            if (runnable == null) return;
            // The field is read once into a local, so a quit() that nulls handler between the
            // check and the post cannot cause a NullPointerException.
            Handler h = handler;
            if (h == null) return;
            h.post(runnable);
        }

        /**
         * 退出并释放该HandlerThread
         */
        public void quit() {
            // the thread only exists once start() has been called
            if (mHandlerThread != null) {
                // Quitting the looper ends the thread, and messages not yet delivered are not run.
                mHandlerThread.quit();
            }
            // Clearing both fields turns post() into a no-op and makes isWorking() false, and
            // start() can later build a new thread.
            mHandlerThread = null;
            handler = null;
        }

        /**
         * This returns true only after start() and before quit(), and only while the thread
         * reports RUNNABLE, so the NEW and TERMINATED states give false.
         */
        public boolean isWorking() {
            if (mHandlerThread != null
                    && handler != null
                    && mHandlerThread.getState() == Thread.State.RUNNABLE)
                return true;
            return false;
        }
    }

    public static class HandlerThreadManagerHolder {
        private static HandlerThreadManager INSTANCE = new HandlerThreadManager();

        private HandlerThreadManagerHolder() {
        }
    }
}
