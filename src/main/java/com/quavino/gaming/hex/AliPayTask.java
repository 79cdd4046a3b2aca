/*
 * Runs an Alipay payment on a background thread and hands at most one result per pay() call to the
 * callback on the main thread. pay() arms an ActivityResumeWatcher built from timeoutTask, 5000
 * and the activity, then starts the worker. The first of the worker result, the timeout or a
 * failed thread start to reach the main-thread block in onResult clears pending, and any later
 * result is dropped. A worker reports only while it is still the current payThread, so a cancelled
 * or replaced run stays silent.
 */
package com.quavino.gaming.hex;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

public class AliPayTask {

    @AnyThread
    private void onResult(@Nullable Map<String, String> result) {
        // A null result comes from the timeout or a failed thread start. It becomes a map with
        // resultStatus "8000", so the callback always receives a non-null map.
        if (result == null) {
            result = new HashMap<>();
            result.put("resultStatus", "8000");
        }
        final Map<String, String> callbackResult = result;
        AppHub.postToMainThread(() -> {
            // pending is tested on the main thread. When both the worker and the timeout post a
            // block, only the first one to run delivers, and it also cancels the timer.
            if (!pending) {
                return;
            }
            pending = false;
            Logger.infoTagged("AliPayTask", "onResult" + callbackResult);
            if (callback != null) {
                callback.onPayResult(callbackResult);
            }
            callback = null;
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
        });
        // The Activity reference is cleared on the calling thread right away, before the posted
        // block runs, so the task stops holding it.
        activity = null;
    }

    public interface PayCallback {
        void onPayResult(@Nullable Map<String, String> result);
    }

    private final String orderInfo;
    private PayCallback callback;
    private Activity activity;
    private volatile boolean pending = true;
    private ActivityResumeWatcher timeoutTimer;
    private volatile Thread payThread;

    public AliPayTask(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Only interrupts the thread; a call already running may still return, but its result is dropped.
     */
    public void cancelPayThread() {
        Thread thread = payThread;
        if (thread == null) {
            return;
        }
        try {
            thread.interrupt();
            payThread = null;
        } catch (Throwable e) {
            Logger.errorTrace("AliPayTask", e);
        }
    }

    public void pay(Activity activity, PayCallback callback) {
        this.callback = callback;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // The old worker is interrupted and payThread is cleared before a new worker starts, so
        // the old worker's identity check fails and its late result is never delivered.
        this.cancelPayThread();
        this.activity = activity;
        timeoutTimer = new ActivityResumeWatcher(timeoutTask, 5000, activity);
        // pending is re-armed only after the old run is cancelled, so a task that already
        // delivered can deliver again for the new call.
        pending = true;
        try {
            payThread = new Thread(payTask, "alipay_task");
            payThread.start();
        } catch (Throwable e) {
            Logger.errorTrace("AliPayTask", e);
            onResult(null);
        }
    }

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!pending) {
                return;
            }
            Logger.info("AliPayTask", "trigger pay timeout", pending, activity);
            // The activity is captured before onResult clears the field, so the toast still has a
            // context to show in.
            final Activity timeoutActivity = AliPayTask.this.activity;
            cancelPayThread();
            onResult(null);
            if (timeoutActivity != null) {
                Toast.makeText(timeoutActivity, "支付超时", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private final Runnable payTask = new Runnable() {

        @Override
        public void run() {
            Logger.info("AliPayTask", "payV2 start", AliPayTask.this.orderInfo);
            final Thread self = Thread.currentThread();
            Map<String, String> result;
            try {
                // Any Throwable from the SDK, including one raised because the class cannot be
                // used at runtime, becomes an empty result map instead of ending the thread.
                PayTask alipay = new PayTask(activity);
                result = alipay.payV2(orderInfo, true);
            } catch (Throwable t) {
                Logger.error("AliPayTask", "not support alipay", t);
                result = new HashMap<>();
            }
            Logger.info("AliPayTask", "payV2 stop", AliPayTask.this.orderInfo);
            // A run that was interrupted or replaced by a newer pay() no longer matches payThread,
            // so it returns without reporting.
            if (payThread != self) {
                return;
            }
            onResult(result);
        }
    };
}
