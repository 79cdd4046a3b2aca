package com.draletro.adapter.xrtc.base.event;

import com.draletro.play.binding.video.VideoFrameListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Video events of the RTC adapter: 1 first frame received, 2 frame rendered, 3 rendering paused.
 * Registered VideoFrameListeners hear them as FrameStates.
 */
public class EventBus {
    public static final int EVENT_FRAME_RECEIVED = 1;
    public static final int EVENT_FRAME_RENDERED = 2;
    public static final int EVENT_RENDER_PAUSED = 3;
    private static final EventBus INSTANCE = new EventBus();
    private final List<VideoFrameListener> listeners = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(VideoFrameListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(VideoFrameListener listener) {
        listeners.remove(listener);
    }

    /** arg1 and arg2 carry event data; the video events have none. */
    public void post(int event, Object arg1, Object arg2) {
        VideoFrameListener.FrameState state;
        switch (event) {
            case EVENT_FRAME_RECEIVED:
                state = VideoFrameListener.FrameState.FIRST_VIDEO_FRAME_RECEIVED;
                break;
            case EVENT_FRAME_RENDERED:
                state = VideoFrameListener.FrameState.FIRST_VIDEO_FRAME_RENDERED;
                break;
            case EVENT_RENDER_PAUSED:
                state = VideoFrameListener.FrameState.FIRST_VIDEO_FRAME_STOPPED;
                break;
            default:
                return;
        }
        for (VideoFrameListener l : listeners) {
            l.onFrameStateChanged(state);
        }
    }
}
