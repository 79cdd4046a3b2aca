/*
 * Measures round-trip time by sending timestamp packets on its own handler thread and matching
 * them with delays reported back through reportDelay. Message 200 sends a probe and schedules both
 * its timeout and the next probe. Message 201 records a 0 sample if the probe is still pending.
 * Message 202 records the reported delay for a pending probe, or 0 if the delay exceeds timeoutMs.
 * estimate sorts the collected samples, reads the percentile set by percentValid, computes the
 * share of zero samples in units of 0.01 percent, and empties the list.
 */
package com.draletro.core.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.play.binding.monitor.MonitorHub;
import com.draletro.play.binding.video.RenderClock;
import com.draletro.player.PlayerControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RttEstimator {
    public static interface RttListener {
        void onRttSample(int rttTimeMs);
    }
    public static class RttResult {
        public int rtt;
        public int lossRate;
        public RttResult(int rtt, int lossRate) {
            this.rtt = rtt;
            this.lossRate = lossRate;
        }
    }
    private Handler handler;
    //定时轮询间隔（ms）
    private  int periodMs = 3000;
    //超时门限（ms）
    private  int timeoutMs = 1000;
    //RTT有效计算百分比，如取0.99则计算99线的RTT
    private float percentValid = 0.99f;
    /**
     * Holds send timestamps of probes still awaiting a reply or a timeout. Only key presence
     * matters, and the lock object is a placeholder value. It is read and written only inside the
     * handler callback.
     */
    private Map<Long, Object> sentTimes = new HashMap<Long, Object>();
    private Object lock = new Object();
    private RttListener listener;
    private static RttEstimator instance;
    /**
     * Written on the handler thread and read and cleared by estimate and stop from other threads,
     * so every access locks the list.
     */
    private final List<Integer> samples = new ArrayList<Integer>();

    private RttEstimator() {

    }

    public synchronized static RttEstimator getInstance(){
        if (instance == null) {
            instance = new RttEstimator();
        }
        return instance;
    }

    public void configure(int periodMs,int timeoutMs,float percentValid){
        VIULogger.water(3,"RTTEstimator","init: periodMs="+periodMs+", timeoutMs=" + timeoutMs +", percentValid=" +percentValid);
        this.periodMs = periodMs;
        this.timeoutMs=timeoutMs;
        this.percentValid = percentValid;
    }

    /**
     * 上报某个时间戳包的往返延时
     * @param ts 发送时的时间戳
     * @param delay 往返延时（ms）
     */
    public void reportDelay(long ts,int delay){
        // The reply is handed to the handler thread so that sentTimes is touched only there.
        // Before start or after stop, handler is null and the message is dropped.
        Message msg = Message.obtain();
        msg.what = 202;
        Bundle data = new Bundle();
        data.putLong("ts",ts);
        data.putInt("delay",delay);

        msg.obj = data;
        // The local copy keeps a concurrent stop, which nulls the field, from causing a null
        // dereference between the check and the send.
        final Handler current = handler;
        if(current != null){
            current.sendMessage(msg);
        }
    }

    public void start(){
        VIULogger.water(3,"RTTEstimator", "START->");
        // Stopping first quits any previous looper, so only one probe loop runs.
        stop();
        HandlerThread handlerThread = new HandlerThread("RTTEstimator thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), callback);
        handler.sendEmptyMessage(200);
    }

    public void stop(){
        if(handler != null){
            handler.removeMessages(200);
            // Quitting the looper discards pending timeout and reply messages along with the next
            // probe.
            handler.getLooper().quit();
            handler = null;
        }
        listener = null;
        synchronized (samples) {
            samples.clear();
        }
    }

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    long ts = RenderClock.getTimestamp() ;
                    //发送时间戳包
                    PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createTimestampPacket(ts));
                    //保存发送时的时间戳
                    sentTimes.put(ts, lock);
                    // getTarget is the handler that delivered this message, so the loop keeps
                    // using its own thread's handler regardless of the field.
                    final Handler current = msg.getTarget();
                    if(current != null){
                        //发送超时消息
                        Message timeout = Message.obtain();
                        timeout.what = 201;
                        timeout.obj = ts;
                        if(current != null){
                            // Example with the defaults: a probe at time t times out at t+1000 ms,
                            // and the next probe goes out at t+3000 ms.
                            current.sendMessageDelayed(timeout, timeoutMs);
                            //开启下一个统计循环
                            current.sendEmptyMessageDelayed(200, periodMs);
                        }
                    }
                    break;
                case 201:
                    Long sentTs = (Long)msg.obj;
                    // If a reply already removed this key, the timeout does nothing. A reply
                    // arriving after the timeout finds no key and is ignored.
                    if (sentTimes.containsKey(sentTs)) {
                        //超时，记为0
                        recordSample(0);
                        sentTimes.remove(sentTs);
                    }
                    break;
                case 202:
                    Bundle data = (Bundle) msg.obj;
                    long callbackResultTime = data.getLong("ts");
                    int delay = data.getInt("delay");
                    if(sentTimes.containsKey(callbackResultTime)){
                        // Example: with timeoutMs 1000, a reported delay of 1200 is stored as 0
                        // and so counts as a loss.
                        if(delay > timeoutMs){
                            delay = 0;
                        }
                        recordSample((delay));
                        sentTimes.remove(callbackResultTime);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Each sample goes to the listener if one is set, to the monitor recorder, and to the list
     * that estimate reads.
     */
    private void recordSample(int sample){
        final RttListener copy = listener;
        if (copy != null) {
            copy.onRttSample(sample);
        }
        MonitorHub.getInstance().getRecorder().setRtt(sample);
        synchronized (samples) {
            samples.add(sample);
        }
    }

    public RttResult estimate() {
        int  lossRate=0;
        int  rtt=0;
        synchronized (samples){
            Collections.sort(samples);
            // Example: 200 samples at 0.99 give loc 197, the 198th smallest value. With one
            // sample, loc is -1 and is clamped to 0. The upper clamp applies only when
            // percentValid exceeds 1.
            int loc = (int)(samples.size() * percentValid) - 1;
            if (loc < 0) {
                loc = 0;
            }else if(loc >  samples.size() - 1){
                loc = samples.size() - 1;
            }

            // An empty list yields rtt 0 and lossRate 0.
            rtt = samples.isEmpty() ? 0 : samples.get(loc);
            int count = 0;
            for(int i = 0; i < samples.size();i++){
              if(samples.get(i)==0){
                  count++;
              }
            }
            if ( samples.size()>0) {
                // Example: 3 zero samples out of 200 give 3 * 10000 / 200 = 150, meaning 1.5
                // percent.
                lossRate = count * 10000 /  samples.size();
            }
            // Clearing the list makes each estimate cover only the samples recorded since the
            // previous call.
            samples.clear();
        }

        VIULogger.water(3,"RTTEstimator","RTTEstimator lossRate="+lossRate+", Max99RTT="+rtt);
        return new RttResult(rtt,lossRate);
    }

}
