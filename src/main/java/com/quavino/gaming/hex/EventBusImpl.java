/*
 * Single-thread event bus. An event goes to each registered subscriber's one-argument method
 * marked with MethodLabel whose parameter type equals the event's class exactly. Handler methods
 * are found by reflection once per subscriber class, walking up the superclasses, and cached in
 * static maps shared by every bus instance. post calls them in registration order and collects
 * each return value in a ValueHolder together with the label key. register, post and unregister
 * must run on the thread whose id was given to the constructor.
 */
package com.quavino.gaming.hex;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class EventBusImpl implements EventBus2 {
    /**
     * Cache from subscriber class to a map of event type to handler method. It is filled once per
     * class and never cleared.
     */
    private static final HashMap<Class, Map<Class, Method>> subscriberMethods = new HashMap<>();
    private static final HashMap<Method, MethodLabel> methodAnnotations = new HashMap<>();
    private final List<Object> subscribers = new ArrayList<>();
    private final String tag;
    private final long threadId;
    private boolean disabled;

    public EventBusImpl(String tag, long threadId) {
        this.tag = tag;
        this.threadId = threadId;
    }

    private static void findSubscriberMethods(Class clazz) throws ObserverException {
        // A scan that throws stores nothing, so the same class is scanned again, and throws again,
        // on its next register.
        if (!subscriberMethods.containsKey(clazz)) {
            Map<Class, Method> methodByEventType = new HashMap<>();
            Class currentClass = clazz;
            while (currentClass != Object.class) {
                if (currentClass == null) {
                    return;
                }
                for (Method method : currentClass.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(MethodLabel.class)) {
                        Class<?>[] argsType = method.getParameterTypes();
                        if (argsType.length != 1) {
                            throw new ObserverException("Observer function should contain one argument");
                        }
                        // A handler type may appear only once in the whole hierarchy. A subclass
                        // and its superclass that both mark a handler for the same event type make
                        // registration throw.
                        if (methodByEventType.containsKey(argsType[0])) {
                            throw new ObserverException(
                                    "Event type " + argsType[0].getSimpleName() + " has already been setDelegate!");
                        }
                        methodByEventType.put(argsType[0], method);
                        methodAnnotations.put(method, method.getAnnotation(MethodLabel.class));
                    }
                }
                currentClass = currentClass.getSuperclass();
            }
            subscriberMethods.put(clazz, methodByEventType);
        }
    }

    @Override
    public void register(Object listener) throws ObserverException, IllegalThreadStateException {
        if (disabled) {
            return;
        }
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalThreadStateException("setDelegate was called in wrong thread");
        }
        // Registering the same subscriber twice does nothing, so each subscriber receives an event
        // at most once per post.
        if (subscribers.contains(listener)) {
            return;
        }
        findSubscriberMethods(listener.getClass());
        subscribers.add(listener);
    }

    @Override
    public <T> List<ValueHolder<T>> post(T event) {
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalThreadStateException("post was called in wrong thread");
        }
        if (disabled) {
            return new ArrayList<>();
        }
        Class clazz = event.getClass();
        // The nanoTime value is used only as an id linking the post log line to its per-subscriber
        // lines.
        long uuid = System.nanoTime();
        if (MainThreadScopes.initialized) {
            Logger.verboseTagged(tag, String.format(Locale.US, ">>>post[%s][%d][event]%s", clazz.getSimpleName(), uuid, event));
        }
        // Dispatch runs over a copy, so handlers may register or unregister during a post.
        // Subscribers added during the post do not receive this event.
        List<Object> copySubscribers = new ArrayList<>(subscribers);
        List<ValueHolder<T>> results = new ArrayList<>();

        for (Object subscriber : copySubscribers) {
            // The lookup is by the event's exact class, so a handler declared for a supertype or
            // interface of the event is not called.
            Map<Class, Method> methodMap = subscriberMethods.get(subscriber.getClass());
            if (methodMap == null || !methodMap.containsKey(clazz)) {
                continue;
            }
            Method method = methodMap.get(clazz);
            if (method == null) {
                continue;
            }
            try {
                MethodLabel label = methodAnnotations.get(method);
                if (label != null) {
                    String msg = String.format(Locale.US, "<<<observer[%s@%s][%d][subscriber]%s", clazz.getSimpleName(), subscriber
                            .getClass().getSimpleName(), uuid, label.value());
                    if (MainThreadScopes.initialized) {
                        Logger.verboseTagged(tag, msg);
                    }
                }
                // This lets private handler methods be invoked.
                method.setAccessible(true);
                if (label != null) {
                    // Handlers declared void produce a ValueHolder whose value is null, since
                    // invoke returns null for them.
                    results.add(new ValueHolder<>(event, subscriber, label.key(), method.invoke(subscriber, event)));
                }
            } catch (Throwable t) {
                Logger.errorTrace(tag, t);
                // Once MainThreadScopes is initialized, a handler failure is rethrown and stops
                // delivery to the remaining subscribers. Otherwise it is only logged and dispatch
                // goes on.
                if (MainThreadScopes.initialized) {
                    throw new IllegalStateException(t);
                }
            }
        }
        return results;
    }

    @Override
    public void unregister(Object listener) throws IllegalThreadStateException {
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalThreadStateException("unregister was called in wrong thread");
        }
        // Removing a listener that was never registered does nothing. The class cache entry stays
        // in either case.
        subscribers.remove(listener);
    }
}
