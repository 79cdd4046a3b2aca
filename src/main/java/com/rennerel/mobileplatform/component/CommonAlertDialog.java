/*
 * Shows a one-button alert. Its title and button label come from string resources, and its message
 * comes from a resource or a plain string. Pressing the button may invoke a reflected no-argument
 * method on a host object, and then dismisses the dialog. The constructors only store values;
 * onCreate, run when the dialog is first shown, inflates the layout, fills the views and sizes the
 * window. The static helpers construct and show in one call.
 */
package com.rennerel.mobileplatform.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CommonAlertDialog extends Dialog
{

    /**
     * These are resource ids for the title, message and button label. A cMessage of 0 means cMsg
     * is shown instead.
     */
    protected int cTitle;
    protected int cMessage;
    protected String cMsg = "";
    protected int cButtonDesc;

    /**
     * The callback and its host are used only when both are non-null, and the method is invoked
     * with no arguments.
     */
    protected Method cCallback = null;
    protected Object cMethodHost = null;

    protected Context context;

    public CommonAlertDialog(Context context)
    {
        super(context);
        this.context = context;
        this.cTitle = R.string.alert_dialog_title;
        this.cButtonDesc = R.string.OK;
    }

    public CommonAlertDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
        this.cTitle = R.string.alert_dialog_title;
        this.cButtonDesc = R.string.OK;
    }

    public CommonAlertDialog(Context context, int theme, String msg)
    {
        super(context, theme);
        this.context = context;
        this.cTitle = R.string.alert_dialog_title;
        this.cMsg = msg;
        this.cButtonDesc = R.string.OK;
    }

    /**
     * Dialogs built with an explicit title and message cannot be cancelled, so only the button
     * closes them.
     */
    public CommonAlertDialog(Context context, int theme, int title, int message, int btnDesc)
    {
        super(context, theme);
        this.context = context;
        this.cTitle = title;
        this.cMessage = message;
        this.cButtonDesc = btnDesc;
        this.setCancelable(false);

    }

    public CommonAlertDialog(Context context, int theme, int title, int message, int btnDesc, Method callback, Object methodHost)
    {
        super(context, theme);
        this.context = context;
        this.cTitle = title;
        this.cMessage = message;
        this.cButtonDesc = btnDesc;
        this.cCallback = callback;
        this.cMethodHost = methodHost;
        this.setCancelable(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The content must be set before the findViewById calls below can find the views.
        this.setContentView(R.layout.dialog_common_alert);
        { ((TextView) findViewById(R.id.commonDialogTitle)).setText(this.cTitle); }

        if (this.cMessage == 0)
        {
            ((TextView) findViewById(R.id.commonDialogContent)).setText(this.cMsg);
        }
        else
        {
            ((TextView) findViewById(R.id.commonDialogContent)).setText(this.cMessage);
        }

        {
            TextView btn = (TextView) findViewById(R.id.commonDialogButton);
            btn.setText(this.cButtonDesc);
            btn.setOnClickListener(new android.view.View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Errors from the callback are printed, and the dialog still dismisses.
                    if (cCallback != null && cMethodHost != null)
                    {
                        try
                        {
                            cCallback.invoke(cMethodHost);
                        }
                        catch (InvocationTargetException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IllegalAccessException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    dismiss();
                }

            });
        }

        // The window size is applied after the content is set. The height wraps the content, and
        // the width is 75% of BluetoothGlobalData.screenWidth, e.g. 1080 px gives 810.
        WindowManager.LayoutParams dialogParams = this.getWindow().getAttributes();
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogParams.width = (int) (BluetoothGlobalData.screenWidth * 0.75);
        this.getWindow().setAttributes(dialogParams);

    }

    /**
     * Any exception while building or showing is logged and dropped, so the caller gets no dialog
     * and no error. The other overloads let exceptions through.
     */
    public static void showDialog(Context context, int theme, String msg)
    {
        try
        {
            CommonAlertDialog dialog = new CommonAlertDialog(context, theme, msg);
            dialog.show();
        }catch (Exception exc)
        {
            LogG.e("EXCEPTION","CommonAlertDialog showDialog");
        }
    }

    public static void showDialog(Context context, int theme, int title, int message, int btnDesc)
    {
        CommonAlertDialog dialog = new CommonAlertDialog(context, theme, title, message, btnDesc);
        dialog.show();
    }

    public static void showDialog(Context context, int theme, int title, int message, int btnDesc, Method callback, Object methodHost)
    {
        CommonAlertDialog dialog = new CommonAlertDialog(context, theme, title, message, btnDesc, callback, methodHost);
        dialog.show();
    }

    /**
     * Same as the callback overload of showDialog, but returns the shown dialog so the caller can
     * dismiss or check it later.
     */
    public static CommonAlertDialog showDialogAndReturn(Context context, int theme, int title, int message, int btnDesc, Method callback, Object methodHost)
    {
        CommonAlertDialog dialog = new CommonAlertDialog(context, theme, title, message, btnDesc, callback, methodHost);
        dialog.show();

        return dialog;
    }
}
