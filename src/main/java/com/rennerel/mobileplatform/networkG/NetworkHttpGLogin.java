/*
 * Logs a player in through the login server over HTTP. PlayerLogin stores the credentials and
 * device id in MPGlobalData, picks the login address and sends an LsLoginCMsg as message 256
 * through HttpTaskG. OnResult decodes the LsLoginSMsg reply. On success it stores the uid, token
 * and game server, points the gate address at that server and starts lobby entry. On failure it
 * hides the progress dialog and reports the error through HandleErr.
 */
package com.rennerel.mobileplatform.networkG;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.LoginServerConfig;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.config.ServerGroupInfo;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.protobufG.ErrorCode;
import com.rennerel.mobileplatform.protobufG.Login;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.LoginUtils;

public class NetworkHttpGLogin {
	private static NetworkHttpGLogin instance_ = null;
	private static NetworkHttpG mNetwork;
	
	public void Initialize()
	{

		mNetwork = NetworkHttpG.Instance();
	}

    public static NetworkHttpGLogin Instance()
    {
        if (instance_ == null) instance_ = new NetworkHttpGLogin();
        return instance_;
    }
    
    
    public static class PlayerLogin implements IHttpCallbackG
    {

		public PlayerLogin(String account, String password, int gameServerIndex) {
			
			// If a login is already recorded, nothing is sent and no result or error is reported.
			if (MPGlobalData.isLogin==true)
			{
				return;
			}
			MPGlobalData.account = account;
			MPGlobalData.password = password;
			// The game version is always sent as 0.
			MPGlobalData.gameVersion = 0;
			MPGlobalData.machineCode = CommonUtils.getAndroidId(mNetwork.mContext);
			// This lookup sits outside the try block, so an exception from it reaches the caller
			// instead of being reported.
			ServerGroupInfo group = LoginServerConfig.Instance().server_group_.get(gameServerIndex);
			
	        try
			{
	        	// Setting the address before the branches is what lets the empty first branch keep
	        	// a configured address.
	        	HttpTaskG.SetLoginHttpAddr(group.http_login_);
	        
	        	// nei takes precedence over xhw when choosing the login address; a configured address wins.
	        	if (group.http_login_ != null && !group.http_login_.isEmpty()) {
				}
				else if (MobilePlatformApplication.nei)
				{
					HttpTaskG.SetLoginHttpAddr("192.168.1.82:18000");
				}					
				else
				{
					if (MobilePlatformApplication.xhw==true)
					{
					
						HttpTaskG.SetLoginHttpAddr("203.0.113.10:18000");
					}
					else
					{
						HttpTaskG.SetLoginHttpAddr("login.example:18000");
					}
				}
	        	
	        	
	        	
	        	LogG.d(TAG, "PlayerLogin " + account);
	        	
	        	Login.LsLoginCMsg.Builder builder = Login.LsLoginCMsg.newBuilder();
	        	builder.setAccount(MPGlobalData.account);
	        	builder.setPassword(MPGlobalData.password);
	        	builder.setGameVersion(MPGlobalData.gameVersion);
	        	builder.setMac(MPGlobalData.machineCode);
	        	builder.setPlatform(1);
	        	builder.setRaknetId(MPGlobalData.raknetId.longValue());
	        	// Message id 256 becomes the first two bytes of the packet. The reply arrives in
	        	// OnResult.
	        	new HttpTaskG(mNetwork.mContext, 0, this, true).execute(NetworkHttpG.BuildMsg((short)256, builder));

			}
			catch (Exception exception)
			{
				// Failures while building or sending are printed, the progress dialog is hidden
				// and the login error is reported.
				exception.printStackTrace();
				String netWorkErr = mNetwork.mContext.getString(R.string.connect_login_error);
				LoginUtils.HideProgressDialog();
				NetworkHttpG.Instance().HandleErr(netWorkErr, false);
			}
        	
		}

		@Override
		public void OnResult(int nRet, String msg) {
			LogG.d(TAG, "PlayerLogin result " + nRet + " " + msg);
			if(nRet != HttpTaskG.HTTP_REQ_SUCCESS || msg == null)
			{
				String netWorkErr = mNetwork.mContext.getString(R.string.connect_login_error);
				LoginUtils.HideProgressDialog();
				NetworkHttpG.Instance().HandleErr(netWorkErr, false);
				return;
			}
			
			try
			{
				Login.LsLoginSMsg rsp = Login.LsLoginSMsg.parseFrom(NetworkHttpG.DecodeHttpMsg(msg));
				// Any failure code hides the progress dialog first.
				if(rsp.getRet() != ErrorCode.Err.SUCCESS)
				{
					LoginUtils.HideProgressDialog();
					if(rsp.getRet() == ErrorCode.Err.FCM_FORBIDDEN)
					{
						// FCM_FORBIDDEN skips HandleErr and its repeat filter. It passes the
						// server text with argument 1 to login-failed listeners.
						MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_login_failed, rsp.getErrStr(), 1);
						return;
					}
					
					// Other codes go through the config lookup by number, which falls back to
					// translating the server text.
					NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "", 0, rsp.getErrStr(), false);
					return;
				}				

				MPGlobalData.mUid = rsp.getUid();					
				MPGlobalData.mToken = rsp.getToken();					
				MPGlobalData.gameServer = rsp.getGame();					
				// The gate address is set before EnterLobby is constructed, so later requests go
				// to the game server's HTTP address.
				HttpTaskG.SetGateHttpAddr(MPGlobalData.gameServer.getHttpAddr());
				
			    // Constructed only for its side effect. The progress dialog is not hidden on this
			    // path.
			    new NetworkHttpGLobby.EnterLobby();
				
			}
			catch (Exception exception)
			{
				// A reply that fails to decode or parse is printed, the progress dialog is hidden
				// and the login error is reported.
				exception.printStackTrace();
				String netWorkErr = mNetwork.mContext.getString(R.string.connect_login_error);
				LoginUtils.HideProgressDialog();
				NetworkHttpG.Instance().HandleErr(netWorkErr, false);
			}
		}
    }

    
    private static final String TAG = "NetworkHttpGLogin";
}
