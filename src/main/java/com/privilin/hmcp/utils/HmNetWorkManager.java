/*
 * Holds one app-wide RequestQueue. init() stores the application context and builds the queue, and
 * getRequestQueue() returns null until init() has run, then builds the queue once and reuses it.
 * instance() lazily creates a separate singleton object using double-checked locking.
 */
package com.privilin.hmcp.utils;

import android.content.Context;

import com.privilin.hmcp.volley.RequestQueue;
import com.privilin.hmcp.volley.toolbox.Volley;

public class HmNetWorkManager {
    private static Context mContext;
    private static RequestQueue mQueue;
    private static volatile HmNetWorkManager instance;
    public static void init(Context context) {
        // Keeping the application context rather than the caller's context stops the static field
        // from pinning a shorter-lived context.
        mContext = context.getApplicationContext();
        getRequestQueue();
    }

    public static HmNetWorkManager instance(){
        if (instance == null){
            synchronized (HmNetWorkManager.class){
                if (instance == null){
                    // Because the field is volatile, another thread that passes the outer null
                    // check sees a fully constructed object.
                    instance = new HmNetWorkManager();
                }
            }
        }
        return instance;
    }

    public void post(){

    }

    public static RequestQueue getRequestQueue() {
        if (mContext == null) {
            return null;
        }
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext);
        }
        return mQueue;
    }
}
