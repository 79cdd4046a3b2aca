/*
 * Fragment-based counterpart of the plain after-login activity. On resume it registers for
 * return_to_login and show_error_str, gives both HTTP singletons this activity as context, and
 * applies the configured status and navigation bar visibility. Unlike the plain version, it does
 * not touch the login flag, and it adds a charge-page shortcut. A subclass can override
 * getSonActivityName and return "GamePlayActivity" to keep its handlers registered across onPause.
 * onDestroy unregisters them in every case.
 */
package com.rennerel.mobileplatform.ui.common;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.engine.game.base.channel.SystemBarUtils;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.networkG.NetworkHttpG;
import com.rennerel.mobileplatform.networkHttp.NetworkHttp;
import com.rennerel.mobileplatform.utils.UIUtils;

public class AfterLoginFragmentActivity extends FragmentActivity implements MessageHandler
{
	private Context context; //Activity 上下文

	/**
	 * Both shortcuts only post a message with this activity as the sender; the dispatcher's
	 * handler opens the page.
	 */
	public void open_vip_page()
	{
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_vip, this, null);
	}

	public void open_charge_page()
	{
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_charge, this, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	public void onResume()
	{
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.return_to_login);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.show_error_str);
		NetworkHttp.Instance().SetContext(context); //每次回到主线程，确定当前Activity上下文
		NetworkHttpG.Instance().SetContext(context);
		super.onResume();

        //按配置显示或隐藏状态栏和导航栏
        BarUtils.setStatusBarVisibility(this,SystemBarUtils.INSTANCE.showStatusBar());
        BarUtils.setNavBarVisibility(this,SystemBarUtils.INSTANCE.showDockBar());
	}

	@Override
	public void onPause()
	{
		// With the default name "unknown" this always unregisters; only a subclass that returns
		// the same "GamePlayActivity" literal stays registered while paused.
		if("GamePlayActivity" != getSonActivityName())MessageDispatcher.Instance().UnRegisterHandler(this);
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		MessageDispatcher.Instance().UnRegisterHandler(this);
		super.onDestroy();
	}

	@Override
	public boolean HandleMessage(String msgType, Object arg1, Object arg2)
	{
		// Message types other than these two are ignored, and false is returned for every type.
		if(msgType == MessageDefine.return_to_login)
		{
			MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login, this, null);

			LogG.d("HandleMessage", "zszszszs  151515  thread:" + Thread.currentThread().getName() + "      message:" + msgType);
		}
		else if(msgType == MessageDefine.show_error_str)
		{
			// The error text comes in arg1 and must be a String.
			UIUtils.BetterToastShort(this, (String) arg1);

			LogG.d("HandleMessage", "zszszszs  151515  thread:" + Thread.currentThread().getName() + "      message:" + msgType);
		}
		return false;
	}

	/**
	 * Base value read by onPause; subclasses override it to name themselves.
	 */
	public String getSonActivityName()
	{
		return "unknown";
	}
}
