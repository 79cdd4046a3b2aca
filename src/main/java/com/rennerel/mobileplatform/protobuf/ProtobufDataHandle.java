/*
 * Provides a lazily created shared instance; storeZhuangbiData takes a pointer object, data, an
 * ack frame and a pack id, and returns false for any input.
 */
package com.rennerel.mobileplatform.protobuf;

public class ProtobufDataHandle {

	private static ProtobufDataHandle _instance = null;
	
	public static  ProtobufDataHandle Instance() {
		if(_instance == null) {
			_instance = new ProtobufDataHandle();
		}
		return _instance;
	}

	public ProtobufDataHandle() {
	
	}

	public boolean storeZhuangbiData(Object ptoto_ptr, Object data, int ack_frame, int pack_id) {
		return false;
	}

}
