/*
 * Builds the byte arrays for control-stream messages as static factory methods. Most builders fill
 * a payload that starts with a 4-byte tag and hand it to wrapPacket, which prepends a
 * little-endian header holding a type code and two lengths. Four builders (createNamePacket,
 * createEmptyPacket, createResetPacket, createLittleEndianResetPacket) write their own 4-byte
 * header of a fixed short and a length short instead. Builders that carry a sequence number share
 * the static counter and stamp System.currentTimeMillis(); all of them except createSyncFlagPacket
 * then pass that same time to SeiControlEventHelper after the bytes are built.
 */
package com.draletro.core.controlstreamer;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.utils.ByteUtils;

import io.welvilio.SeiControlEventHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketCreator {
    /**
     * Shared by every builder that writes a sequence number, and incremented once per packet
     * built. It restarts only through resetSequence, and as an int it wraps to Integer.MIN_VALUE
     * after Integer.MAX_VALUE.
     */
    private static int sequence = 0;

    /**
     * Prepends an 8-byte little-endian header: type, a short of payload size plus 4, and an int of
     * payload size. For createByteCommand's 5-byte payload that is 0x0206, 9, 5, then the payload,
     * 13 bytes in all. The header's byte order does not touch the payload, whose bytes are copied
     * as already encoded. Sizes come from capacity() and the whole backing array is copied, so
     * bytes a builder allocated but never wrote go out as zeros. The short length holds the true
     * value only for payloads up to 32763 bytes.
     */
    private static ByteBuffer wrapPacket(short type, ByteBuffer data) {
        ByteBuffer buffer = ByteBuffer.allocate(data.capacity() + 2 + 2 + 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(type);
        buffer.putShort((short) (data.capacity() + 4));
        buffer.putInt(data.capacity());
        buffer.put(data.array());
        return buffer;
    }

    public static void resetSequence() {
        sequence = 0;
    }

    public static byte[] createByteCommand(final byte value) {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(48);
        buffer.put(value);
        return wrapPacket((short) 0x0206, buffer).array();
    }

    public static byte[] createTimedPacket(byte action, byte button) {
        ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + 4 + 8 + 4);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(5);
        // Sent as unsigned action plus one, truncated to a byte: 3 becomes 4 and 0xFF becomes 0.
        buffer.put((byte)((action & 0xFF) + 1));
        // The button byte is read as unsigned, so (byte) -1 is sent as the int 255.
        buffer.putInt(button & 0xFF);
        // Sequence and time go through ByteUtils.swapEndian before the big-endian put.
        // createStatePacket and createConfigPacket instead write them straight into a
        // little-endian buffer.
        buffer.putInt(ByteUtils.swapEndian(sequence++));
        long time = System.currentTimeMillis();
        buffer.putLong(ByteUtils.swapEndian(time));
        byte[] result = wrapPacket((short) 0x0206, buffer).array();
        // Called only after the array is built, with the same millisecond value that was written
        // into the packet.
        SeiControlEventHelper.addControlEventTime(time);
        return result;
    }

    public static byte[] createTimedInputEvent(byte action, byte keyCode, byte pid, byte delay, short x, short y) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 1 + 1 + 1 + 2 + 2 + 4 + 8);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(35);
        // The fields after the tag follow parameter order, with delay in the fourth byte and x and
        // y as big-endian shorts.
        buffer.put(action);
        buffer.put(keyCode);
        buffer.put(pid);
        buffer.put(delay);
        buffer.putShort(x);
        buffer.putShort(y);
        buffer.putInt(ByteUtils.swapEndian(sequence++));
        long time = System.currentTimeMillis();
        buffer.putLong(ByteUtils.swapEndian(time));
        byte[] result =  wrapPacket((short) 0x0206, buffer).array();
        SeiControlEventHelper.addControlEventTime(time);
        return result;
    }

    public static byte[] createTimedInputEventShort(byte action, byte keyCode, byte pid, short x, short y) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 1 + 1 + 1 + 2 + 2 + 4 + 8);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(35);
        // Same 24-byte layout and tag 35 as createTimedInputEvent, but the first byte is always 0
        // and action, keyCode and pid each sit one byte later, with no delay byte.
        buffer.put((byte) 0);
        buffer.put(action);
        buffer.put(keyCode);
        buffer.put(pid);
        buffer.putShort(x);
        buffer.putShort(y);
        buffer.putInt(ByteUtils.swapEndian(sequence++));
        long time = System.currentTimeMillis();
        buffer.putLong(ByteUtils.swapEndian(time));
        byte[] result =  wrapPacket((short) 0x0206, buffer).array();
        SeiControlEventHelper.addControlEventTime(time);
        return result;
    }

    public static byte[] createFloatVectorPacket(float longitude, float latitude, float altitude) {
        // A 20-byte payload: tag 37, a zero short, the bytes 4 and 12, then three big-endian
        // floats. It shares tag 37 with createFloatArrayPacket, but the fixed bytes differ.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 2 + 2 + 12);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(37);
        buffer.putShort((short) 0);
        buffer.put((byte) 4);
        buffer.put((byte) 12);
        // Wire order is latitude, longitude, altitude, not parameter order.
        buffer.putFloat(latitude);
        buffer.putFloat(longitude);
        buffer.putFloat(altitude);
        return wrapPacket((short) 0x0206, buffer).array();
    }

    public static byte[] createIntValuePacket(int i) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(64);
        buffer.putInt(i);
        return wrapPacket((short) 0x0401, buffer).array();
    }

    public static byte[] createShortPairPacket(int width, int height) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 2 + 2);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(66);
        // Width and height keep only their low 16 bits, so 40000 is sent as 0x9C40, which a signed
        // reader sees as -25536.
        buffer.putShort((short) width);
        buffer.putShort((short) height);
        return wrapPacket((short) 0x0401, buffer).array();
    }

    public static byte[] createYuvDataPacket(int bufferId, int size, int frameId) {
        VIULogger.water(9, "PacketCreator", "createYUVData: y" + bufferId + ",u" + size + ",v:" + frameId);
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 1 + 1);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(71);
        // Each argument keeps only its low 8 bits, so a bufferId of 300 is sent as 44, while the
        // log line shows the full ints.
        buffer.put((byte) bufferId);
        buffer.put((byte) size);
        buffer.put((byte) frameId);

        return wrapPacket((short) 0x0401, buffer).array();
    }

    public static byte[] createRegionPacket(int i, int i2, int i3, int i4) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + 4 + 2 + 1 + 1);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(69);
        // Wire order differs from parameter order: i3 as an int, then i4, i and i2 as shorts, then
        // two zero bytes, 16 bytes in all.
        buffer.putInt(i3);
        buffer.putShort((short) i4);
        buffer.putShort((short) i);
        buffer.putShort((short) i2);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        return wrapPacket((short) 0x0401, buffer).array();
    }

    public static byte[] createTimestampPacket(long timestampMs) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // Unlike the tagged payloads, this one is only the 8-byte time, written little-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(timestampMs);
        return wrapPacket((short) 0x0601, buffer).array();
    }

    public static byte[] createDataPacket(long j, byte b, short s, short s2, short s3, byte b2, short s4, short s5, byte[] bArr) {
        // Fields follow parameter order after tag 1, and bArr is appended whole, so the payload is
        // 24 + bArr.length bytes. A null bArr throws NullPointerException here.
        // createPayloadPacket also uses tag 1 but is wrapped as type 0x0208 rather than 0x020a.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 8 + 1 + 2 + 2 + 2 + 1 + 2 + 2 + bArr.length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(1);
        buffer.putLong(j);
        buffer.put(b);
        buffer.putShort(s);
        buffer.putShort(s2);
        buffer.putShort(s3);
        buffer.put(b2);
        buffer.putShort(s4);
        buffer.putShort(s5);
        buffer.put(bArr);
        return wrapPacket((short) 0x020a, buffer).array();
    }

    public static byte[] createArrayPacket(ControlStreamMessage message) {
        // The payload is a 26-byte header plus elementSize * elementCount bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 2 + 8 + 8 + 1 + 2 + (message.elementSize * message.elementCount));
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(53);
        buffer.put(message.type);
        buffer.putShort(message.id);
        buffer.putLong(message.startTime);
        buffer.putLong(message.endTime);
        buffer.put(message.elementSize);
        buffer.putShort(message.elementCount);
        // elementSize picks which of the four arrays is read, and that array needs at least
        // elementCount entries or an ArrayIndexOutOfBoundsException is thrown. With elementSize 2
        // and a count of 3, shortValues[0..2] fill 6 bytes. A size other than 1, 2, 4 or 8 writes
        // nothing and leaves those allocated bytes zero.
        for (int i = 0; i < message.elementCount; i++) {
            byte b = message.elementSize;
            if (b == 1) {
                buffer.put(message.byteValues[i]);
            } else if (b == 2) {
                buffer.putShort(message.shortValues[i]);
            } else if (b == 4) {
                buffer.putInt(message.intValues[i]);
            } else if (b == 8) {
                buffer.putLong(message.longValues[i]);
            }
        }
        return wrapPacket((short) 0x0210, buffer).array();
    }

    public static byte[] createStringPacket(String msg) {
        // getBytes() uses the platform default charset, and the size comes from the encoded bytes,
        // not msg.length(). Tag 53 matches createArrayPacket's, but the packet type differs:
        // 0x0206 here, 0x0210 there.
        byte[] message = msg.getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(4 + message.length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(53);
        buffer.put(message);

        return wrapPacket((short) 0x0206, buffer).array();
    }

    public static byte[] createStatePacket(short keyCode, byte keyDirection, byte modifiers) {
        // 26 bytes: tag, keyDirection, four zero bytes, keyCode, modifiers, two zero bytes, sequence, time.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 4 + 2 + 1 + 2 + 4 + 8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The buffer is little-endian, so the tag is byte-reversed first. swapEndian(10) is
        // 0x0A000000, which lands as 00 00 00 0A, matching the big-endian tags of other payloads.
        // keyCode, sequence and time stay little-endian.
        buffer.putInt(swapEndian(10));
        buffer.put(keyDirection);
        buffer.putInt(0);
        buffer.putShort(keyCode);
        buffer.put(modifiers);
        buffer.putShort((short) 0);
        buffer.putInt(sequence++);
        long time = System.currentTimeMillis();
        buffer.putLong(time);

        byte[] result = wrapPacket((short) 0x0206, buffer).array();
        SeiControlEventHelper.addControlEventTime(time);

        return result;
    }

    public static byte[] createFloatArrayPacket(short packetId, byte sensorType, float... values) {
        // Maps sensor type 1, 2, 4 to codes 1, 2, 3; any other type sends 0.
        byte typeCode = 0;
        if (sensorType == 1) {
            typeCode = (byte) 1;
        } else if (sensorType == 2) {
            typeCode = (byte) 2;
        } else if (sensorType == 4) {
            typeCode = (byte) 3;
        }
        // Room for exactly three floats. A null or shorter values leaves zeros, and more than three
        // throw BufferOverflowException. The count byte always says 3.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 2 + 2 + 12);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(37);
        // packetId fills the short slot that createFloatVectorPacket leaves zero.
        buffer.putShort(packetId);
        buffer.put(typeCode);
        buffer.put((byte) 3);
        if (values != null) {
            for (float value : values) {
                buffer.putFloat(value);
            }
        }
        return wrapPacket((short) 0x0206, buffer).array();
    }

    public static byte[] createTypedPacket(short x, short y, byte type) {
        // The type byte is read as unsigned and only 8 is changed, to 9, so (byte) -1 becomes 255
        // and 3 stays 3.
        int i = type & 0xff;
        if (type == 8) {
            i += 1;
        }
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + 2 + 2 + 4 + 8);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(8);
        // This buffer is big-endian, so swapEndian makes this one int little-endian on the wire: 9
        // goes out as 09 00 00 00.
        buffer.putInt(swapEndian(i));
        buffer.putShort(x);
        buffer.putShort(y);
        buffer.putInt(ByteUtils.swapEndian(sequence++));
        long time = System.currentTimeMillis();
        buffer.putLong(ByteUtils.swapEndian(time));

        byte[] result = wrapPacket((short) 0x0206, buffer).array();
        SeiControlEventHelper.addControlEventTime(time);
        return result;

    }

    public static byte[] createConfigPacket(short controllerNumber, short activeGamepadMask, short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
        // The 46 bytes are filled exactly: tag, fixed int and shorts, the controller, button,
        // trigger and stick fields in parameter order, more fixed values, then sequence and time.
        ByteBuffer byteBuffer = ByteBuffer.allocate(46);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // As in createStatePacket, only the tag is byte-reversed so it reads big-endian, and every
        // later field is little-endian.
        byteBuffer.putInt(swapEndian(30));
        byteBuffer.putInt(12);
        byteBuffer.putShort((short) 26);
        byteBuffer.putShort(controllerNumber);
        byteBuffer.putShort(activeGamepadMask);
        byteBuffer.putShort((short) 20);
        byteBuffer.putShort(buttonFlags);
        byteBuffer.put(leftTrigger);
        byteBuffer.put(rightTrigger);
        byteBuffer.putShort(leftStickX);
        byteBuffer.putShort(leftStickY);
        byteBuffer.putShort(rightStickX);
        byteBuffer.putShort(rightStickY);
        byteBuffer.putInt(156);
        byteBuffer.putShort((short) 85);
        byteBuffer.putInt(sequence++);
        long time1 = System.currentTimeMillis();
        byteBuffer.putLong(time1);

        byte[] result = wrapPacket((short) 0x0206, byteBuffer).array();
        SeiControlEventHelper.addControlEventTime(time1);

        return result;
    }

    public static byte[] createSyncFlagPacket(boolean hasSyncFlag, boolean hasFrameType) {
        // A packet is built only while isSyncPacketSent() is false. The flag is set before
        // building, so later calls return null without touching the sequence, and callers must
        // handle null.
        if (!DataCenter2.getInstance().getDeviceData().isSyncPacketSent()) {
            DataCenter2.getInstance().getDeviceData().setSyncPacketSent(true);
            ByteBuffer byteBuffer = ByteBuffer.allocate(18);
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
            byteBuffer.putInt(17);
            byteBuffer.put(hasSyncFlag ? (byte) 1 : (byte) 0);
            byteBuffer.put(hasFrameType ? (byte) 1 : (byte) 0);
            byteBuffer.putInt(sequence++);
            // Unlike the other builders that carry a sequence number, this time is not passed to
            // SeiControlEventHelper, and sequence and time are written big-endian without
            // swapping.
            byteBuffer.putLong(System.currentTimeMillis());

            return wrapPacket((short) 0x0304, byteBuffer).array();
        }
        return null;
    }

    public static byte[] createBytesPacket(byte[] bytes) {
        // createRawBytesPacket and createDataBytesPacket have the same shape and differ only in
        // tag (54 and 49). In each, the bytes are copied as given after the tag, and null throws
        // NullPointerException at the length read.
        ByteBuffer buffer = ByteBuffer.allocate(4 + bytes.length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(50);
        buffer.put(bytes);

        return wrapPacket((short) 0x0206, buffer).array();

    }

    public static byte[] createPayloadPacket(byte[] data, long timeMs) {
        // 16 = int tag + long timeMs + four fixed bytes, ahead of data.
        ByteBuffer buffer = ByteBuffer.allocate(data.length + 16);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(1);
        buffer.putLong(timeMs);
        buffer.put((byte) 10);
        buffer.put((byte) 4);
        buffer.put((byte) 1);
        buffer.put((byte) 0);
        buffer.put(data);
        return wrapPacket((short) 0x0208, buffer).array();
    }

    public static byte[] createModePacket() {
        // Tag 41 is shared by five builders that differ in the byte after it: 2 here, 1 for cursor
        // mode, 5 and 4 for the value forms, and 0 for the text form. Here and in
        // createCursorModePacket only 5 of the 7 bytes are written, so two zero bytes trail.
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(41);
        buffer.put((byte) 2);

        return wrapPacket((short) 0x0206, buffer).array();

    }

    /**
     * @param direction 1 发送正向滚轮增量 (120)，其他值发送负向增量 (-120)
     */
    public static byte[] createScrollPacket(byte direction) {
        // Any direction other than 1 scrolls by -120.
        int vScroll = (direction != 1) ? -120 : 120;

        // 26 bytes, filled exactly: tag 10, the byte 10, three zeros, the scroll short, four zero
        // bytes, then the swapped sequence and time.
        ByteBuffer buffer = ByteBuffer.allocate(16 + 8 + 2);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(10);
        buffer.put((byte) 10);
        buffer.put(new byte[]{0, 0, 0});
        // As a short, 120 goes out as 00 78 and -120 as FF 88.
        buffer.putShort((short) vScroll);
        buffer.put(new byte[]{0, 0});
        buffer.put(new byte[]{0, 0});
        buffer.putInt(ByteUtils.swapEndian(sequence++));
        long time = System.currentTimeMillis();
        buffer.putLong(ByteUtils.swapEndian(time));
        byte[] result = wrapPacket((short) 0x0206, buffer).array();

        SeiControlEventHelper.addControlEventTime(time);
        return result;

    }

    public static byte[] createCodecProfilePacket(int profile) {
        VIULogger.water(4, "PacketCreator", "send codecProfile:" + profile);
        ByteBuffer buffer = ByteBuffer.allocate(1 + 4);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(67);
        // Only the low 8 bits of profile are sent, though the log shows the full int, so 256 goes
        // out as 0.
        buffer.put((byte) profile);

        return wrapPacket((short) 0x0401, buffer).array();

    }

    public static byte[] createNamePacket(String name) {
        // Sized and filled from getBytes(), so the length field counts encoded bytes.
        byte[] nameBytes = name.getBytes();
        // Not wrapped: its own little-endian header is a fixed short and the name length, so a
        // 5-byte name gives 9 bytes in all.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 2 + nameBytes.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) 1792);
        buffer.putShort((short) nameBytes.length);
        buffer.put(nameBytes);
        return buffer.array();
    }

    public static byte[] createRawBytesPacket(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + data.length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(54);
        buffer.put(data);

        return wrapPacket((short) 0x0206, buffer).array();

    }

    public static byte[] createCursorModePacket() {
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(41);
        buffer.put((byte) 1);

        return wrapPacket((short) 0x0206, buffer).array();

    }


    public static byte[] createCursorPacket(int cursor) {
        VIULogger.water(4, "PacketCreator", "send cursor:" + cursor);
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(68);
        // As with the codec profile, cursor is cut to its low byte after being logged in full.
        buffer.put((byte) cursor);

        return wrapPacket((short) 0x0401, buffer).array();

    }

    public static byte[] createTextPacket(byte[] bytes) {
        // Sized exactly: tag, mode byte 1, a short length and the bytes, so a 10-byte text gives a
        // 17-byte payload. The length short holds the true count only up to 32767.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 2 + bytes.length + 1);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(40);
        buffer.put((byte) 1);
        buffer.putShort((short) bytes.length);
        buffer.put(bytes);

        return wrapPacket((short) 0x0206, buffer).array();

    }

    public static byte[] createHandshakePacket() {
        // Two big-endian ints, 12 and 32, under type 0x0602, which createPingPacket also uses.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(12);
        buffer.putInt(32);

        return wrapPacket((short) 0x0602, buffer).array();

    }


    public static byte[] createModeValuePacket(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(41);
        buffer.put((byte) 5);
        // value keeps only its low 16 bits, as in createModeShortPacket and
        // createShortValuePacket.
        buffer.putShort((short) value);

        return wrapPacket((short) 0x0206, buffer).array();
    }

    public static byte[] createDataBytesPacket(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + bytes.length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(49);
        buffer.put(bytes);

        return wrapPacket((short) 0x0206, buffer).array();

    }

    public static byte[] createEmptyPacket() {
        // Not wrapped: a little-endian header of 769 and the length 24, then 24 zero bytes, 28
        // bytes in all.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 2 + 24);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) 769);
        buffer.putShort((short) 24);
        buffer.put(new byte[24]);
        return buffer.array();
    }


    public static byte[] createShortValuePacket(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(65);
        buffer.putShort((short) value);
        return wrapPacket((short) 0x0401, buffer).array();
    }

    public static byte[] createZeroModeTextPacket(byte[] bytes) {
        // Same layout as createTextPacket, but with tag 41 and mode byte 0 instead of tag 40 and
        // 1.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 2 + bytes.length + 1);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(41);
        buffer.put((byte) 0);
        buffer.putShort((short) bytes.length);
        buffer.put(bytes);

        return wrapPacket((short) 0x0206, buffer).array();

    }

    public static byte[] createPingPacket() {
        // Only the tag is written, so the last 4 of the 8 bytes go out as zeros, where
        // createHandshakePacket has 32.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(10);

        return wrapPacket((short) 0x0602, buffer).array();
    }

    public static byte[] createModeShortPacket(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(41);
        buffer.put((byte) 4);
        buffer.putShort((short) value);

        return wrapPacket((short) 0x0206, buffer).array();
    }

    public static byte[] createResetPacket() {
        byte[] reserved = new byte[2];
        // Not wrapped: 6 bytes, the 773 header short, the length 2, then two zero bytes.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 2 + reserved.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) 773);
        buffer.putShort((short) reserved.length);
        buffer.put(reserved);
        return buffer.array();
    }


    public static byte[] createIntTypePacket(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.order(ByteOrder.BIG_ENDIAN);
        // 0x24 is tag 36, and value keeps its low 16 bits.
        buffer.putInt(0x24);
        buffer.putShort((short) value);

        return wrapPacket((short) 0x0206, buffer).array();

    }

    public static byte[] createLittleEndianResetPacket() {
        byte[] reserved = new byte[1];
        // Same shape as createResetPacket with header 775 and a single zero byte, 5 bytes in all.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 2 + reserved.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) 775);
        buffer.putShort((short) reserved.length);
        buffer.put(reserved);
        return buffer.array();
    }

    public static byte[] createTypeSeventyPacket(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1);
        buffer.order(ByteOrder.BIG_ENDIAN);
        // 0x46 is tag 70, and only value's low byte is sent.
        buffer.putInt(0x46);
        buffer.put((byte) value);

        return wrapPacket((short) 0x0401, buffer).array();
    }

    private static int swapEndian(int value) {
        // Reverses the four bytes, so 10 (0x0000000A) becomes 0x0A000000. The signed shifts are
        // masked with 0xFF, so negative inputs reverse correctly too; -1 stays -1.
        return ((value & 0xFF) << 24 | (value >> 8 & 0xFF) << 16 | (value >> 16 & 0xFF) << 8 | (value >> 24 & 0xFF));
    }

}
