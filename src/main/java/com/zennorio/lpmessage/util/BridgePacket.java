package com.zennorio.lpmessage.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Big-endian layout: 2-byte type, 2-byte sequence, 8-byte millisecond timestamp, then the JSON
 * bytes. The header is always 12 bytes.
 */
public class BridgePacket {

    public static short sequence;

    public static boolean isBridgeInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction("com.vrviu.ls.bridge.BIND_CREATE");
        intent.setPackage("com.vrviu.ls.bridge");
        ResolveInfo info = packageManager.resolveService(intent, PackageManager.GET_SERVICES);
        LpMessageLog.log("Utils", "info: " + info);
        return info != null;
    }

    /**
     * 是否是需要回包的类型
     */
    public static boolean isAckType(short type) {
        return type == 3;
    }

    /**
     * 需要在底层补包序号、时间戳
     */
    public static synchronized byte[] encodePacket(String jsonString) {
        // The sequence is incremented before it is written and reset after 16383 is sent, so
        // packets from this method carry 1..16383. Synchronized keeps the increment and reset
        // together across callers.
        sequence++;
        // This uses the platform default charset, as does the decode in splitPacket, so both ends
        // must agree.
        byte[] bjsonString = jsonString.getBytes();
        // A 10-byte JSON body gives a 22-byte packet.
        ByteBuffer byteBuffer = ByteBuffer.allocate(12 + bjsonString.length);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);

        //补充包类型、包序列号、时间戳
        byteBuffer.putShort((short) 2);
        byteBuffer.putShort(sequence);
        //补齐8字节的时间戳（java long型是64bit）
        byteBuffer.putLong(System.currentTimeMillis());


        byteBuffer.put(bjsonString);


        if (sequence == 16383) {
            sequence = 0;
        }

        return byteBuffer.array();
    }

    /**
     * 取包头并把包类型换成3
     */
    public static byte[] replaceHeaderType(byte[] encodedPacket) {
        // Input shorter than a header yields an empty array rather than an exception.
        if (encodedPacket.length < 12) {
            return new byte[0];
        }
        // Sequence and timestamp are kept unchanged, so the type-3 reply names the same packet.
        byte[] packetHeader = Arrays.copyOf(encodedPacket, 12);
        byte[] bType = shortToBytes((short) 3);
        packetHeader[0] = bType[0];
        packetHeader[1] = bType[1];
        return packetHeader;
    }

    public static byte[] shortToBytes(short value) {
        byte[] result = new byte[2];
        result[0] = (byte) ((value >> 8) & 0xff);
        result[1] = (byte) ((value) & 0xff);
        return result;
    }

    public static short readType(byte[] byteArray) {
        // Short input returns 0, which isValidType rejects.
        if (byteArray.length < 12) {
            return 0;
        }
        byte[] packetHeader = Arrays.copyOf(byteArray, 12);
        ByteBuffer headerByte = ByteBuffer.wrap(packetHeader);
        headerByte.order(ByteOrder.BIG_ENDIAN);
        return headerByte.getShort();
    }

    /**
     * 是否是合法的Type
     */
    public static boolean isValidType(short type) {
        return type == 1
                || type == 2
                || type == 3;
    }

    /**
     * 用于打印是哪个包
     */
    public static String describeHeader(byte[] bytes) {
        // There is no length check: fewer than 12 bytes throws BufferUnderflowException.
        ByteBuffer packetByte = ByteBuffer.wrap(bytes);
        packetByte.order(ByteOrder.BIG_ENDIAN);
        packetByte.getShort();
        short seq = packetByte.getShort();
        long t = packetByte.getLong();
        return Integer.toHexString(seq) + "-" + Long.toHexString(t);
    }

    /**
     * 返回分割后的json字符串,第1个为包唯一标识
     */
    public static String[] splitPacket(byte[] encodedStringData) {
        if (encodedStringData.length < 12) {
            // This returns null rather than an empty array, so callers must check.
            return null;
        }
        String[] data = new String[2];
        ByteBuffer packetByte = ByteBuffer.wrap(encodedStringData);
        packetByte.order(ByteOrder.BIG_ENDIAN);
        //public short getShort() Reads two bytes at this position as a short value.
        packetByte.getShort();
        short seq = packetByte.getShort();
        long t = packetByte.getLong();
        // This is the same id format as describeHeader: sequence in hex, "-", timestamp in hex.
        // Sequence 26 gives "1a-...".
        data[0] = Integer.toHexString(seq) + "-" + Long.toHexString(t);
        byte[] realPacket = new byte[encodedStringData.length - 12];
        packetByte.get(realPacket);
        String jsonString = new String(realPacket);
        data[1] = jsonString;
        return data;
    }
}
