/*
 * Runs the system ping command for a host and counts reply lines in its output, so callers can
 * treat a positive count as reachable. Any exception while starting or reading the command yields
 * -1, and the reader and process are released on every path.
 */
package com.draletro.adapter.xrtc.net_checker;

import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingUtil {

    // A reply line contains both a time in "ms" and a "ttl=" value
    private static int parsePingLine(String line) {
        // TextUtils.isEmpty covers both null and empty, so blank output lines add nothing to the
        // count.
        if (TextUtils.isEmpty(line)) {
            return 0;
        }
        // Lowercasing lets a line with "TTL=" in upper case still match.
        String lowerCase = line.toLowerCase();
        if (lowerCase.contains("ms") && lowerCase.contains("ttl=")) {
            return 1;
        }
        return 0;
    }

    // Returns the number of reply lines, or -1 if the ping failed
    public static int ping(String host, int count, int timeout) {
        Runtime runtime = Runtime.getRuntime();
        int replyCount = 0;
        BufferedReader bufferedReader = null;
        Process process = null;
        // For example, ping("host", 3, 1) builds "ping -c 3 -w 1 host": count sets the number of
        // echo requests and timeout is passed as -w.
        String command = "ping -c " + count + " -w " + timeout + " " + host;
        try {
            VIULogger.water(5, ReachableChecker.TAG, "ping command: " + command);
            process = runtime.exec(command);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Lines are joined without separators, and the result is used only in the log message.
            String output = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Each reply line adds 1, so three replies to -c 3 give 3, while a host that never
                // answers gives 0 rather than -1.
                replyCount += parsePingLine(readLine);
                output = output + readLine;
            }
            VIULogger.water(5, ReachableChecker.TAG, "ReachableChecker ping " + host + " result: " + output);
        } catch (Throwable throwable) {
            // -1 separates a failure to run or read the command from a run that got no replies;
            // pingHost treats both as unreachable.
            replyCount = -1;
            VIULogger.water(6, ReachableChecker.TAG, "ReachableChecker ping " + host + " Throwable: " + throwable);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    VIULogger.water(6, ReachableChecker.TAG, "ReachableChecker close ping error: " + e);
                }
            }
            // destroy ends the child process even when reading stopped early on an exception.
            if (process != null) {
                process.destroy();
            }
        }
        return replyCount;
    }
}
