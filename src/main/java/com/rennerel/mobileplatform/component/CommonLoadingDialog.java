/*
 * Shows a loading indicator whose content is the activity_loading layout, on top of the engine
 * library's BaseDialog.
 */
package com.rennerel.mobileplatform.component;

import android.content.Context;
import android.os.Bundle;

import com.engine.game.base.dialog.BaseDialog;
import com.rennerel.mobileplatform.R;

/**
 * 通用的加载指示窗口
 */
public class CommonLoadingDialog  extends BaseDialog
{
    public CommonLoadingDialog(Context context, int theme)
    {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_loading);
    }
}
