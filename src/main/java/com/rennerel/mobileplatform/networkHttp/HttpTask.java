/*
 * Runs an AsyncTask that can show a progress or loading dialog while it works, then calls an
 * IHttpCallback on the UI thread with type 1 and the task's result. Static setters build the
 * shared base URL m_usePath from a host string, swapping in fixed Youwang endpoints when
 * m_bUseYouwang is on, and InitYouwang attaches a loopback socket address to a shared
 * HttpClientContext. Cancelling either dialog calls End, which makes onPostExecute deliver null
 * instead of the result; the background work itself keeps running. m_bUseYouwang must be set
 * before InitYouwang and the path setters, since each reads it only at the moment it is called.
 */
package com.rennerel.mobileplatform.networkHttp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonLoadingDialog;

import java.net.InetSocketAddress;

import org.apache.http.client.protocol.HttpClientContext;

public class HttpTask extends AsyncTask<String, Integer, String>
{
    /**
     * Read by InitYouwang and both path setters at call time; changing it later does not alter a
     * context or path already built.
     */
    public static boolean m_bUseYouwang = false;
    private static String m_youwangGate = "203.0.113.1:55020";//大厅端口
    private static String m_youwangLogin = "203.0.113.1:55018";//登录端口
    /**
     * Shared by all tasks; stays null unless InitYouwang runs while m_bUseYouwang is true.
     */
    private static HttpClientContext m_httpcontext;
    private static final int SO_TIMEOUT = 10000;
    private static final int REQUEST_TIMEOUT = 5000;

    private static String m_loginPath;
    //GateServer
    private static String m_gatePath;
    //游网请求的路径
    private static String m_usePath;

    private IHttpCallback m_callback;
    private Context m_context;
    private ProgressDialog m_dialog;
    /**
     * Set by End, which the dialog cancel listeners call; once true, the callback receives null.
     */
    private boolean m_bEnd = false;
    private CommonLoadingDialog progress_dialog_;
    private int loadingType = 1;//1,ProgressDialog 2,loadingdialog
    private boolean useCrypt = true;
    /**
     * Set only from the constructor's optional argument; when false no dialog is created, shown or
     * dismissed.
     */
    private boolean showLoading = false;

    public static void InitYouwang(int nPort)
    {
        if (m_bUseYouwang)
        {
            InetSocketAddress socks5addr = new InetSocketAddress("127.0.0.1", nPort);
            m_httpcontext = HttpClientContext.create();
            m_httpcontext.setAttribute("socks.address", socks5addr);
        }

    }

    public static void SetLoginPath(String IP){
        m_loginPath = IP;
        if( m_bUseYouwang && m_youwangLogin.length() > 0 ){
            m_loginPath = m_youwangLogin;
        }
        m_usePath = "http://" + m_loginPath + "/login/";
    }

    public static void SetGatePath(String IP){
        m_gatePath = IP;
        if( m_bUseYouwang && m_youwangGate.length() > 0 ){
            m_gatePath = m_youwangGate;
        }
        // Overwrites the same m_usePath, so whichever of SetLoginPath or SetGatePath ran last
        // decides the base URL, ending in "/gate/" here or "/login/" there.
        m_usePath = "http://" + m_gatePath + "/gate/";
    }

    public HttpTask(Context context, IHttpCallback callback, Boolean... changelg)
    {
        m_callback = callback;
        m_context = context;
        // Only the first extra Boolean is used; with none, showLoading stays false and no dialog
        // appears.
        if (changelg.length >= 1)
        {
            showLoading = changelg[0];
        }
    }

    public void End()
    {
        // Does not cancel the task; it only makes onPostExecute replace the result with null.
        m_bEnd = true;
    }

    @Override
    public String doInBackground(String... params)
    {
        return null;
    }


    @Override
    public void onCancelled()
    {
        LogG.d("NetworkHttp", "onCancelled");
        super.onCancelled();
    }

    @Override
    public void onPostExecute(String result)
    {
        LogG.d("NetworkHttp", "onPostExecute " + result);
        // Dismisses whichever dialog onPreExecute created, under the same showLoading and non-null
        // context conditions, so the matching dialog field has been set by then.
        if (showLoading)
        {
            try
            {

                if (m_context != null)
                {
                    if (loadingType == 1)
                    {
                        m_dialog.dismiss();
                    }
                    else if (loadingType == 2)
                    {
                        if (progress_dialog_ != null)
                        {
                            progress_dialog_.dismiss();
                        }
                        // Cleared after dismissal; onPreExecute reuses this dialog only while it
                        // is non-null.
                        progress_dialog_ = null;
                    }
                }
            }
            catch (Exception e)
            {
                // Dialog failures are only printed, so the callback below still runs.
                e.printStackTrace();
            }
        }
        // A cancelled dialog turns any result into null, so callbacks must treat null as "no
        // result".
        if (m_bEnd)
        {
            result = null;
        }

        if (m_callback != null)
        {
            // Type 1 marks results coming from this task; OnGetMsg passes 0 to the same interface.
            m_callback.OnResult(1, result);
        }
    }

    @Override
    public void onPreExecute()
    {
        LogG.d("NetworkHttp", "onPreExecute");

        if (showLoading)
        {
            try
            {

                if (m_context != null)
                {
                    if (loadingType == 1)
                    {
                        m_dialog = new ProgressDialog(m_context, 0);
                        // The button cancels the dialog, which fires the cancel listener below, so
                        // both the button and the back key (setCancelable(true)) end up calling
                        // End.
                        m_dialog.setButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });
                        m_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog)
                            {
                                LogG.d("NetworkHttp", "m_dialog onCancel");
                                HttpTask.this.End();
                            }
                        });
                        m_dialog.setCancelable(true);
                        // With a maximum of 100, values passed to onProgressUpdate are shown on
                        // the horizontal bar as 0 to 100.
                        m_dialog.setMax(100);
                        m_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        m_dialog.show();
                    }
                    else if (loadingType == 2)
                    {
                        // An existing loading dialog is reused, but its cancel listener is set
                        // again so it ends this task.
                        if (progress_dialog_ == null)
                        {
                            progress_dialog_ = new CommonLoadingDialog(m_context, R.style.LoadingDialog);
                        }
                        progress_dialog_.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog)
                            {
                                LogG.d("NetworkHttp", "progress_dialog_ onCancel");
                                HttpTask.this.End();
                            }
                        });
                        progress_dialog_.show();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... values)
    {
        LogG.d("NetworkHttp", "onProgressUpdate " + values[0].toString());
        if (showLoading)
        {
            try
            {
                // Only the ProgressDialog variant shows numeric progress; the loading dialog
                // ignores updates.
                if (loadingType == 1)
                {
                    if (m_dialog != null)
                    {
                        m_dialog.setProgress(values[0]);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
