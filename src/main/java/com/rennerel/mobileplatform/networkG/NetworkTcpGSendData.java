/*
 * Builds outgoing frames for the gate TCP connection. Each message class sets a message id and a
 * protobuf builder in its constructor. parse() then serializes the builder into a little-endian
 * frame: body length, id, a zero flag byte, then the body. HeartBeat repeats the same framing
 * under IPulseSendable so the socket library can send it as its pulse.
 */
package com.rennerel.mobileplatform.networkG;

import com.google.protobuf.GeneratedMessage;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.protobufG.Gate;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetworkTcpGSendData {
    private static final String TAG = "NetworkTcpGSendData";

    /**
     * Base frame for ordinary sends. Subclasses must set mMsgId and mMsg in their constructor
     * before parse() is called.
     */
    public static class SendData implements ISendable{

        protected short mMsgId;
        protected GeneratedMessage.Builder mMsg;

        // Frame: body length (int), message id (short), flag byte, body
        @Override
        public byte[] parse() {
            byte[] bytes = mMsg.build().toByteArray();
            // The 7 extra bytes are the 4-byte length, the 2-byte id and the 1-byte flag. For a
            // 10-byte body the array is 17 bytes and starts 0A 00 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(bytes.length + 7);
            ((Buffer) buffer).clear();
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(bytes.length);
            buffer.putShort(mMsgId);
            buffer.put((byte) 0);
            buffer.put(bytes);
            // The backing array is returned whole, which is exact because capacity equals the
            // frame size.
            return buffer.array();
        }
    }

    public static class GateLogin extends SendData {
        public GateLogin(boolean is_re_connect) {
            LogG.d(TAG, "GateLogin");

            Gate.GateLoginCMsg.Builder data = Gate.GateLoginCMsg.newBuilder();

            // The login carries the uid and game token held in MPGlobalData, plus whether this is
            // a reconnect.
            this.mMsgId = 2304;

            data.setUid(MPGlobalData.mUid);
            data.setGameToken(MPGlobalData.mToken);
            data.setIsReconnect(is_re_connect);

            this.mMsg = data;
        }
    };

    public static class HeartBeat implements IPulseSendable{
        protected short mMsgId;
        protected GeneratedMessage.Builder mMsg;

        /**
         * The heartbeat builder has nothing set, so the frame is id 549 with whatever empty body
         * that message serializes to.
         */
        public HeartBeat() {
            LogG.v(TAG, "HeartBeat");

            Gate.HeartBeatCMsg.Builder data = Gate.HeartBeatCMsg.newBuilder();
            this.mMsgId = 549;
            this.mMsg = data;
        }

        @Override
        public byte[] parse() {
            byte[] bytes = mMsg.build().toByteArray();
            ByteBuffer buffer = ByteBuffer.allocate(bytes.length + 7);
            ((Buffer) buffer).clear();
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(bytes.length);
            buffer.putShort(mMsgId);
            buffer.put((byte) 0);
            buffer.put(bytes);
            return buffer.array();
        }
    };
  }
