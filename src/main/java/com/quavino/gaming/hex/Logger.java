/*
 * Routes logging calls through one background HandlerThread into the xlog native library. Each
 * public log call formats its text on the caller's thread, then posts a task. Until open has run
 * on that thread, the task queues the level, tag and text in pendingLogs instead of writing. open
 * records the directory, prefix and device key, configures console and level, and posts the actual
 * open, which sets opened and replays the queue in order. Because these tasks run on the single
 * writer thread, pendingLogs and opened are touched in one order.
 */
package com.quavino.gaming.hex;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tencent.ncgmars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Triple;

public class Logger {

  /**
   * Also drives getLevel, so it must be set before open to take effect.
   */
  public static boolean consoleLogOpen;

  public static String tag = "NCG";

  static {
    // Loads the native library and installs the xlog implementation before any Log call can run.
    System.loadLibrary("ncgmarsxlog");
    Log.setLogImp(new com.tencent.ncgmars.xlog.Xlog());
  }

  // 缓存logs：级别(0 verbose, 1 debug, 2 info, 3 warn, 4 error), tag, 内容
  private static final List<Triple<Integer, String, String>> pendingLogs = new ArrayList<>();
  // workThread
  private static HandlerThread writerThread;
  private static Handler writerHandler;
  // 已打开日志的参数
  @Nullable
  private static String openKey;
  /**
   * Set to true once on the writer thread after the native open; every log task checks it to
   * choose between queueing and writing.
   */
  private static volatile Boolean opened = false;

  @WorkerThread
  public static ArrayList<String> readLogs(String logDir, long start, long end) {
    return LogFileSelector.selectLogFiles(logDir, start, end);
  }

  public static void flush() {
    // The flush is queued behind earlier log tasks, so it covers everything logged before the
    // call.
    Logger.post(Log::appenderFlush);
  }

  private static void post(Runnable action) {
    if (null != writerHandler) {
      writerHandler.post(action);
      return;
    }

    // The thread and handler are created lazily on first use; the lock and second null check keep
    // two first callers from starting two threads.
    synchronized (Logger.class) {
      if (null == writerHandler) {
        writerThread = new HandlerThread("xlog_writer");
        writerThread.start();
        writerHandler = new Handler(writerThread.getLooper());
      }
      writerHandler.post(action);
    }
  }

  public static void debugTagged(String _tag, String _msg) {
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(1, tag, _msg));
        return;
      }
      Log.d(tag + "." + _tag, _msg);
    });
  }

  public static void open(@NonNull String baseDir, @NonNull String filePrefix,
      @NonNull String deviceId) {
    // Plain concatenation of the three parts identifies the session; a repeat with the same values
    // is logged and ignored.
    String key = baseDir + filePrefix + deviceId;
    if (key.equals(openKey)) {
      info("XLog already open, skipping this request", Process.myPid());
      return;
    }

    // Console switch and level are applied at once on the caller's thread, while the file appender
    // is opened later on the writer thread.
    com.tencent.ncgmars.xlog.Log.setConsoleLogOpen(Logger.consoleLogOpen);
    com.tencent.ncgmars.xlog.Log.setLevel(getLevel(), false);
    // The key is recorded before the open task runs, so a second open call arriving meanwhile is
    // treated as a duplicate.
    openKey = key;

    try {
      post(() -> {
        info("XLog", "start open", Process.myPid());
        // Any previously opened appender is flushed and closed before reopening with the new
        // directory and prefix.
        Log.appenderFlush();
        Log.appenderClose();
        com.tencent.ncgmars.xlog.Xlog.open(false, getLevel(), 0, baseDir, filePrefix, deviceId,
            "889dfede7f09dde65017d1af1ae72e0738b81c319666cf38840ef689382bea50177a77da87b9a464eb8e0f3aa259e16b5283e6ebfd826fba65f09b76f5d9f484");
        info("XLog", "Open", filePrefix, deviceId, Process.myPid());
        info("MANUFACTURER", Build.MANUFACTURER,
            "DEVICE", Build.DEVICE,
            "MODEL", Build.MODEL,
            "SDK_INT", Build.VERSION.SDK_INT
        );
        // The info calls above only post tasks, which run after this one finishes, so they see
        // opened as true and write directly; flushPending replays what was queued before open.
        opened = true;
        flushPending();
      });
    } catch (Throwable e) {
      // Clearing the key lets a later open with the same parameters try again if posting failed.
      openKey = null;
      logThrowable(e);
    }
  }

  public static void debugFormat(String _tag, String _msg, Object... args) {
    // Formatting happens on the caller's thread, so a bad format string throws there rather than
    // on the writer thread.
    String result = String.format(_msg, args);
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(1, tag, result));
        return;
      }
      Log.d(tag + "." + _tag, result);
    });
  }

  public static void errorTrace(String _id, Throwable t) {
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(4, tag, Log.getStackTraceString(t)));
        return;
      }
      Log.printErrStackTrace(tag, t, "", _id);
    });
  }

  public static void errorTraceFormat(String _tag, Throwable t, String _msg, Object... args) {
    String result = String.format(_msg, args);
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(4, tag, result));
        return;
      }
      com.tencent.ncgmars.xlog.Log.printErrStackTrace(tag + "." + _tag, t, result);
    });
  }

  public static void logThrowable(Throwable tr) {
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(4, tag, Log.getStackTraceString(tr)));
        return;
      }
      Log.printErrStackTrace(tag, tr, "", "");
    });
  }

  public static void debug(Object... ids) {
    String result = formatArgs(ids);
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(1, tag, result));
        return;
      }
      Log.d(tag, result);
    });
  }

  @WorkerThread
  private static void flushPending() {
    // Replays in insertion order, mapping the stored level to the matching Log call; removing each
    // item as it goes empties the list. An unknown level is dropped without writing.
    Iterator<Triple<Integer, String, String>> iterator = pendingLogs.iterator();
    while (iterator.hasNext()) {
      Triple<Integer, String, String> item = iterator.next();
      switch (item.getFirst()) {
        case 0:
          Log.v(item.getSecond(), item.getThird());
          break;
        case 1:
          Log.d(item.getSecond(), item.getThird());
          break;
        case 2:
          Log.i(item.getSecond(), item.getThird());
          break;
        case 3:
          Log.w(item.getSecond(), item.getThird());
          break;
        case 4:
          Log.e(item.getSecond(), item.getThird());
          break;
      }
      iterator.remove();
    }
  }

  public static void errorTagged(String _tag, String _msg) {
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(4, tag, _msg));
        return;
      }
      Log.e(tag + "." + _tag, _msg);
    });
  }

  public static void errorTaggedFormat(String _tag, String _msg, Object... args) {
    String formattedString = String.format(_msg, args);
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(4, tag, formattedString));
        return;
      }
      Log.e(tag + "." + _tag, formattedString);
    });
  }

  public static void error(Object... ids) {
    String result = formatArgs(ids);
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(4, tag, result));
        return;
      }
      com.tencent.ncgmars.xlog.Log.e(tag, result);
    });
  }

  private static int getLevel() {
    // Verbose threshold with console logging on, info otherwise; open reads it both when
    // configuring and inside the posted task.
    return Logger.consoleLogOpen ? 0 : 2;
  }

  /**
   * Each argument is followed by " >> ", including the last, so ("a", 5) becomes "a >> 5 >> ".
   */
  public static String formatArgs(Object... args) {
    StringBuilder builder = new StringBuilder();
    for (Object arg : args) {
      if (arg instanceof String) {
        builder.append(arg);
      } else if (arg instanceof Map) {
        // size:k1=v1&k2=v2&k3=v3
        Map map = (Map) arg;
        // A map {x=1, y=2} renders as "2:x=1&y=2"; the trailing separator is removed only when
        // entries were added.
        builder.append(map.size()).append(":");
        for (Object k : map.keySet()) {
          builder.append(k).append("=");
          Object value = map.get(k);
          builder.append(value).append("&");
        }
        if (!map.isEmpty()) {
          builder.deleteCharAt(builder.length() - 1);
        }
      } else if (arg instanceof List) {
        // size:v1|v2|v3...
        List list = (List) arg;
        // Lists and sets render as size, colon and values joined by "|", so [a, b] becomes
        // "2:a|b".
        builder.append(list.size()).append(":");
        for (Object v : list) {
          builder.append(v).append("|");
        }
        if (!list.isEmpty()) {
          builder.deleteCharAt(builder.length() - 1);
        }
      } else if (arg instanceof Set) {
        Set set = (Set) arg;
        builder.append(set.size()).append(":");
        for (Object v : set) {
          builder.append(v).append("|");
        }
        if (!set.isEmpty()) {
          builder.deleteCharAt(builder.length() - 1);
        }
      } else if (arg instanceof Throwable) {
        // Throwables contribute their full stack trace text.
        builder.append(Log.getStackTraceString((Throwable) arg));
      } else {
        builder.append(arg);
      }
      builder.append(" >> ");
    }
    return builder.toString();
  }

  public static void infoTagged(String _tag, String _msg) {
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(2, tag, _msg));
        return;
      }
      Log.i(tag + "." + _tag, _msg);
    });
  }

  public static void infoTaggedFormat(String _tag, String _msg, Object... args) {
    String result = String.format(_msg, args);
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(2, tag, result));
        return;
      }
      Log.i(tag + "." + _tag, result);
    });
  }

  public static void info(Object... ids) {
    String result = formatArgs(ids);
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(2, tag, result));
        return;
      }
      Log.i(tag, result);
    });
  }

  public static void verbose(Object... ids) {
    String result = formatArgs(ids);
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(0, tag, result));
        return;
      }
      Log.v(tag, result);
    });
  }

  public static void warn(Object... ids) {
    String result = formatArgs(ids);
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(3, tag, result));
        return;
      }
      Log.w(tag, result);
    });
  }

  public static void verboseTagged(String _tag, String _msg) {
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(0, tag, _msg));
        return;
      }
      Log.v(tag + "." + _tag, _msg);
    });
  }

  public static void warnTagged(String _tag, String _msg) {
    post(() -> {
      if (!opened) {
        pendingLogs.add(new Triple<>(3, tag, _msg));
        return;
      }
      Log.w(tag + "." + _tag, _msg);
    });
  }
}
