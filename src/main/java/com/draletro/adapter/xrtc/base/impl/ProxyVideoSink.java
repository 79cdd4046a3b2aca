/*
 * Stands between the video engine and a replaceable VideoSink. It forwards each frame unless
 * paused or no sink is set, and posts EVENT_FRAME_RENDERED after every forwarded frame. When the
 * sink is a SurfaceViewRenderer, forwarding can also hook it in two ways: for a screenshot bitmap,
 * and, in the after-decode-with-render data scene, for I420 buffers passed to the app's stream
 * data listener. Those buffers travel through a lazily started handler thread capped at ten in
 * flight, tracked by receivedFrames and sentFrames under frameCountLock. Every public method is
 * synchronized, so setSink, pause and resume never interleave with a frame being forwarded.
 */
package com.draletro.adapter.xrtc.base.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.draletro.adapter.xrtc.base.event.EventBus;
import com.draletro.adapter.xrtc.base.util.RtcLog;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.play.api.EDataScene;
import com.draletro.play.api.OnPlayStreamDataListener;
import com.draletro.play.utils.DisplayConfig;

import io.welvilio.EglRenderer;
import io.welvilio.SurfaceViewRenderer;
import io.welvilio.VideoFrame;
import io.welvilio.VideoSink;

public class ProxyVideoSink implements VideoSink {
    private boolean active = false;
    private boolean paused = false;
    /**
     * Marked volatile as well as written under the instance lock.
     */
    private volatile VideoSink sink;
    /**
     * Created together with handlerThread when the first admitted buffer finds a stream data
     * listener, then reused.
     */
    private Handler handler=null;
    private HandlerThread handlerThread=null;
    /**
     * Counts buffers admitted to the handler queue.
     */
    private long receivedFrames=0;
    /**
     * Counts buffers finished on the handler plus buffers dropped at the cap. The difference from
     * receivedFrames is the number still in flight.
     */
    private long sentFrames=0;
    private final Object frameCountLock=new Object();
    private DisplayConfig displayConfig;

    public ProxyVideoSink() {
        displayConfig=DisplayConfig.getInstance();
    }

    public synchronized void setSink(VideoSink videoSink) {
        this.sink = videoSink;
    }

    public synchronized void disableRender() {
        this.active = false;
    }

    @Override
    public synchronized void onFrame(VideoFrame videoFrame) {
        if (!this.paused && this.sink != null) {
            // Every frame forwarded while a screenshot is requested registers a listener at scale
            // 1.0, whose bitmap goes to DisplayConfig.onScreenshot.
            if (displayConfig.isScreenshotRequested()&&this.sink instanceof SurfaceViewRenderer){
                SurfaceViewRenderer svRender = (SurfaceViewRenderer)this.sink;
                svRender.addFrameListener(new EglRenderer.FrameListener() {
                    @Override
                    public void onFrame(Bitmap bitmap, long ts) {
                        displayConfig.onScreenshot(bitmap);
                    }
                }, 1.0f);
            }
            if (DataCenter2.getInstance().getInputData().getVideoDataScene()==EDataScene.DATA_SCENE_AFTER_DECODE_WITH_RENDER&&this.sink instanceof SurfaceViewRenderer){
                SurfaceViewRenderer sufaceRender=(SurfaceViewRenderer)this.sink;
                sufaceRender.addYUVFrameListener(new EglRenderer.YUVFrameListener() {
                    @Override
                    public void onFrame(final VideoFrame.I420Buffer buffer,final int width,final int height,final int keyFrame) {
                        // Drop the frame while 10 or more frames are still waiting for the listener
                        synchronized (frameCountLock) {
                        // Example: with 25 received and 15 sent, the difference is 10, so this
                        // buffer is released and counted as sent. The next buffer then sees 9 and
                        // is admitted.
                        if (receivedFrames-sentFrames>=10){
                            sentFrames++;
                            buffer.release();
                            return;
                        }
                        receivedFrames++;
                        }
                        // An admitted buffer ends either with the listener or released. With no
                        // listener at this point, it is released below.
                        if (APPListenerHelper.getInstance().getStreamDataListener()!=null) {
                            if (handler==null){
                                handlerThread=new HandlerThread("DataIOHandlerThread");
                                handlerThread.start();
                                handler=new Handler(handlerThread.getLooper());
                            }
                            try {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        OnPlayStreamDataListener dataListener=APPListenerHelper.getInstance().getStreamDataListener();
                                        // The listener is checked again on the handler thread,
                                        // since it may have been removed after the buffer was
                                        // queued. In that case the buffer is released instead.
                                        if (dataListener!=null){
                                            dataListener.onDecodedFrameData(buffer,width,height,keyFrame,0,System.currentTimeMillis());
                                        }else {
                                            buffer.release();
                                        }
                                        // Counted as done whether it was delivered or released,
                                        // which frees one slot under the cap.
                                        synchronized (frameCountLock) {
                                            sentFrames++;
                                        }
                                    }
                                });
                            }catch (Throwable e){
                            }
                            return;
                        }
                        buffer.release();
                    }
                });
            }
            this.sink.onFrame(videoFrame);
            EventBus.getInstance().post(EventBus.EVENT_FRAME_RENDERED, null, null);
        }
    }

    public synchronized void pauseSink() {
        RtcLog.debug("ProxyVideoSink","pauseSink");
        EventBus.getInstance().post(EventBus.EVENT_RENDER_PAUSED, null, null);
        // paused stops forwarding in onFrame. resumeSink clears it, while active stays false.
        this.active = false;
        this.paused = true;
    }

    public synchronized void resumeSink() {
        RtcLog.debug("ProxyVideoSink","resumeSink");
        this.paused = false;
    }
}
