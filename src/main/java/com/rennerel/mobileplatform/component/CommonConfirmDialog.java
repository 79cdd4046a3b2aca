/*
 * Builds and shows a modal confirm dialog with a title, a message and two buttons, and runs an
 * optional reflected callback when confirm is pressed. Labels come from resource IDs; the message
 * can be a resource ID or a plain string. The static showDialog helpers construct an instance
 * through one of the two full constructors and call show(). Android then calls onCreate, which
 * inflates the layout, fills in the texts, wires both buttons and sizes the window. The
 * constructors store the fields that onCreate later reads, so these must be set before show() is
 * called.
 */
package com.rennerel.mobileplatform.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 确认对话框，最多可以有两个按钮
 */
public class CommonConfirmDialog  extends Dialog {
    protected Context context;

    /** 标题资源ID**/
    protected int cTitle;
    /** 提示信息资源ID**/
    protected int cMessage;
    /** 提示信息**/
    protected String cMsg = "";
    /** 确认按钮描述资源ID**/
    protected int cConfirmDesc;
    /** 取消按钮描述资源ID**/
    protected int cCancleDesc;
    /** 回调函数**/
    protected Method cCallback;
    /** 回调函数所属对象**/
    protected Object cMethodHost;

    /**
     * Leaves every resource ID at 0 and the callback null, so onCreate keeps the layout's own
     * texts and the confirm button only dismisses; this dialog also stays cancelable.
     */
    public CommonConfirmDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    public CommonConfirmDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
    }

    /**
     * Message is a string resource ID here; setCancelable(false) below stops the back key from
     * closing the dialog, so only the two buttons dismiss it.
     */
    public CommonConfirmDialog(
            Context context,
            int theme,  //窗体主题资源ID
            int titleId,    //标题资源ID
            int messageId,  //提示信息资源ID
            int msg_DoId,  //确认按钮描述资源ID
            int msg_CancelId,   //取消按钮描述资源ID
            Method listener,    //回调函数
            Object methodHost   //回调函数所属对象
    ) {
        super(context, theme);
        this.context = context;
        this.cTitle = titleId;
        this.cMessage = messageId;
        this.cConfirmDesc = msg_DoId;
        this.cCancleDesc = msg_CancelId;
        this.cCallback = listener;
        this.cMethodHost = methodHost;
        setCancelable(false);
    }

    /**
     * Same as the constructor above except the message is a literal string; cMessage stays 0,
     * which is what makes onCreate show cMsg.
     */
    public CommonConfirmDialog(
            Context context,
            int theme,  //窗体主题资源ID
            int titleId,    //标题资源ID
            String msg,  //提示信息
            int msg_DoId,  //确认按钮描述资源ID
            int msg_CancelId,   //取消按钮描述资源ID
            Method listener,    //回调函数
            Object methodHost   //回调函数所属对象
    ) {
        super(context, theme);
        this.context = context;
        this.cTitle = titleId;
        this.cMsg = msg;
        this.cConfirmDesc = msg_DoId;
        this.cCancleDesc = msg_CancelId;
        this.cCallback = listener;
        this.cMethodHost = methodHost;
        setCancelable(false);

    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups find
        // nothing.
        this.setContentView(R.layout.dialog_common_confirm);

        TextView v = (TextView)this.findViewById(R.id.commonDialogConfirmTitle);
        // A zero ID means no title was given, so the layout's default title text is left in place.
        if( cTitle != 0 ) v.setText(cTitle);

        // A message resource ID takes precedence over the string; the string overload of
        // showDialog never sets cMessage, so it stays 0 and cMsg is shown, and with neither given
        // the empty cMsg clears the content text.
        if( cMessage == 0 )
        {
            v = (TextView)this.findViewById(R.id.commonDialogConfirmContent);
            v.setText(cMsg);
        }
        else
        {
            v = (TextView)this.findViewById(R.id.commonDialogConfirmContent);
            v.setText(cMessage);
        }

        //确认按钮
        v = (TextView)this.findViewById(R.id.commonDialogConfirmButton);
        if( cConfirmDesc != 0 ) v.setText(cConfirmDesc);
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both the Method and its host object are required, otherwise the click only
                // dismisses; invoke with a null argument array calls the method with no arguments,
                // so the callback must declare none.
                if( cCallback != null && cMethodHost != null )
                {
                    try
                    {
                        cCallback.invoke(cMethodHost, (Object[]) null);
                    }
                    catch (InvocationTargetException e)
                    {
                        // An exception thrown inside the callback, or an access error, is printed
                        // and the dialog is still dismissed below.
                        e.printStackTrace();
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                }
                // Dismissal comes after the callback, so the callback runs while the dialog is
                // still showing.
                CommonConfirmDialog.this.dismiss();
            }
        });

        //取消按钮
        v = (TextView)this.findViewById(R.id.commonDialogCancleButton);
        if( cCancleDesc != 0 ) v.setText(cCancleDesc);
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommonConfirmDialog.this.dismiss();
            }
        });

        //窗口位置与尺寸
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is three quarters of the stored screen width, e.g. 1080 gives (int)810.0 = 810;
        // height follows the content.
        params.width = (int)(BluetoothGlobalData.screenWidth * 0.75);
        getWindow().setAttributes(params);
    }

    /**
     * 显示对话框
     * @param context
     * @param theme 窗体主题
     * @param title 标题
     * @param msg 提示信息
     * @param confirmBtnDesc 确认按钮描述
     * @param cancleBtnDesc 取消按钮描述
     * @param callback 点击确认按钮后的回调函数
     * @param callbackHost 回调函数所属对象
     */
    public static void showDialog(
            Context context,
            int theme,  //窗体主题资源ID
            int title,    //标题资源ID
            String msg,    //提示信息
            int confirmBtnDesc,  //确认按钮描述资源ID
            int cancleBtnDesc,   //取消按钮描述资源ID
            Method callback,    //回调函数
            Object callbackHost   //回调函数所属对象
    )
    {
        // Uses the string-message constructor; show() then triggers onCreate.
        CommonConfirmDialog dlg = new CommonConfirmDialog(
                context,
                theme,
                title,
                msg,
                confirmBtnDesc,
                cancleBtnDesc,
                callback,
                callbackHost
        );
        dlg.show();
    }

    public static void showDialog(
            Context context,
            int theme,  //窗体主题资源ID
            int title,    //标题资源ID
            int messageId,    //提示信息
            int confirmBtnDesc,  //确认按钮描述资源ID
            int cancleBtnDesc,   //取消按钮描述资源ID
            Method callback,    //回调函数
            Object callbackHost   //回调函数所属对象
    )
    {
        // Resource-ID variant; the overload chosen depends only on whether the fourth argument is
        // a String or an int.
        CommonConfirmDialog dlg = new CommonConfirmDialog(
                context,
                theme,
                title,
                messageId,
                confirmBtnDesc,
                cancleBtnDesc,
                callback,
                callbackHost
                );
        dlg.show();
    }
}
