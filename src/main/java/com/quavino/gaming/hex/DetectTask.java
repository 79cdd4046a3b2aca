/*
 * Runs a connectivity probe against one host as an abstract Runnable. The static factory picks an
 * ICMP task or a latency probe task from the requested network type. Subclasses send results
 * through the report methods, which forward to the listener together with the host. cancel() only
 * sets a flag. Workers must poll isCancelled() or sleepAndCheckCancel(), and each poll that finds
 * the flag set also sends a "User cancel" error to the listener.
 */
package com.quavino.gaming.hex;

import android.net.Network;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

/**
 * 检测任务基类，按检测方式创建具体实现
 */
public abstract class DetectTask implements Runnable {


  public interface Listener {

    @WorkerThread
    void onResult(String host, long costTime, int result);

    /**
     * @param exception 为空时说明是全部检测结束
     */
    @WorkerThread
    void onError(String host, long costTime, @Nullable Exception exception);
  }


  @UiThread
  @NonNull
  public static DetectTask create(@Nullable NetworkType network, @NonNull String host,
      @NonNull DetectTask.Listener listener) {
    // Calling equals on the constant allows a null network, which falls through to the latency
    // probe.
    if (NetworkType.ICMP.equals(network)) {
      return new IcmpTask(host, listener);
    }
    return new LatencyProbeTask(host, listener);
  }

  private final String host;
  private final Listener listener;
  private Network network = null;
  /**
   * Volatile so that a cancel() from another thread is seen by the worker thread polling
   * isCancelled().
   */
  private volatile boolean cancelled = false;

  public DetectTask(String host, Listener listener) {
    this.host = host;
    this.listener = listener;
  }

  /**
   * 取消检测。可能取消不成功，需要业务方忽略结果
   */
  public final void cancel() {
    cancelled = true;
  }

  @WorkerThread
  public final void reportFinished(long costTime) {
    if (listener != null) {
      // A null exception is the signal that detection has finished.
      listener.onError(host, costTime, null);
    }
    AppUtils2.log(Log.INFO, "finish detect", host);
  }

  @WorkerThread
  public final void reportResult(long costTime, int result) {
    if (listener != null) {
      listener.onResult(host, costTime, result);
    }
  }

  @WorkerThread
  public final void reportError(Exception exception) {
    if (listener != null) {
      // The cost passed is a fixed 3000 ms, whatever time has actually elapsed.
      listener.onError(host, 3000L, exception);
    }
  }

  @WorkerThread
  public final boolean isCancelled() {
    if (cancelled) {
      reportError(new Exception("User cancel"));
    }
    return cancelled;
  }

  public final Network getNetwork() {
    return network;
  }

  public final String getHost() {
    return host;
  }

  /**
   * 如果没有cancel 就休息一会儿
   *
   * @return true 表示cancel
   */
  @WorkerThread
  public final boolean sleepAndCheckCancel() {
    if (isCancelled()) {
      return true;
    }
    try {
      // The 150 ms pause swallows interrupts, so cancellation is noticed only by the check that
      // follows.
      Thread.sleep(150);
    } catch (InterruptedException ignored) {
    }
    return isCancelled();
  }
}
