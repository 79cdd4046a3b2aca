/*
 * Serializes and parses one framed message: a fixed header of ids, length and command fields, then
 * an optional payload in data_. Write and WriteEnrpyt put the header and then the payload into a
 * caller's buffer, and WriteEnrpyt also puts crc_ after reserved1_. Read fills the fields back
 * from a buffer, and that buffer's byte order decides how the fields are decoded.
 */
package com.rennerel.mobileplatform.netowrk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetworkPacket {
	public int src_id_;
	public int dst_id_;
	public short length_;
	public short cmd_;
	public short sub_cmd_;
	public int reserved0_;
	public int reserved1_;
	
	// 加密写出时使用
	public short crc_;
	
	/**
	 * Holds the payload only, and is null when Read finds no payload bytes; Read leaves it
	 * little-endian with its position at the end of the copied bytes, which is where Write's first
	 * flip expects it.
	 */
	public ByteBuffer data_;
	
	/**
	 * 4*2 + 2*3 + 4*2 = 22 bytes, the header size Write emits; WriteEnrpyt emits 24 because of the
	 * extra crc_ short.
	 */
	public static int packet_header_length = 
			4 * 2 
			+ 2 * 3 
			+ 4 * 2;
	
	/**
	 * Byte offset of length_, which follows the two 4-byte ids.
	 */
	public static int packet_length_position = 8;
		
	public boolean Write(ByteBuffer bb) {
		bb.putInt( src_id_ );
		bb.putInt( dst_id_ );
		bb.putShort( length_ );
		bb.putShort( cmd_ );
		bb.putShort( sub_cmd_ );
		bb.putInt( reserved0_ );
		bb.putInt( reserved1_ );
		
		if( data_!= null && data_.limit()!=0 ) {
			data_.flip();
			bb.put( data_ );
			data_.flip();
		}
		
		return true;
	}
	
	public boolean WriteEnrpyt(ByteBuffer bb) {
		bb.putInt( src_id_ );
		bb.putInt( dst_id_ );
		bb.putShort( length_ );
		bb.putShort( cmd_ );
		bb.putShort( sub_cmd_ );
		bb.putInt( reserved0_ );
		bb.putInt( reserved1_ );
		bb.putShort( crc_ );
		
		if( data_!= null && data_.limit()!=0 ) {
			data_.flip();
			bb.put( data_ );
			data_.flip();
		}
		
		return true;
	}
	
	public boolean Read(ByteBuffer bb) {
		// Checks limit, not remaining, so the buffer is expected flipped with its position at 0,
		// as NetworkPacketParser leaves it.
		if( bb.limit()< packet_header_length) {
			return false;
		}
		
		this.src_id_ = bb.getInt();
		this.dst_id_ = bb.getInt();
		this.length_ = bb.getShort();
		this.cmd_ = bb.getShort();
		this.sub_cmd_ = bb.getShort();
		this.reserved0_ = bb.getInt();
		this.reserved1_ = bb.getInt();
		
		// length_ counts more than the payload, and subtracting ProtocolDefine.PACKET_LEN_OFFSET
		// leaves the payload size; a result of zero or less sets data_ to null.
		int data_len = length_ -ProtocolDefine.PACKET_LEN_OFFSET;
		if( data_len>0) {
			data_ = ByteBuffer.allocate( data_len );
			data_.order( ByteOrder.LITTLE_ENDIAN );
			byte[] bbdata = new byte[data_len];
			bb.get(bbdata);
			data_.put(bbdata);
		} else data_=null;

		return true;
	}
}
