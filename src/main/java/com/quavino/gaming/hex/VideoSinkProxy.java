/*
 * Video sink placed between a frame source and a replaceable delegate sink. create picks, from a
 * global data-sink setting, either a plain forwarder or a subclass that first converts each
 * frame's buffer to I420. Both classes synchronize onFrame and setDelegate on the instance, so a
 * delegate cannot be swapped in the middle of a frame.
 */
package com.quavino.gaming.hex;

import org.webrtcncg.VideoFrame;
import org.webrtcncg.VideoSink;

public abstract class VideoSinkProxy implements VideoSink {

    public static VideoSinkProxy create() {
        return SdkState.getDataSink().isI420ConversionEnabled() ? new ConvertingVideoSink() : new ForwardingVideoSink();
    }

    public abstract void setDelegate(VideoSink sink);

    public static class ConvertingVideoSink extends ForwardingVideoSink {
        public ConvertingVideoSink() {
        }

        @Override
        public synchronized void onFrame(VideoFrame frame) {
            VideoFrame.Buffer buffer = null;
            // Converts only when a delegate exists. The delegate receives a frame wrapping the
            // converted buffer, and the converted buffer is released after the delegate returns.
            if (this.delegate != null && frame.getBuffer() != null) {
                buffer = frame.getBuffer().toI420();
            }

            super.onFrame(buffer != null ? new VideoFrame(buffer, frame.getRotation(), frame.getTimestampNs()) : frame);
            if (buffer != null) {
                buffer.release();
            }

        }
    }

    public static class ForwardingVideoSink extends VideoSinkProxy {
        protected VideoSink delegate;

        public ForwardingVideoSink() {
        }

        @Override
        public synchronized void setDelegate(VideoSink sink) {
            this.delegate = sink;
        }

        @Override
        public synchronized void onFrame(VideoFrame frame) {
            // Frames are dropped until setDelegate supplies a sink, and passing null detaches it
            // again.
            if (this.delegate == null) {
            } else {
                this.delegate.onFrame(frame);
            }

        }
    }
}
