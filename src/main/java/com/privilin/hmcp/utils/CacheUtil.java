/*
 * Process-wide in-memory cache keyed by string, where each entry may carry an expiry timer, a tag
 * for group removal and a removal listener. Every public method is static synchronized on the
 * class, and expiry tasks on the single scheduler thread go back through the synchronized remove,
 * so expiry waits for any caller holding the lock. Storing a key first removes the old entry and
 * cancels its timer, so a replaced value is not dropped by a stale task. Listeners hear only about
 * removals of entries that had a timer.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * 缓存工具类：支持所有数据类型
 * </pre>
 */
public class CacheUtil {
    private static final String TAG = "CacheUtil";

    /**
     * 缓存存储键值对
     */
    private static final Map<String, Entity> mCaches = new HashMap<>();
    /**
     * 单线程调度线程池
     */
    private static final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * 缓存数据
     *
     * @param key   缓存键
     * @param value 缓存值
     */
    public synchronized static void put(String key, Object value) {
        LogUtils.d(TAG, "key:" + key);
        // Zero expiry means the entry stays until it is removed or replaced.
        put(key, value, 0);
    }

    /**
     * 缓存数据
     *
     * @param key     缓存键
     * @param value   缓存值
     * @param expires 过期时间（毫秒）
     */
    public synchronized static void put(final String key, Object value, long expires) {
        LogUtils.d(TAG, "key:" + key + ",expire:" + expires);
        // Cancels any pending expiry for the old value; if that entry had both a timer and a
        // listener, the listener is told CANCELED.
        remove(key, Listener.Status.CANCELED); // 删除已存在的该key
        if (expires > 0) {
            // Example: expires 3000 schedules remove(key, EXPIRED) three seconds later. If the key
            // is stored again before then, this future is cancelled and the task does not run.
            ScheduledFuture future = mExecutor.schedule(() -> {
                LogUtils.d(TAG, "remove key:" + key);
                remove(key, Listener.Status.EXPIRED);
            }, expires, TimeUnit.MILLISECONDS);
            mCaches.put(key, new Entity(value, future));
        } else {
            mCaches.put(key, new Entity(value, null));
        }
    }

    /**
     * 缓存数据
     *
     * @param key      缓存键
     * @param value    缓存值
     * @param expires  过期时间（毫秒）
     * @param tag      缓存标签
     * @param listener 监听器
     */
    public synchronized static void put(final String key, Object value, long expires, String tag, Listener listener) {
        LogUtils.d(TAG, "key:" + key + ",expire:" + expires);
        // Same replace-then-store sequence. The listener is attached only when expires is
        // positive, while the tag is set in both branches.
        remove(key, Listener.Status.CANCELED); // 删除已存在的该key
        if (expires > 0) {
            ScheduledFuture future = mExecutor.schedule(() -> {
                LogUtils.d(TAG, "remove key:" + key);
                remove(key, Listener.Status.EXPIRED);
            }, expires, TimeUnit.MILLISECONDS);
            Entity entity = new Entity(value, future);
            entity.setListener(listener);
            entity.setTag(tag);
            mCaches.put(key, entity);
        } else {
            Entity entity = new Entity(value, null);
            entity.setTag(tag);
            mCaches.put(key, entity);
        }
    }

    /**
     * 缓存数据
     *
     * @param key      缓存键
     * @param value    缓存值
     * @param expires  过期时间（毫秒）
     * @param listener 监听器
     */
    public synchronized static void put(final String key, Object value, long expires, Listener listener) {
        LogUtils.d(TAG, "key:" + key + ",expire:" + expires);
        // With a non-positive expiry the entry is stored without the listener.
        remove(key, Listener.Status.CANCELED); // 删除已存在的该key
        if (expires > 0) {
            ScheduledFuture future = mExecutor.schedule(() -> {
                LogUtils.d(TAG, "remove key:" + key);
                remove(key, Listener.Status.EXPIRED);
            }, expires, TimeUnit.MILLISECONDS);
            Entity entity = new Entity(value, future);
            entity.setListener(listener);
            mCaches.put(key, entity);
        } else {
            mCaches.put(key, new Entity(value, null));
        }
    }

    /**
     * 读取缓存
     *
     * @param key 缓存键
     * @return 缓存数据
     */
    public synchronized static Object get(String key) {
        LogUtils.d(TAG, "key:" + key);
        Entity entity = mCaches.get(key);
        // A missing key and a stored null value both return null.
        return entity == null ? null : entity.getValue();
    }

    /**
     * 读取缓存
     *
     * @param key  缓存键
     * @param type 缓存数据类型
     * @param <T>  对象类型
     * @return 对象类型缓存数据
     */
    public synchronized static <T> T get(String key, Class<T> type) {
        LogUtils.d(TAG, "key:" + key);
        // Class.cast throws ClassCastException when the stored value is of another type; null
        // passes through as null.
        return type.cast(get(key));
    }

    /**
     * 移除缓存
     *
     * @param key 缓存键
     * @return 缓存值
     */
    public synchronized static Object remove(String key) {
        // Always reports CANCELED to the listener, and returns the removed value or null if the
        // key was absent.
        LogUtils.d(TAG, "key:" + key);
        Entity entity = mCaches.remove(key);
        if (entity == null) {
            return null;
        }
        // Entries with no timer are removed without any callback, even if a listener was set.
        Future future = entity.getFuture();
        if (future != null) {
            future.cancel(true);
            // 触发监听器
            if (entity.getListener() != null) {
                entity.getListener().onCacheRemove(key, entity.getValue(), Listener.Status.CANCELED);
            }
        }
        return entity.getValue();
    }

    /**
     * 移除缓存
     *
     * @param key    缓存键
     * @param status 移除状态
     * @return 缓存值
     */
    public synchronized static Object remove(String key, Listener.Status status) {
        LogUtils.d(TAG, "key:" + key);
        Entity entity = mCaches.remove(key);
        if (entity == null) {
            return null;
        }
        Future future = entity.getFuture();
        if (future != null) {
            // When the expiry task itself is the caller, this cancels its own running future, and
            // the listener receives EXPIRED.
            future.cancel(true);
            // 触发监听器
            if (entity.getListener() != null) {
                entity.getListener().onCacheRemove(key, entity.getValue(), status);
            }
        }
        return entity.getValue();
    }

    /**
     * 根据缓存标签删除缓存信息
     *
     * @param tag 缓存标签
     */
    public synchronized static void removeByTag(String tag) {
        // Logs the tag under the "key" label.
        LogUtils.d(TAG, "key:" + tag);
        // 遍历副本，避免边遍历边删除
        for (Map.Entry<String, Entity> entry : new ArrayList<>(mCaches.entrySet())) {
            if (entry != null) {
                String key = entry.getKey();
                Entity entity = entry.getValue();
                // A null or empty tag matches nothing, so no entry is removed; matching entries
                // are reported as CANCELED.
                if (!TextUtils.isEmpty(tag) && tag.equals(entity.getTag())) {
                    remove(key, Listener.Status.CANCELED);
                }
            }
        }
    }

    /**
     * 获取缓存个数
     *
     * @return 缓存个数
     */
    public synchronized static int size() {
        // Counts every stored entry, including those whose expiry has not yet fired.
        return mCaches.size();
    }

    /**
     * <pre>
     * 缓存数据存储类
     * </pre>
     */
    public static class Entity {
        /**
         * 缓存值
         */
        private Object value;
        /**
         * 缓存调度对象
         */
        private Future future;
        /**
         * 缓存标签
         */
        private String tag;
        /**
         * 监听器
         */
        private Listener listener;

        /**
         * Tag and listener stay null unless they are set afterwards.
         */
        public Entity(Object value, Future future) {
            this.value = value;
            this.future = future;
        }

        public Entity(Object value, Future future, Listener listener) {
            this.value = value;
            this.future = future;
            this.listener = listener;
        }

        public Object getValue() {
            return value;
        }

        public Future getFuture() {
            return future;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Listener getListener() {
            return listener;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }
    }

    /**
     * <pre>
     * 缓存事件兼听器
     * </pre>
     */
    public interface Listener {
        /**
         * 缓存删除回调
         *
         * @param key    要移除的键
         * @param value  移除的缓存对象
         * @param status 移除状态
         */
        void onCacheRemove(String key, Object value, Status status);

        /**
         * <pre>
         * 缓存状态枚举类
         * </pre>
         */
        enum Status {
            /**
             * 被移除
             */
            CANCELED,
            /**
             * 过期了
             */
            EXPIRED
        }
    }

}
