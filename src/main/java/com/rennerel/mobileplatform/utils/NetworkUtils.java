package com.rennerel.mobileplatform.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Field codecs of the legacy socket protocol (netowrk/): strings are a short byte count and GBK
 * bytes, byte strings an int count and the bytes; IPv4 addresses as ints hold the first octet in
 * the low byte.
 */
public class NetworkUtils {
    private static final Charset GBK = Charset.forName("GBK");

    public static void WriteStringGBK(ByteBuffer buffer, String s) {
        byte[] bytes = s == null ? new byte[0] : s.getBytes(GBK);
        buffer.putShort((short) bytes.length);
        buffer.put(bytes);
    }

    public static String ReadStringGBK(ByteBuffer buffer) {
        byte[] bytes = new byte[getUnsignedShort(buffer.getShort())];
        buffer.get(bytes);
        return new String(bytes, GBK);
    }

    public static byte[] ReadBStr(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }

    public static byte[] ReadBytesAll(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    public static int getUnsignedShort(short value) {
        return value & 0xffff;
    }

    public static String IntToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    /** The inverse of IntToIp, as an unsigned value; 0 for text that is not a dotted IPv4 address. */
    public static long IpToLong(String ip) {
        String[] parts = ip == null ? new String[0] : ip.trim().split("\\.");
        if (parts.length != 4) return 0;
        long value = 0;
        try {
            for (int i = 3; i >= 0; i--) {
                int octet = Integer.parseInt(parts[i]);
                if (octet < 0 || octet > 255) return 0;
                value = (value << 8) | octet;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return value;
    }

    /** The first IPv4 address of an interface that is up and not loopback, else "127.0.0.1". */
    public static String getLocalIPAddress() throws SocketException {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        if (interfaces == null) return "127.0.0.1";
        for (NetworkInterface ni : Collections.list(interfaces)) {
            if (!ni.isUp() || ni.isLoopback()) continue;
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address) return address.getHostAddress();
            }
        }
        return "127.0.0.1";
    }

    /** The pieces of one poll reply, trimmed, empty ones dropped. */
    public static String[] ProcessRecvMsg(String[] pieces) {
        List<String> out = new ArrayList<>();
        for (String p : pieces) {
            if (p != null && !p.trim().isEmpty()) out.add(p.trim());
        }
        return out.toArray(new String[0]);
    }
}
