/*
 * Forwards a server chat notification to the UI layer as a chat message after logging it.
 */
package com.rennerel.mobileplatform.networkG;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.protobufG.Game;

public class NetworkTcpGHandlerSocial 
{
	private static final String TAG = "NetworkTcpGHandlerSocial";

	public static void OnChatNtf(Game.ChatNtf body)
	{
		LogG.d(TAG, "OnChatNtf " + body.toString());
		
		// Only the filtered message text is shown; the full notification is passed along as the
		// second argument.
		String msg = body.getContent().getMsgAfterFilter();
		
		MessageDispatcher.Instance().SendMessage(MessageDefine.data_show_chat_message, msg, body);
	}
}
