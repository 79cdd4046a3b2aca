/*
 * Frames requests for the HTTP gateway and decodes its replies: a request is a short message id
 * followed by the serialized protobuf, encoded as URL-safe Base64 without line wraps, and a reply
 * is Base64 that is unzipped first when it starts with '+'. It also turns errors into
 * show_error_str messages through MessageDispatcher, dropping a repeat of the same error text
 * within 3 seconds. Initialize sets the shared buffer's byte order and lets the Login, Lobby,
 * Room, Zone and Social singletons cache this instance, so it must run before any request is
 * built. SetContext supplies the context those modules use for strings and tasks.
 */
package com.rennerel.mobileplatform.networkG;

import android.content.Context;
import android.util.Base64;

import com.google.protobuf.GeneratedMessage;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.ErrMsgConfig;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.utils.CommonUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class NetworkHttpG {
	private static NetworkHttpG instance_ = null;

	public void Initialize()
	{
        // ByteBuffer starts out big-endian, so BuildMsg must not run before this line. After it,
        // message id 256 is written as bytes 00 01.
        mPacketBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// Each module stores NetworkHttpG.Instance() in its static mNetwork, and its request
		// classes dereference that field.
		NetworkHttpGLogin.Instance().Initialize();
		NetworkHttpGLobby.Instance().Initialize();
		NetworkHttpGRoom.Instance().Initialize();
		NetworkHttpGZone.Instance().Initialize();
		NetworkHttpGSocial.Instance().Initialize();
	}
	
	public void SetContext(Context context)
	{
    	mContext = context;
	}
	
    public static NetworkHttpG Instance()
    {
        // Created lazily without synchronization.
        if (instance_ == null) instance_ = new NetworkHttpG();
        return instance_;
    }
    
    // -----------------------------------------------------------------------------------------
    
    public void HandleErr(String err, Boolean isLogin)
    {
    	if(!check_error_repeat(err))
    		return;
    	
    	// With isLogin false the text goes through ErrStringAlter. With true it is shown unchanged
    	// and return_to_login is sent with this instance as its argument.
    	if(isLogin == false)
    	{
    		err = ErrStringAlter(err);
            MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, err, null);
    	}
    	else
    	{
        	LogG.e("enter_login", "HandleErr want login");
            MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, err, null);
        	MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, this, null);
    	}
    }
    
    
    public void HandleErr(int code, String name, int type, String errStr, Boolean isLogin)
    {
    	String err_str = "";
    	
    	// Repeats are detected on the raw server text, not on the code.
    	if(!check_error_repeat(errStr))
    		return;
    	
    	// An empty config result falls back to translating errStr. Login and chat pass an empty
    	// name and type 0.
    	err_str = ErrMsgConfig.Instance().GetErrMsg(code, name, type);

    	if("".equals(err_str) == true)
    		err_str = ErrStringAlter(errStr);
    	
    	if(isLogin == false)
    	{
            MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, err_str, null);
    	}
    	else
    	{
        	LogG.e("enter_login", "HandleErr want login");
            MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, err_str, null);
        	MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, this, null);
    	}
    }
  
    // Maps known server error codes to user-facing messages; unknown codes are returned unchanged
    private String ErrStringAlter(String src)
    {
    	String errStr = src;
    	
        // Two entries match on a prefix, so texts with a suffix still map. The rest need exact
        // equality.
        if(errStr.startsWith("ACCOUNT_NOT_FOUND"))
            errStr = "密码或者账号错误";
        
        else if(errStr.equals("PASSWORD_NOT_MATCH"))
            errStr = "密码或者账号错误";
        
        else if(errStr.startsWith("NOT_WAITING_PLAYER"))
            errStr = "当前位置已被预定";
        
        else if(errStr.equals("NOT_IN_ROOM"))
        	errStr = "您已离开房间";
        
        else if(errStr.equals("NOT_IN_ZONE"))
        	errStr = "您已离开大厅";
       
        
        else if(errStr.equals("WRONG_GAME_TOKEN"))
            errStr = "您已离线";
        
        else if(errStr.equals("RES_NOT_ENOUGH TICKET"))
            errStr = "点券不足";
        
        else if(errStr.equals("CHAT_IN_CD"))
            errStr = "聊天互动太频繁，请稍后";
       
        else if(errStr.equals("PLAYER_NOT_FOUND"))
            errStr = "更新用户数据失败(PLAYER_NOT_FOUND)";
       
        return errStr;
    }
    
    // Returns false if the same error was reported within the last 3 seconds
    private boolean check_error_repeat(String errStr){
    	
    	// When nei is set every error is shown and the repeat map is left untouched.
    	if(MobilePlatformApplication.nei)
    		return true;
    	
    	if(errStr.isEmpty()){
    		LogG.d("HandleErr", "empty errStr");
    		return false;
    	}
    	
    	Long errTime = new Date().getTime();
    	
    	LogG.d("HandleErr", " : " + errTime + " " + errStr);
    	
    	if(errorMap.containsKey(errStr))
    	{
    		// For example, with a stored time of 10000 ms, a report at 12500 is filtered and one
    		// at 13000 passes. Filtered reports do not refresh the stored time.
    		if(errorMap.get(errStr) + 3000 > errTime){
    			LogG.d("HandleErr", errorMap.get(errStr) + " : " + errTime + " " + errStr + " filtered");
    			return false;
    		}
    	}
    	// Entries are never removed, so the map holds one timestamp per distinct error text.
    	errorMap.put(errStr, errTime);
    	return true;
    }
    /**
     * Synchronized because every caller writes into the same static buffer. clear() resets the
     * position to 0 so each packet starts at the front.
     */
    public static synchronized String BuildMsg(short msgId,  GeneratedMessage.Builder builder)
    {
    	((Buffer) mPacketBuffer).clear();
        mPacketBuffer.putShort(msgId);
        mPacketBuffer.put(builder.build().toByteArray());
        // array() returns the whole backing array, so only the bytes up to position are encoded. A
        // 20-byte body gives position 22. A body larger than the buffer throws
        // BufferOverflowException.
        byte[] packet = mPacketBuffer.array();
        String req = Base64.encodeToString(Arrays.copyOfRange(packet, 0,mPacketBuffer.position()), Base64.URL_SAFE|Base64.NO_WRAP);
        LogG.d(TAG, "BuildMsg path:" + req);
        return req;
    }
    
    // A leading '+' marks a zipped payload
    public static byte[] DecodeHttpMsg(String msg)
    {
    	// The isEmpty test guards charAt, and an empty string decodes to an empty array.
    	if(!msg.isEmpty() && (msg.charAt(0) == '+'))
    	{
    		return CommonUtils.unZipByte(Base64.decode(msg.substring(1), Base64.URL_SAFE|Base64.NO_WRAP));
    	}
    	else
    	{
    		return Base64.decode(msg, Base64.URL_SAFE|Base64.NO_WRAP);
    	}
    }
    
    public Context mContext;
    private static final String TAG = "NetworkHttpG";
    /**
     * A single 10 MB buffer is reused by every BuildMsg call.
     */
    private static ByteBuffer mPacketBuffer = ByteBuffer.allocate(10 * 1024 * 1024);
    /**
     * Maps each error text to the time in milliseconds it was last shown.
     */
    private HashMap<String, Long> errorMap = new HashMap<String, Long>();
}
