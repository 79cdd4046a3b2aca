/*
 * Turns input actions into byte packets and hands each one to a single DataTransport listener. The
 * actions are mouse scroll, buttons and positions, touches, keys, gamepad state and raw data.
 * Callers share one process-wide instance obtained from getInstance. Nothing is delivered until
 * setListener has been called. Each send method builds its packet with PacketCreator, copies the
 * listener into a local variable and calls onData on it. With no listener set, the packet is built
 * and then dropped without any error.
 */
package com.draletro.adapter.xrtc.base.datachannel;

import android.util.Log;

import com.draletro.core.controlstreamer.PacketCreator;

public class ControlEventSender {
    /**
     * Receives every outgoing packet. It is null until setListener is called, and becomes null
     * again after clearListener.
     */
    private DataTransport<byte[]> listener;
    /**
     * Marked volatile so that the double-checked lock in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile ControlEventSender instance;

    private ControlEventSender() {
    }

    public static ControlEventSender getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ControlEventSender.class) {
                if (instance == null) {
                    instance = new ControlEventSender();
                }
            }
        }
        return instance;
    }

    private static void log(String message) {
        // Every send method logs under this one debug tag.
        Log.d("LsEventSender", message);
    }

    public void sendMouseScroll(byte scrollValue) {
        log("sendMouseScroll");
        byte[] packet = PacketCreator.createScrollPacket(scrollValue);
        // The field is read once into a local, so the null check and the onData call use the same
        // reference even if clearListener runs in between.
        DataTransport<byte[]> dataTransport = this.listener;
        if (dataTransport != null) {
            dataTransport.onData(packet);
        }
    }

    public void sendMouseButtonEvent(byte action, byte button) {
        log("sendMouseButtonEvent");
        byte[] packet = PacketCreator.createTimedPacket(action, button);
        DataTransport<byte[]> dataTransport = this.listener;
        if (dataTransport != null) {
            dataTransport.onData(packet);
        }
    }

    public void sendMousePositionUp(byte eventType, byte allEvents, byte buttonsChanged, byte moving, short x, short y) {
        log("sendMousePositionUp");
        byte[] packet = PacketCreator.createTimedInputEvent(eventType, allEvents, buttonsChanged, moving, x, y);
        DataTransport<byte[]> dataTransport = this.listener;
        if (dataTransport != null) {
            dataTransport.onData(packet);
        }
    }

    public void sendTouchEvent(byte eventType, byte action, byte controlFlags, short x, short y) {
        // Only this method logs its arguments. The byte and short values are widened to int so
        // they print as signed numbers.
        log("sendTouchEvent action: " + ((int) action) + ", x: " + ((int) x) + ", y:" + ((int) y));
        byte[] packet = PacketCreator.createTimedInputEventShort(eventType, action, controlFlags, x, y);
        DataTransport<byte[]> dataTransport = this.listener;
        if (dataTransport != null) {
            dataTransport.onData(packet);
        }
    }

    public void setListener(DataTransport<byte[]> listener) {
        this.listener = listener;
    }

    public void sendKeyboardInput(short keyCode, byte keyDirection, byte modifiers) {
        log("sendKeyboardInput");
        byte[] packet = PacketCreator.createStatePacket(keyCode, keyDirection, modifiers);
        DataTransport<byte[]> dataTransport = this.listener;
        if (dataTransport != null) {
            dataTransport.onData(packet);
        }
    }

    public void sendMouseMove(short lastMouseX, short lastMouseY, byte flags) {
        log("sendMouseMove xyType");
        byte[] packet = PacketCreator.createTypedPacket(lastMouseX, lastMouseY, flags);
        DataTransport<byte[]> dataTransport = this.listener;
        if (dataTransport != null) {
            dataTransport.onData(packet);
        }
    }

    public void sendMultiControllerInput(short controllerNumber, short activeGamepadMask, short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
        log("sendMultiControllerInput");
        byte[] packet = PacketCreator.createConfigPacket(controllerNumber, activeGamepadMask, buttonFlags, leftTrigger, rightTrigger, leftStickX, leftStickY, rightStickX, rightStickY);
        DataTransport<byte[]> dataTransport = this.listener;
        if (dataTransport != null) {
            dataTransport.onData(packet);
        }
    }

    /**
     * Wraps the given bytes with createDataBytesPacket and, unlike the input senders, writes no
     * log line.
     */
    public void sendEncodedData(byte[] data) {
        byte[] packet = PacketCreator.createDataBytesPacket(data);
        DataTransport<byte[]> dataTransport = this.listener;
        if (dataTransport != null) {
            dataTransport.onData(packet);
        }
    }

    /**
     * Passes the bytes to the listener exactly as given, with no PacketCreator wrapping and no
     * logging.
     */
    public void sendBytes(byte[] bytes, int type) {
        DataTransport<byte[]> dataTransport = this.listener;
        if (dataTransport != null) {
            dataTransport.onData(bytes);
        }
    }

    /**
     * Packets from later sends are dropped until setListener is called again.
     */
    public void clearListener() {
        this.listener = null;
    }
}
