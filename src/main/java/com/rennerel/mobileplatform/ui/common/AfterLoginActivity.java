/*
 * Base activity for screens reached after login. While resumed, it listens on the shared message
 * dispatcher for return-to-login and error-text messages, and it points both HTTP singletons at
 * itself as their current context. On return_to_login it clears the global login flag and asks for
 * the login screen. On show_error_str it shows the text as a short toast. It also wires an
 * optional charge panel, which is looked up by id in the subclass layout and opened by ShowPay.
 * Handlers are registered in onResume and dropped in onPause, so messages sent while the screen is
 * paused do not reach it.
 */
package com.rennerel.mobileplatform.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.BarUtils;
import com.engine.game.base.channel.SystemBarUtils;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.ChargeControlGroupView;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.networkG.NetworkHttpG;
import com.rennerel.mobileplatform.networkHttp.NetworkHttp;
import com.rennerel.mobileplatform.utils.UIUtils;

public class AfterLoginActivity extends Activity implements MessageHandler
{
	private Context context; //Activity 上下文

	/**
	 * Sends ui_enter_vip with this activity as the sender; the handler of that message decides how
	 * the VIP page opens.
	 */
	public void open_vip_page()
	{
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_vip, this, null);
	}

	/**
	 * Null until initPay finds R.id.charge_control in the current layout; screens without that
	 * view leave it null, and every use below checks for null first.
	 */
	protected ChargeControlGroupView chargeControlGroupView; //充值控件

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Kept so onResume can hand this activity to the network singletons.
		context = this;
	}

	@Override
	public boolean HandleMessage(String msgType, Object arg1, Object arg2)
	{
		LogG.d("HandleMessage", "zszszszs  141414  thread:" + Thread.currentThread().getName() + "      message:" + msgType);
		// Message types are matched by reference against the MessageDefine constants, and the
		// method returns false in every case.
		if(msgType == MessageDefine.return_to_login)
		{
			MPGlobalData.isLogin = false;
			MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login, this, null);
		}
		else if(msgType == MessageDefine.show_error_str)
		{
			// For show_error_str the text arrives in arg1, not arg2, and must be a String.
			UIUtils.BetterToastShort(this, (String) arg1);
		}
		return false;
	}

	@Override
	public void onResume()
	{
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.return_to_login);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.show_error_str);
		NetworkHttp.Instance().SetContext(context); //每次回到主线程，确定当前Activity上下文
		NetworkHttpG.Instance().SetContext(context);

		// initPay runs before the panel's own onResume, so a panel found in this pass is resumed
		// at once.
		initPay();
		if(chargeControlGroupView != null)chargeControlGroupView.onResume();

		super.onResume();

		//按配置显示或隐藏状态栏和导航栏
        BarUtils.setStatusBarVisibility(this,SystemBarUtils.INSTANCE.showStatusBar());
        BarUtils.setNavBarVisibility(this,SystemBarUtils.INSTANCE.showDockBar());
	}

	@Override
	public void onPause()
	{
		MessageDispatcher.Instance().UnRegisterHandler(this);
		super.onPause();
	}

	public void initPay()
	{
		// While the field stays null, the lookup is retried on each resume, for example when the
		// layout was not yet set the first time.
		if(chargeControlGroupView == null)
		{
			chargeControlGroupView = ((ChargeControlGroupView) findViewById(R.id.charge_control));
		}
		if(chargeControlGroupView != null)
		{
			// A new listener with an empty OnClose replaces the previous one on every resume.
			chargeControlGroupView.setChargeControlListener(new ChargeControlGroupView.ChargeControlListener()
			{
				@Override
				public void OnClose()
				{

				}
			});
		}
	}

	public void ShowPay()
	{
		if(chargeControlGroupView != null)chargeControlGroupView.OnOpen();
	}
}
