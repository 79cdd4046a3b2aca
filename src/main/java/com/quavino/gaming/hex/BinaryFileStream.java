/*
 * Wraps a RandomAccessFile as an InputStream and adds little-endian integer reads. Length,
 * position and every read go straight to the wrapped file, so they all share its file pointer, and
 * each read moves it forward.
 */
package com.quavino.gaming.hex;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BinaryFileStream extends InputStream {
    private RandomAccessFile file;

    public BinaryFileStream(RandomAccessFile file) {
        this.file = file;
    }

    public long length() throws IOException {
        return this.file.length();
    }

    public long position() throws IOException {
        return this.file.getFilePointer();
    }

    public byte readByte() throws IOException {
        return this.file.readByte();
    }

    @Override
    public void close() throws IOException {
        super.close();
        this.file.close();
    }

    /**
     * Reads four bytes in file order into a little-endian buffer, so the first byte read becomes
     * the lowest one. For example, bytes 01 00 00 00 give 1. If fewer than four bytes remain,
     * readByte throws EOFException.
     */
    public int readIntLE() throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) byteBuffer).clear();

        for(int i = 1; i <= 4; ++i) {
            byteBuffer.put(this.file.readByte());
        }

        ((Buffer) byteBuffer).flip();
        // The flip resets the position to 0 so getInt reads the four bytes just written; without
        // it, getInt would start past them and throw BufferUnderflowException.
        return byteBuffer.getInt();
    }

    /**
     * Works like readIntLE with two bytes: bytes 34 12 give 0x1234.
     */
    public short readShortLE() throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        ((Buffer) byteBuffer).clear();
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(this.file.readByte());
        byteBuffer.put(this.file.readByte());
        ((Buffer) byteBuffer).flip();
        return byteBuffer.getShort();
    }

    /**
     * Unlike readByte, this returns -1 at end of file instead of throwing.
     */
    @Override
    public int read() throws IOException {
        return this.file.read();
    }
}
