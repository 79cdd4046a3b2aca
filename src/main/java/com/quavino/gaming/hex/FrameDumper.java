/*
 * Writes a stream of encoded video frames to three files in one dump directory: the raw frame
 * bytes, a binary index of sizes and timestamps, and a text log. The constructor prepares the
 * directory, opens all three streams and writes a header line to the text file. writeFrame calls
 * writeFrameHeader before writeData, so each index record and log line matches the bytes appended
 * to the data file. close flushes and closes the streams and must come last, since any later write
 * fails and is rethrown as a RuntimeException.
 */
package com.quavino.gaming.hex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.webrtcncg.EncodedImage;
import org.webrtcncg.Logging;

public class FrameDumper {

    /**
     * Starts at construction time, so the first frame's diff is measured from when the dumper was
     * created.
     */
    private long lastFrameTime = System.currentTimeMillis();
    private final FileOutputStream dataStream;
    private final FileOutputStream sizeStream;
    private final FileOutputStream infoStream;

    public FrameDumper(String dumpPath, String fileName, int width, int height,
                       int colorFormat) {
        File dumpFile = new File(dumpPath);
        // A plain file at the dump path is deleted and replaced by a directory of the same name.
        if (dumpFile.isFile()) {
            dumpFile.delete();
            dumpFile.mkdirs();
            SdkState.getDataSink().logEvent("MediaCodecDumper", "existing dumping file, delete it");
        } else  if (dumpFile.isDirectory() && dumpFile.exists()){
            // A non-empty directory is renamed with the current millisecond count appended to its
            // path, which keeps earlier dumps, and then a fresh directory is created.
            File[] files = dumpFile.listFiles();
            if (files != null && files.length > 0){
                SdkState.getDataSink().logEvent("MediaCodecDumper", "existing dumping dir, rename it to:", dumpPath + System.currentTimeMillis());
                dumpFile.renameTo(new File(dumpPath + System.currentTimeMillis()));
                dumpFile.mkdirs();
            }else{
                SdkState.getDataSink().logEvent("MediaCodecDumper", "existing dumping dir,but empty,keep it" );
            }
        }else{
            dumpFile.mkdirs();
        }
        // Example: dumpPath d and fileName h264 give d/dump.h264, d/dump.h264.size and
        // d/dump.h264.txt, and each is truncated because append is false.
        String filePath = dumpPath + "/dump." + fileName;
        final File outputFile = new File(filePath);
        final File outputFileSize = new File(filePath + ".size");
        final File outputFileInfo = new File(filePath + ".txt");
        try {
            dataStream = new FileOutputStream(outputFile.getAbsolutePath(), false);
            sizeStream = new FileOutputStream(outputFileSize.getAbsolutePath(), false);
            infoStream = new FileOutputStream(outputFileInfo.getAbsolutePath(), false);
            infoStream.write((fileName + ",width:" + width + ",height:" + height + ",colorFormat:" + colorFormat + "\n").getBytes());
        } catch (IOException e) {
            // A failure opening any stream aborts construction, so a built dumper always has all
            // three streams.
            throw new RuntimeException("Unable to create output file " + outputFile.getAbsolutePath(), e);
        }
        SdkState.getDataSink().logEvent("MediaCodecDumper", "dump at " + outputFile.getAbsolutePath());
    }



    /**
     * Big-endian: 0x01020304 becomes bytes 01 02 03 04, because each cast keeps only the low eight
     * bits of the shifted value.
     */
    private static byte[] intToBytes(int value) {
        return new byte[] {
                (byte) (value >> 24),
                (byte) (value >> 16),
                (byte) (value >> 8),
                (byte) value };
    }


    /**
     * Each stream is flushed and closed in its own try block, so an IOException on one still lets
     * the others close; such exceptions are swallowed.
     */
    public void close() {
        try {
            if (dataStream != null) {
                dataStream.flush();
                dataStream.close();
            }
        } catch (IOException e) {

        }
        try {
            if (sizeStream != null) {
                sizeStream.flush();
                sizeStream.close();
            }
        } catch (IOException e) {

        }
        try {
            if (infoStream != null) {
                infoStream.flush();
                infoStream.close();
            }
        } catch (IOException e) {

        }
    }

    /**
     * Appends a 12-byte big-endian record to the size file (four bytes of size, then eight bytes
     * of timestamp) and a text line such as 1200,pts:33000,I,diff:16, where diff is the number of
     * milliseconds since the previous header.
     */
    public void writeFrameHeader(int frameSize,long frameTS, EncodedImage.FrameType frameType) {
        try {
            if (sizeStream != null) {
                sizeStream.write(intToBytes(frameSize));
                sizeStream.write(longToBytes(frameTS));
            }

        } catch (Exception e) {
            throw new RuntimeException("failed writing data to file ", e);
        }
        String frameTags = ",E";
        if(frameType == EncodedImage.FrameType.VideoFrameKey){
            frameTags = ",I";
        }else if(frameType == EncodedImage.FrameType.VideoFrameDelta){
            frameTags = ",P";
        }
        long currentTime = System.currentTimeMillis();
        String infoStr = frameSize + ",pts:" + frameTS + frameTags + ",diff:" + (currentTime - lastFrameTime) + "\n";
        try {
            if (infoStream != null) {
                infoStream.write(infoStr.getBytes());
            }
            // Moved only after the log line is written, so a failed write leaves the next diff
            // measured from the last logged frame.
            lastFrameTime = currentTime;
        } catch (Exception e) {
            throw new RuntimeException("failed writing data to file ", e);
        }
        Logging.b("MediaCodecDumper", "frame:" + frameSize + frameType);
    }

    /**
     * The header is written before the data so index records stay in the same order as the frames.
     * An array-backed buffer copies bytes 0 up to limit from its backing array. Otherwise bytes 0
     * up to limit are copied with absolute gets, so the buffer's position does not move.
     */
    public void writeFrame(ByteBuffer buffer,long frameTimestampNs, EncodedImage.FrameType frameType) {
        if(buffer.hasArray()){
            writeFrameHeader(buffer.limit(),frameTimestampNs,frameType);
            writeData(Arrays.copyOfRange(buffer.array(), buffer.arrayOffset(), buffer.arrayOffset() + buffer.limit()));
        }else{
            byte[] bytes = new byte[buffer.limit()];
            for(int index = 0; index < buffer.limit(); index++){
                bytes[index] = buffer.get(index);
            }
            writeFrameHeader(bytes.length,frameTimestampNs,frameType);
            writeData(bytes);
        }
    }

    public void writeData(byte[] data) {
        try {
            if (dataStream != null) {
                dataStream.write(data);
            }
        } catch (Exception e) {
            throw new RuntimeException("failed writing data to file ", e);
        }
    }

    /**
     * ByteBuffer's default big-endian order matches intToBytes, so the whole size file reads with
     * one byte order.
     */
    public byte[] longToBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(value);
        return buffer.array();
    }

}
