/*
 * Settings-style screen that shows the version name and offers a logout. The logout button clears
 * the saved auto-login flag, calls reInitIsLogin, finishes the screen, closes the game connection,
 * calls MobilePlatformApplication.exit and asks for the login screen. Logout_Clicked instead
 * finishes, closes the connection, sends log code "36" and requests login, but leaves the
 * preferences unchanged. HandleMessage returns false for every message, and nothing here registers
 * it with MessageDispatcher.
 */
package com.rennerel.mobileplatform.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.NetworkClient;

public class LogoutActivity extends Activity implements MessageHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setup);
        super.onCreate(savedInstanceState);

        Button button_titlebar_back = (Button)findViewById(R.id.button_titlebar_back);
        button_titlebar_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                LogoutActivity.this.finish(); 
            }

        });

        Button button_logout = (Button)findViewById(R.id.button_logout);
        button_logout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                MobilePlatformApplication.Instance().reInitIsLogin();

                // Only is_autologin is turned off; the saved name and password stay, so
                // LoginActivity still prefills the form, but its GETLOGON path will not log in
                // automatically.
                writeUserData();
                LogoutActivity.this.finish();
                NetworkClient.Instance().CloseGameConnection();
                MobilePlatformApplication.exit();

                // LogoutActivity.this is still passed as the sender; finish has been requested,
                // but the activity object is not destroyed at once.
                MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login, LogoutActivity.this, null);
            }
        });
        
        TextView setup_gameversion = (TextView) findViewById(R.id.setup_gameversion);
        // Shows the version name stored by LoginActivity's version check.
        setup_gameversion.setText(MPGlobalData.ver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {  
        super.onPause();
    }
    
    @Override
    public boolean HandleMessage(String message, Object parameter1, Object parameter2) {
        return false;
    }
    
    public void Logout_Clicked(View v)
    {       
        this.finish();
        NetworkClient.Instance().CloseGameConnection();
        MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "36", null);
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login,this, null);
    }
    
    /**
     * Writes only the auto-login flag, synchronously through commit, before the screen finishes.
     */
    private void writeUserData() {
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("is_autologin", false);
        editor.commit();
    }
}
