package com.privilin.hmcp.business;

import android.content.Context;

/** Base of the SDK's managers: keeps the context they were made with. */
public class BaseManager {
    protected Context mContext;

    public BaseManager(Context context) {
        mContext = context;
    }
}
