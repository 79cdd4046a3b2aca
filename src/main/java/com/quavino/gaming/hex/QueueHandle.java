package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The end of one launch step: it succeeds (finish, proceed, next, succeed, enterQueue) or fails
 * (fail, cancel) once. {@link #then} runs the next step after a success; a failure skips the
 * remaining steps and reaches {@link #onError}.
 */
public class QueueHandle {
    private boolean done;
    private boolean failed;
    private Object value;
    private Function<Object, Object> next;
    private QueueHandle nextHandle;
    private Consumer<Object> errorCallback;

    private synchronized void settle(boolean fail, Object v) {
        if (done) {
            return;
        }
        done = true;
        failed = fail;
        value = v;
        dispatch();
    }

    private void dispatch() {
        if (!done) {
            return;
        }
        if (failed) {
            if (errorCallback != null) {
                errorCallback.accept(value);
            }
            if (nextHandle != null) {
                nextHandle.settle(true, value);
            }
        } else if (next != null) {
            Function<Object, Object> fn = next;
            next = null;
            Object result = fn.apply(value);
            if (result instanceof QueueHandle) {
                QueueHandle target = nextHandle;
                ((QueueHandle) result).then(v -> {
                    target.settle(false, v);
                    return v;
                }).onError(target::fail);
            } else {
                nextHandle.settle(false, result);
            }
        }
    }

    /** Runs step after this one succeeds; the returned handle ends with what step returns. */
    @SuppressWarnings("unchecked")
    public synchronized <T> QueueHandle then(@NonNull Function<T, Object> step) {
        next = (Function<Object, Object>) step;
        nextHandle = new QueueHandle();
        QueueHandle h = nextHandle;
        dispatch();
        return h;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> QueueHandle onError(@NonNull Consumer<T> callback) {
        errorCallback = (Consumer<Object>) callback;
        if (done && failed) {
            errorCallback.accept(value);
        }
        return this;
    }

    public void finish(Object request) {
        settle(false, request);
    }

    public void proceed(Object request) {
        settle(false, request);
    }

    public void next(Object request) {
        settle(false, request);
    }

    public void succeed(Object request) {
        settle(false, request);
    }

    /** The request goes on to the queue step. */
    public void enterQueue(Object request) {
        settle(false, request);
    }

    public void fail(Object request) {
        settle(true, request);
    }

    public void cancel(Object request) {
        settle(true, request);
    }
}
