package com.draletro.core.utils;

/** Byte helpers of the control stream: byte-order swaps and hex text. */
public class ByteUtils {
    public static short swapEndian(short v) {
        return Short.reverseBytes(v);
    }

    public static int swapEndian(int v) {
        return Integer.reverseBytes(v);
    }

    public static long swapEndian(long v) {
        return Long.reverseBytes(v);
    }

    /** The byte as an unsigned value 0..255. */
    public static int toInt(byte b) {
        return b & 0xFF;
    }

    /** "0A FF 03" for logs; "null" for null. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i]));
        }
        return sb.toString();
    }

    /** "0aff03"; "" for null. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
