/*
 * Holds a WebRTC data channel obtained from a PeerConnection with the string "cmd" and acts as its
 * observer. open builds the init settings, copying every ChannelConfig field when a config is
 * given, and does nothing unless hasCommand is true and a connection exists. Incoming messages are
 * decoded as UTF-8 and passed to the listener's onCommand, and the OPEN and CLOSED states map to
 * onOpen and onClose; without a listener all of this is skipped. reset drops both the listener and
 * the channel reference.
 */
package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;

import org.webrtcncg.DataChannel;
import org.webrtcncg.Logging;
import org.webrtcncg.PeerConnection;

public final class CommandChannel implements DataChannel.Observer {
    @Nullable
    private DataChannel channel;
    @Nullable
    private DataChannelClient.Listener listener;

    public CommandChannel() {
        DataChannel.State state = DataChannel.State.CLOSED;
    }

    public void reset() {
        this.listener = null;
        if (this.channel != null) {
            this.channel = null;
        }
    }

    public void open(
            boolean hasCommand,
            @Nullable ChannelConfig config,
            @Nullable PeerConnection connection,
            @Nullable ExecutorService service
    ) {
        if (!hasCommand) {
            return;
        }
        if (connection != null) {
            DataChannel.Init init = new DataChannel.Init();
            if (config != null) {
                init.a = config.ordered;
                init.b = config.maxRetransmits;
                init.c = config.maxPacketLifeTime;
                init.d = config.protocol;
                init.e = config.negotiated;
                init.f = config.id;
            }
            channel = connection.a("cmd", init);
            if (channel != null) {
                channel.a(this);
            }
            Logging.a("wdc", "init:" + init.a + ",channel:" + channel);
        }
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
        Logging.c("wdc", "onBufferedAmountChange:" + previousAmount);
    }

    @Override
    public void onMessage(final DataChannel.Buffer buffer) {
        if (listener == null) {
            return;
        }
        try {
            // Reads only the remaining bytes, which advances the buffer's position; decoding or
            // listener exceptions are logged here instead of propagating to the channel.
            byte[] bytes = new byte[buffer.a.remaining()];
            buffer.a.get(bytes);
            String command = new String(bytes, "UTF-8");
            listener.onCommand(command);
            Logging.a("wdc", "onMessage:" + command);
        } catch (Exception ex) {
            Logging.a("wdc", "onMessage", ex);
        }
    }

    @Override
    public void onStateChange() {
        if (channel == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        final DataChannel.State state = channel.b();
        Logging.b("wdc", "onStateChange:" + state);
        // States other than OPEN and CLOSED are only logged.
        if (DataChannel.State.OPEN.equals(state)) {
            listener.onOpen();
        } else if (DataChannel.State.CLOSED.equals(state)) {
            listener.onClose();
        }
    }
}
