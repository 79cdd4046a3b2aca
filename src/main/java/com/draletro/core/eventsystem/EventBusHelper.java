package com.draletro.core.eventsystem;

import android.os.Handler;
import android.os.Looper;

import com.draletro.core.common.log.VIULogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's internal event bus. A subscriber registers for one event class at a time; post(event)
 * calls its @Subscribe methods taking that class, on the posting thread or, for
 * ThreadMode.MAIN, on the main thread. A subscriber that throws is logged.
 */
public class EventBusHelper {
    private static final String TAG = "EventBusHelper";
    private static volatile EventBusHelper instance;
    private final Map<Class<?>, List<Object>> subscribers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBusHelper getInstance() {
        if (instance == null) {
            synchronized (EventBusHelper.class) {
                if (instance == null) {
                    instance = new EventBusHelper();
                }
            }
        }
        return instance;
    }

    public void register(Class<?> eventClass, Object subscriber) {
        List<Object> list = subscribers.computeIfAbsent(eventClass, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void unregister(Class<?> eventClass, Object subscriber) {
        List<Object> list = subscribers.get(eventClass);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public boolean isRegistered(Class<?> eventClass, Object subscriber) {
        List<Object> list = subscribers.get(eventClass);
        return list != null && list.contains(subscriber);
    }

    public void post(Object event) {
        List<Object> list = subscribers.get(event.getClass());
        if (list == null) {
            return;
        }
        for (Object subscriber : list) {
            for (Method m : subscriber.getClass().getMethods()) {
                Subscribe s = m.getAnnotation(Subscribe.class);
                Class<?>[] params = m.getParameterTypes();
                if (s == null || params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                Runnable call = () -> invoke(m, subscriber, event);
                if (s.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(call);
                } else {
                    call.run();
                }
            }
        }
    }

    private static void invoke(Method m, Object subscriber, Object event) {
        try {
            m.invoke(subscriber, event);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            VIULogger.water(6, TAG, "subscriber " + subscriber.getClass().getSimpleName() + " failed on "
                    + event.getClass().getSimpleName() + ": " + VIULogger.toPrintText(cause));
        }
    }
}
