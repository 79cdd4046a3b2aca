package com.draletro.play.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/** okhttp's system DNS with a time limit: a lookup that takes longer than timeoutMs fails as unknown host. */
public class TimeoutDns implements Dns {
    private final long timeoutMs;

    public TimeoutDns(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        FutureTask<List<InetAddress>> task = new FutureTask<>(() -> Arrays.asList(InetAddress.getAllByName(hostname)));
        Thread t = new Thread(task, "dns-" + hostname);
        t.setDaemon(true);
        t.start();
        try {
            return task.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            task.cancel(true);
            throw new UnknownHostException("dns timeout " + timeoutMs + "ms: " + hostname);
        } catch (ExecutionException e) {
            UnknownHostException u = new UnknownHostException(hostname);
            u.initCause(e.getCause());
            throw u;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new UnknownHostException("dns interrupted: " + hostname);
        }
    }
}
