package com.quavino.gaming.hex;

import java.util.List;

/**
 * An event bus: listeners register, and post hands an event to each registered listener's
 * method that is marked {@link MethodLabel} and takes the event's type.
 */
public interface EventBus2 {

    void register(Object listener) throws ObserverException, IllegalThreadStateException;

    /** The handlers' return values, one holder per handler that took the event. */
    <T> List<ValueHolder<T>> post(T event);

    void unregister(Object listener) throws IllegalThreadStateException;
}
