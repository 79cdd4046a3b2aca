/*
 * Calls the property HTTP API with JSON requests and turns the replies into dispatcher messages.
 * Each request class does all of its work in its constructor. It builds JSON with the global uid
 * and token, puts it into the request query parameter and starts an HttpApiG task with itself as
 * the callback. The result comes back in OnResult. Any exception during construction posts
 * api_req_exception with the class name on the main looper. NetworkHttpG.Initialize does not
 * initialize this class, so Initialize here must be called separately before any request reads
 * mNetwork.mContext.
 */
package com.rennerel.mobileplatform.networkG;

import android.os.Handler;
import android.os.Looper;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHttpGApi {

	private static NetworkHttpGApi instance_ = null;
	private static NetworkHttpG mNetwork;

	public void Initialize()
	{

		mNetwork = NetworkHttpG.Instance();
	}

    public static NetworkHttpGApi Instance()
    {
        if (instance_ == null) instance_ = new NetworkHttpGApi();
        return instance_;
    }
	
    public static class QueryProp implements IHttpCallbackG
    {
    	/**
    	 * Kept so the success message can say which prop the count belongs to.
    	 */
    	int _prop_id;
    	
    	public QueryProp(int prop_id){
    		try
    		{
    			_prop_id = prop_id;
    			
    	    	LogG.d(TAG, "QueryProp");
    	        
    			JSONObject json = new JSONObject();
                json.put("userid", MPGlobalData.mUid);
                json.put("token", MPGlobalData.mToken);
                json.put("method", "num");
                json.put("propid", prop_id); 
                
               	String url = RennerelUrls.api_prop + "?request=" + json.toString();
                LogG.d(TAG, "url===> " + url);
                
                // The constructor returns at once. The reply reaches OnResult below with this
                // object as the callback.
                new HttpApiG(mNetwork.mContext, this).execute(url);
    			
    		}
    		catch (Exception exception)
    		{
    			exception.printStackTrace();
    			// Posted to the main looper so dispatcher listeners run on the UI thread.
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
    				public void run() {
               		 	MessageDispatcher.Instance().SendMessage(MessageDefine.api_req_exception, QueryProp.class.getName(), null);
               	   }
    			});
    		}
    		
    	}
		@Override
		public void OnResult(int nRet, String msg) {
			LogG.d(TAG, "QueryProp result " + nRet + " " + msg);
			// A failed request or a missing body becomes a generic network error, subject to the
			// 3-second repeat filter.
			if(nRet != HttpApiG.HTTP_REQ_SUCCESS || msg == null)
			{
				NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
				return;	
			}
			
			try {
				
				JSONObject json = new JSONObject(msg);
				int ret = json.getInt("state");
				// State 0 with err_id 1 still counts as a service failure. Otherwise num is sent
				// together with the prop id as the two message arguments. States 2, 3 and 4 get
				// their own failure texts, and any other state gets a general one.
				if(ret == 0){

					if(json.has("err_id") && (1 == json.getInt("err_id"))){
						MessageDispatcher.Instance().SendMessage(MessageDefine.api_prop_query_fail, "查询道具时服务发生错误", null);
						return;
					}
					
					int num = json.getInt("num");
					MessageDispatcher.Instance().SendMessage(MessageDefine.api_prop_query_success, _prop_id, num);
					
				}else if(2 == ret)
				{
					MessageDispatcher.Instance().SendMessage(MessageDefine.api_prop_query_fail, "查询道具时参数缺失", null);
				}else if(3 == ret)
				{
					MessageDispatcher.Instance().SendMessage(MessageDefine.api_prop_query_fail, "查询道具时验证参数错误", null);
				}else if(4 == ret)
				{
					MessageDispatcher.Instance().SendMessage(MessageDefine.api_prop_query_fail, "查询道具时用户不存在", null);
				}else
				{
					MessageDispatcher.Instance().SendMessage(MessageDefine.api_prop_query_fail, "查询道具时发生错误", null);
				}
					
			}
			catch (JSONException e)
			{
				// This also catches a malformed body or a missing state or num key. These are
				// reported as a query failure and do not return the user to login.
				MessageDispatcher.Instance().SendMessage(MessageDefine.api_prop_query_fail, "查询道具时参数错误", null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any other failure sends the user back to login.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
    				public void run() {
               		 	MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
               	   }
    			});
			}
		}
    }
    
    public static class SendHorn implements IHttpCallbackG
    {
    	public SendHorn(int prop_id, String content){
    		try
    		{
    	    	LogG.d(TAG, "SendHorn");
    	        
    			JSONObject json = new JSONObject();
                json.put("userid", MPGlobalData.mUid);
                json.put("token", MPGlobalData.mToken);
                json.put("method", "use");
                json.put("propid", prop_id); 
                json.put("content", content);
                
               	// The content is free text, so the whole JSON is URL-encoded as UTF-8 before it
               	// goes into the query.
               	String url = RennerelUrls.api_prop + "?request=" + URLEncoder.encode(json.toString(), "UTF-8");
                LogG.d(TAG, "url===> " + url);
                
                new HttpApiG(mNetwork.mContext, this).execute(url);
    			
    		}
    		catch (Exception exception)
    		{
    			exception.printStackTrace();
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
    				public void run() {
               		 	MessageDispatcher.Instance().SendMessage(MessageDefine.api_req_exception, SendHorn.class.getName(), null);
               	   }
    			});
    		}
    		
    	}
		@Override
		public void OnResult(int nRet, String msg) {
		}
    }
    
	private static final String TAG = "NetworkHttpGApi";
}
