package com.quavino.gaming.hex

/** The id at the head of a udp speed-test packet: 4 bytes, big-endian. */
object PacketCodec {
    @JvmStatic
    fun writeId(id: Int, buffer: ByteArray) {
        buffer[0] = (id ushr 24).toByte()
        buffer[1] = (id ushr 16).toByte()
        buffer[2] = (id ushr 8).toByte()
        buffer[3] = id.toByte()
    }

    @JvmStatic
    fun readId(buffer: ByteArray): Int {
        return ((buffer[0].toInt() and 0xff) shl 24) or ((buffer[1].toInt() and 0xff) shl 16) or
                ((buffer[2].toInt() and 0xff) shl 8) or (buffer[3].toInt() and 0xff)
    }
}
