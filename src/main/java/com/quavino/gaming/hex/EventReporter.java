package com.quavino.gaming.hex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
* 普通的事件上报
*/
public interface EventReporter {

    /**
     * Report event
     *
     * @param event  event name
     * @param params event params
     */
    public void trackEvent(@NotNull String event, @Nullable Map<String, ? extends Object> params);

    /**
     * events is varargs, so callers may pass none at all.
     */
    public void trackEvents(@NotNull String method, @NotNull String... events);

    public void reportStatus(int status, @Nullable Map<String, ? extends Object> extra);

    public void reportEvent(@NotNull Priority priority, @NotNull String event, @Nullable Map<String, ? extends Object> extra);


    public void reportBatch(@NotNull ArrayList<HashMap<String, Object>> events);

    /**
     * 中止事件上报
     */
    public void pause();

    /**
     * 是否开启上报
     * @return 开启返回 true ，未开启返回 false
     */
    public boolean isEnabled();

    /**
     * 强制提交所有上报事件
     */
    public void flush();


    public void setChannel(@NotNull String channel);

    final class EventReporterHolder {
        static final EventReporterHolder INSTANCE = new EventReporterHolder();

        private EventReporterHolder() {}
    }



    /**
     * Reading begin$ initializes this interface, which runs begin$() and loads EventReporterHolder
     * so that INSTANCE exists. The value is always true.
     */
    public static boolean begin$ = begin$();

    static boolean begin$() {
        // 触发 EventReporterHolder 的类加载
        EventReporterHolder holder = EventReporterHolder.INSTANCE;
        return true;
    }
}
