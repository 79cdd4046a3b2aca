/*
 * Debug console that appends every received Bluetooth message text, sent through the message
 * dispatcher, to a text panel.
 */
package com.rennerel.mobileplatform.bluetooth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;

public class ClientDebugActivity extends Activity implements MessageHandler{
	
	TextView debugClientTitle;
	TextView debugInfoPanel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetooth_debug);
		
		 debugInfoPanel = (TextView)this.findViewById(R.id.debugInfoPanel);
		 // Only this one message name is registered, so HandleMessage receives nothing else.
		 MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_recieve_bluetooth_message);
	}

	@Override
	public boolean HandleMessage(String message, Object arg1, Object arg2) {
		// Reference comparison; the sender must pass the MessageDefine field itself.
		if(message == MessageDefine.ui_recieve_bluetooth_message){
			LogG.d("HandleMessage", "zszszszs  181818  thread:" + Thread.currentThread().getName()+"      message:"+message);
			
			// arg2 must be a String; any other type throws ClassCastException. A null arg2
			// appends the text "null".
			String str = (String)arg2;
			debugInfoPanel.append(str+"\n");
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// Unregisters so the dispatcher never appends to a destroyed view.
		MessageDispatcher.Instance().UnRegisterHandler(this);
		super.onDestroy();
	}
}
