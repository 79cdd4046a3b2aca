/*
 * Reassembles emulator save data that arrives in chunks as enter_room_get_save messages, which the
 * constructor subscribes to and onDestroy unsubscribes from. Each chunk is appended to a growing
 * byte buffer. When the chunk flagged as the end arrives, the full buffer and the frame of the
 * first chunk go to MobilePlatformInterface, and replay requests go out over both NetworkClient
 * and NetworkHttp. SetId must run before that final chunk, because both requests use the stored
 * game, server and room ids.
 */
package com.rennerel.mobileplatform.room;

import android.os.Bundle;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.networkHttp.NetworkHttp;

public class RoomData implements MessageHandler {

	private int game_id_;
	private int server_id_;
	private int room_id_;
	private byte[] m_saveData = null;
	private int m_saveDataFrame = 0;
	private int m_saveLength = 0;
	
	public RoomData() {
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.enter_room_get_save);
	}
	
	public void SetId(int game_id, int server_id, int room_id) {
		game_id_ = game_id;
		server_id_ = server_id;
		room_id_ = room_id;
	}
	
	@Override
	public boolean HandleMessage(String message, Object arg1, Object arg2) {
		// arg1 carries the pack id, end flag and frame as a Bundle, and arg2 carries the raw chunk
		// bytes; the method returns false for every message.
		if(message == MessageDefine.enter_room_get_save) {
			LogG.d("HandleMessage", "zszszszs  272727  thread:"+ Thread.currentThread().getName() + "        message:"+message);
			// 有自定义参数和数据
			Bundle bundle = (Bundle)arg1;
			byte[] ori_data = (byte[]) arg2;
			int pack_id = bundle.getInt(BundleParameterDefine.pack_id_);
			int is_pack_end = bundle.getInt(BundleParameterDefine.is_pack_end_);
			int frame = bundle.getInt(BundleParameterDefine.frame_);
			
			AddEmuSavePkt(pack_id, is_pack_end, frame, ori_data);
		}
		
		return false;
	}

	private void AddEmuSavePkt(int pack_id, int is_pack_end, int frame, byte[] ori_data) {
		// Pack id 0 starts a new save, dropping any earlier buffer and keeping this chunk's frame.
		// A first chunk with any other id is appended to whatever was buffered before.
		if(pack_id == 0) {
			m_saveData = null;
			m_saveDataFrame = frame;
			m_saveLength = 0;
		}
		
		// A new array of the combined length is built for each chunk, so m_saveLength always
		// equals m_saveData.length; with chunks of 100 and 50 bytes, the second call copies 100
		// old bytes and then 50 new ones at offset 100.
		int new_len = m_saveLength + ori_data.length;
		byte[] append_data = new byte[new_len];
		if (m_saveData != null) 
		System.arraycopy(m_saveData, 0, append_data, 0, m_saveData.length);
		System.arraycopy(ori_data, 0, append_data, m_saveLength, ori_data.length);
		m_saveData = append_data; 
		m_saveLength = new_len;
		
		if(is_pack_end == 1){
			MobilePlatformInterface.Instance().SetSaveData(m_saveDataFrame, m_saveData, false);

			NetworkClient.Instance().EmuReplayReq(game_id_, server_id_, room_id_, 0);
			// 上传Play Replay
			int sum_number = ((m_saveDataFrame + (60 - 1)) / 60) - 1;
			if(sum_number < 0) {
				sum_number = 0;
			}
			new NetworkHttp.EmuReplayReq(game_id_, server_id_, room_id_, sum_number);
		}
	}
	
	public void onDestroy() {
		MessageDispatcher.Instance().UnRegisterHandler(this);
	}
}
