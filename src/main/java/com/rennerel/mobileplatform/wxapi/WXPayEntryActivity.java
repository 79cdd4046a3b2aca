/*
 * Receives WeChat Pay results: each incoming intent goes to the shared IWXAPI's handleIntent,
 * which calls back onResp here, where pay responses show a toast and close the screen.
 */
package com.rennerel.mobileplatform.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        // MobilePlatformApplication.iwxapi must already be set when this activity starts, since it
        // is used straight away.
        api = MobilePlatformApplication.iwxapi;
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the one just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses of type 5 are handled; any other type leaves the activity open.
        if(baseResp.getType() == 5) {
            // Codes other than 0 and -1 show no toast but still close the activity.
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, "微信支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(this, "微信支付错误", Toast.LENGTH_SHORT).show();
                    break;
            }
            this.finish();
        }
    }
}
