/*
 * Sends chat messages to the game gateway. The static helpers create a Chat with an action value
 * and pass the same text as both raw and filtered content. The Chat constructor builds a ChatCMsg
 * with the global uid and token and sends it as message 561 through HttpTaskG. OnResult decodes a
 * BaseSMsg and reports a non-success code through HandleErr. A successful reply produces no
 * message. A failure while building the request or decoding the reply sends the user back to
 * login.
 */
package com.rennerel.mobileplatform.networkG;

import android.os.Handler;
import android.os.Looper;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.protobufG.Common;
import com.rennerel.mobileplatform.protobufG.ErrorCode;
import com.rennerel.mobileplatform.protobufG.Game;

public class NetworkHttpGSocial {
	private static NetworkHttpGSocial instance_ = null;
	private static NetworkHttpG mNetwork;

	public void Initialize()
	{

		mNetwork = NetworkHttpG.Instance();
	}

    public static NetworkHttpGSocial Instance()
    {
        if (instance_ == null) instance_ = new NetworkHttpGSocial();
        return instance_;
    }
    
    public static void ChatAsHorn(String msgRaw, int propId, int hornType)
    {
        // The hornType value goes in as the action, while zone and room chat use the fixed actions
        // 1 and 2.
        new Chat(hornType, 0, msgRaw, msgRaw, propId);
    }
    
    public static void ChatToZone(String msgRaw, int propId)
    {
        new Chat(1, 0, msgRaw, msgRaw, propId);
    }
    
    public static void ChatToRoom(String msgRaw, int propId)
    {
        new Chat(2, 0, msgRaw, msgRaw, propId);
    }
    
    public static class Chat implements IHttpCallbackG
    {
    	public Chat(int action, int toId, String msgRaw, String msgAfterFilter, int propId)
    	{
    		try
    		{
    			LogG.d(TAG, "Chat req");
    			
    			Game.ChatCMsg.Builder builder = Game.ChatCMsg.newBuilder()
    					.setUid(MPGlobalData.mUid)
    					.setGameToken(MPGlobalData.mToken);

    			builder.setAction(action);
    			builder.setToId(toId);
    					
    			Game.ChatContent.Builder contentBuilder = Game.ChatContent.newBuilder();
    			contentBuilder.setMsgRaw(msgRaw);
    			contentBuilder.setMsgAfterFilter(msgAfterFilter);
    			// The prop id is carried in the content's color field.
    			contentBuilder.setColor(propId);
    			builder.setContent(contentBuilder);
    			
    			// Message id 561 is written as the first two bytes of the packet. The reply
    			// arrives in OnResult.
    			new HttpTaskG(mNetwork.mContext, 1, this, true).execute(NetworkHttpG.BuildMsg((short)561, builder));
    		}
    		catch (Exception exception)
    		{
    			exception.printStackTrace();
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
    				public void run() {
               		 	MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
               	   }
    			});
    		}
    		
    	}

		@Override
		public void OnResult(int nRet, String msg)
		{
			LogG.d(TAG, "Chat result " + nRet + " " + msg);
			// A failed request or a missing body is shown as a generic network error, subject to
			// the 3-second repeat filter.
			if(nRet != HttpTaskG.HTTP_REQ_SUCCESS || msg == null)
			{
				NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
				return;
			}
			
			try
			{
				Common.BaseSMsg rsp = Common.BaseSMsg.parseFrom(NetworkHttpG.DecodeHttpMsg(msg));
				LogG.d(TAG, "Chat rsp" + rsp.toString());
				
				if(rsp.getRet() != ErrorCode.Err.SUCCESS)
				{
					// The numeric code selects a configured message, with the server text as the
					// fallback.
					NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "", 0, rsp.getErrStr(), false);
					return;
				}			
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
				// A reply that fails to decode or parse returns the user to login instead of
				// showing an error.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
    				public void run() {
               		 	MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
               	   }
    			});
			}
		}
    }

    private static final String TAG = "NetworkHttpGSocial";
}
