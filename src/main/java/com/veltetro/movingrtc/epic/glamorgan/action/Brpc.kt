/*
 * Encodes and decodes the fixed 10-byte BRPC header in little-endian order using kotlinx-io
 * buffers: a 2-byte status, then a 4-byte size, then a 4-byte opcode.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import kotlinx.io.Buffer
import kotlinx.io.readUIntLe
import kotlinx.io.readUShortLe
import kotlinx.io.writeUIntLe
import kotlinx.io.writeUShortLe

//  BRPC包头结构体
//   0x00,              std::uint16_t status;
//   0x02,              std::uint32_t size;
//   0x06,              std::uint32_t opcode;

class Brpc {

    enum class PacketStatus(val value: UShort) {
        Request(0x4200u),
        SuccessfulResponse(0x4300u),
        FailedResponse(0x4400u),
        Notify(0x4500u);

        companion object {
            /**
             * Returns null for any value that matches none of the four statuses.
             */
            fun fromUShort(value: UShort): PacketStatus? {
                return PacketStatus.values().find { it.value == value }
            }
        }
    }

    data class Header(
        val status: UShort,
        val size: UInt,
        val opcode: UInt
    )
    companion object {

        /**
         * Consumes exactly 10 bytes from the front of buf, in the same field order that
         * buildHeader writes them.
         */
        fun readHeader(buf: Buffer): Header {
            val status: UShort = buf.readUShortLe()
            val size: UInt = buf.readUIntLe()
            val opcode: UInt = buf.readUIntLe()
            return Header(status,size, opcode)
        }

        /**
         * Appends to buf without clearing it, and returns the same buffer so calls can be chained.
         */
        fun buildHeader(header: Header,buf: Buffer): Buffer {
            buf.writeUShortLe(header.status)
            buf.writeUIntLe(header.size)
            buf.writeUIntLe(header.opcode)

            return buf
        }
    }
}
