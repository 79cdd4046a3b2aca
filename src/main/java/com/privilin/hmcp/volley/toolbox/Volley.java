package com.privilin.hmcp.volley.toolbox;

import android.content.Context;
import com.privilin.hmcp.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
