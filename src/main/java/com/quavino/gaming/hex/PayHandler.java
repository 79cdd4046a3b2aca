package com.quavino.gaming.hex;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.util.Map;

/**
 * Payments the cloud game asks for on the business channel ("payAli": an Alipay order); the result
 * goes back on the channel. Other messages are not payments and are left alone.
 */
public class PayHandler {
    private final View view;
    private final GameSession runtime;
    private final NcgHandler handler = new LocalNcgHandler();

    public PayHandler(View view, GameSession runtime) {
        this.view = view;
        this.runtime = runtime;
    }

    public void handleMessage(String m, @NonNull JSONObject message, String raw) {
        if (!"payAli".equals(m)) {
            return;
        }
        Activity activity = ActivityUtils2.getActivity(view);
        String order = message.optString("p1");
        if (activity == null || order.isEmpty()) {
            handler.sendPayResult(4000, "no activity or order", raw);
            return;
        }
        new AliPayTask(order).pay(activity, (Map<String, String> result) -> {
            String status = result == null ? "8000" : String.valueOf(result.get("resultStatus"));
            int code;
            try {
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = 4000;
            }
            handler.sendPayResult(code, status, result == null ? null : new JSONObject(result).toString());
        });
    }
}
