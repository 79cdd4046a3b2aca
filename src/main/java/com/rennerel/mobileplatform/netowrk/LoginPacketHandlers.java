/*
 * Reads a login result packet: a status int, then a GBK string. A nonzero status dispatches
 * network_client_login_failed with that string; zero fills the user id, two game server addresses,
 * ticket, keys and title into shared singletons, then calls ConnectGameServer. Either way the
 * buffer is reset and the login connection closed.
 */
package com.rennerel.mobileplatform.netowrk;

import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.utils.NetworkUtils;

import java.nio.Buffer;

public class LoginPacketHandlers {
	public static class PROTOSUB_LS_LOGIN_PLUS2 implements IPacketHandler {

		@Override
		public void HandlePacket(NetworkPacket packet_data) {
			int ret = 0;

			((Buffer) packet_data.data_).flip();
			// Reads start at position 0 after the flip above, which sets the limit to where
			// writing stopped.
			ret = packet_data.data_.getInt();
			String msg = NetworkUtils.ReadStringGBK(packet_data.data_);

			if (ret != 0) {
				MessageDispatcher.Instance().SendMessage(
						MessageDefine.network_client_login_failed, msg, null);
			} else {
				PlayerInfoManager.Instance().uid_ = packet_data.data_.getInt();
				// The packet always carries exactly two address entries, each a 4-byte ip then a
				// 2-byte port.
				int ip_size = 2;
				NetworkClient.Instance().ip_.clear();
				NetworkClient.Instance().port_.clear();
				for (int i = 0; i < ip_size; ++i) {
					int ip = packet_data.data_.getInt();
					String ip_str = NetworkUtils.IntToIp(ip);
					NetworkClient.Instance().ip_.add(ip_str);

					// Port arrives byte-swapped
					short port = packet_data.data_.getShort();
					// Example: raw short 0x901F gives (0x90) | (0x1F00) = 0x1F90, port 8080; the
					// masks discard sign extension from the negative short.
					NetworkClient.Instance().port_.add((((port >> 8) & 0xFF) | ((port << 8) & 0xFF00)));
				}
				NetworkClient.Instance().ticket_ = packet_data.data_.getLong();
				NetworkClient.Instance().rk1_ = packet_data.data_.getInt();
				NetworkClient.Instance().rk2_ = packet_data.data_.getInt();
				NetworkClient.Instance().title_ = NetworkUtils.ReadStringGBK(packet_data.data_);

				NetworkClient.Instance().ConnectGameServer();
			}		
			((Buffer) packet_data.data_).flip();
			((Buffer) packet_data.data_).clear();
			// Runs on both outcomes, after ConnectGameServer on success.
			NetworkClient.Instance().CloseLoginConnection();
		}

	}
}
