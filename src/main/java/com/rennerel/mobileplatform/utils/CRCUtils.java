/*
 * Computes the CRC32 checksum of a whole file, either by reading 1024-byte blocks or byte by byte
 * through a CheckedInputStream. The string forms give the value as lowercase hex with no leading
 * zeros.
 */
package com.rennerel.mobileplatform.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class CRCUtils {
    /**
     * 获取文件的 crc 校验码
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    public static long checksumBufferedInputStream(String filePath)
            throws IOException {
        InputStream inputStream = new BufferedInputStream(new FileInputStream(filePath));
        CRC32 crc = new CRC32();
        int cnt;
        byte[] bytes = new byte[1024];
        while ((cnt = inputStream.read(bytes)) != -1) {
            crc.update(bytes, 0, cnt);
        }
        inputStream.close();
        // getValue keeps the unsigned 32-bit CRC in the low bits of the long, so the result is
        // never negative.
        return crc.getValue();
    }

    public static String checksumBufferedInputStreamString(String filePath){
        try {
            long long_crc = checksumBufferedInputStream(filePath);
            // Any read failure, including a missing file, yields an empty string instead of an
            // exception; a CRC of 0x0000ABCD prints as "abcd".
            return Long.toHexString(long_crc);
        } catch (IOException e) {
        }
        return "";
    }


    public static Long getCRC32(String filePath) throws IOException {
        CRC32 crc32 = new CRC32();
        FileInputStream fileInputStream = new FileInputStream(new File(filePath));
        CheckedInputStream check = new CheckedInputStream(fileInputStream,
                crc32);
        while (check.read() != -1) {
        }
        check.close();
        return crc32.getValue();
    }

    public static String getCRC32String(String filePath) throws IOException {
        try {
            long long_crc = getCRC32(filePath);
            return Long.toHexString(long_crc);
        } catch (IOException e) {
        }
        return "";
    }
}
