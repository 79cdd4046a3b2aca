/*
 * Runs one HTTP GET on a shared OkHttp client off the main thread and passes the body to an
 * IHttpCallbackG, optionally behind a loading dialog. The static setters build three base URLs
 * (login, game, zone). The constructor picks one by its int argument, and doInBackground appends
 * the relative path passed as the first execute argument. onPreExecute shows a dialog, and
 * onPostExecute dismisses it and calls the callback; cancelling the dialog calls End, which turns
 * the delivered result into null. The setters must run before a task is constructed, because the
 * constructor copies the base path at that moment.
 */
package com.rennerel.mobileplatform.networkG;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonLoadingDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpTaskG extends AsyncTask<String, Integer, String> {
    public static int HTTP_REQ_SUCCESS = 1;
    /**
     * These are the values for the constructor's isLocal argument, which select m_loginPath,
     * m_gamePath or m_zonePath.
     */
    public static final int typeLogin = 0;
    public static final int typeGame = 1;
    public static final int typeZone = 2;

    public static String m_loginHttpAddr;
    public static String m_gateHttpAddr;
    public static String m_loginPath;
    public static String m_gamePath;
    public static String m_zonePath;
    public static int m_zoneServerId = 0;

    private static final int REQUEST_TIMEOUT = 5 * 1000;//设置请求超时5秒钟
    private static final int SO_TIMEOUT = 10 * 1000;  //设置等待数据超时时间10秒钟

    private boolean m_bEnd = false;
    private boolean showLoading = false;
    private boolean usePost = false;
    private boolean useOkHttp = true;
    private int loadingType = 2;

    private OkHttpClient m_okHttpClient;

    private IHttpCallbackG m_callback;

    private Context m_context;

    private ProgressDialog m_dialog;

    private String m_usePath;

    private boolean useCrypt = true;

    /**
     * Any isLocal other than 0, 1 or 2 leaves m_usePath null, so the URL becomes "null" plus the
     * path; building the request then throws and the task returns null.
     */
    public HttpTaskG(Context context, int isLocal, IHttpCallbackG cb, Boolean... i_showLoading) {
        m_callback = cb;
        m_context = context;
        if (i_showLoading.length >= 1)
            showLoading = i_showLoading[0];
        if (isLocal == 0)
            m_usePath = m_loginPath;
        else if (isLocal == 1)
            m_usePath = m_gamePath;
        else if (isLocal == 2)
            m_usePath = m_zonePath;

        // useOkHttp is always true, so every task shares the client from OkHttpSingleton.
        if (useOkHttp) {
            m_okHttpClient = OkHttpSingleton.getInstance();
        }
    }

    private static CommonLoadingDialog progress_dialog_ = null;


    public static void SetLoginHttpAddr(String addr) {
        m_loginHttpAddr = addr;
        m_loginPath = "http://" + m_loginHttpAddr + "/login/";
    }

    public static void SetGateHttpAddr(String addr) {
        m_gateHttpAddr = addr;
        m_gamePath = "http://" + m_gateHttpAddr + "/game/";
    }

    /**
     * This reads m_gateHttpAddr, so SetGateHttpAddr must be called first; with id 7 the path ends
     * in /zone/7/.
     */
    public static void SetZoneServerId(int id) {
        m_zoneServerId = id;
        m_zonePath = "http://" + m_gateHttpAddr + "/zone/" + m_zoneServerId + "/";
    }

    @Override
    public String doInBackground(String... u) {
        // Starts as empty, so a successful response with no body yields "" while a failure or an
        // exception yields null.
        String serverPathRet = "";
        try {
            String serverPath = "";
            if (useCrypt) {
                serverPath = u[0];
                LogG.d("HttpTaskG", "doInBackground " + m_usePath + serverPath);
            }

            if (useOkHttp) {
                Request request = new Request.Builder()
                        .url(m_usePath + serverPath)
                        .build();

                Response response = m_okHttpClient.newCall(request).execute();

                // Non-2xx responses are closed and reported as null instead of returning their
                // error body.
                if (response != null && !response.isSuccessful()) {
                    response.close();
                    return null;
                }

                serverPathRet = (response != null) ? response.body().string() : "";
            }

            LogG.d("HttpTaskG", "doInBackground finish  retS.length:" + serverPathRet.length());
        } catch (Exception e) {
            e.printStackTrace();
            serverPathRet = null;
        }
        return serverPathRet;
    }

    public void End() {
        m_bEnd = true;
    }

    @Override
    public void onCancelled() {
        LogG.d("HttpTaskG", "onCancelled");
        super.onCancelled();
        return;
    }

    @Override
    public void onPostExecute(String result) {
        LogG.d("HttpTaskG", "onPostExecute");
        if (showLoading) {
            try {
                if (m_context != null) {
                    // ProgressDialog.STYLE_HORIZONTAL is 1; loadingType is fixed at 2, so the
                    // shared CommonLoadingDialog branch is the one taken.
                    if (loadingType == ProgressDialog.STYLE_HORIZONTAL) {
                        m_dialog.dismiss();
                    } else if (loadingType == 2) {
                        if (progress_dialog_ != null) {
                            progress_dialog_.dismiss();
                        }
                        // progress_dialog_ is static and shared by all tasks: whichever task
                        // finishes first dismisses and drops it, and the next onPreExecute creates
                        // a new one.
                        progress_dialog_ = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // End sets this flag when the user cancels the dialog; the request itself is not
        // cancelled, only its result is discarded.
        if (m_bEnd) {
            result = null;
        }

        if (m_callback != null) {
            m_callback.OnResult(HTTP_REQ_SUCCESS, result);
        }

        return;
    }

    @Override
    public void onPreExecute() {
        LogG.d("HttpTaskG", "onPreExecute");
        if (showLoading) {
            try {
                if (m_context != null) {
                    if (loadingType == ProgressDialog.STYLE_HORIZONTAL) {
                        m_dialog = new ProgressDialog(m_context, 0);
                        // The button cancels the dialog, which reaches the cancel listener below
                        // and so calls End().
                        m_dialog.setButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        m_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                LogG.d("NetworkHttp", "m_dialog onCancel");
                                End();
                            }
                        });

                        m_dialog.setCancelable(true);
                        m_dialog.setMax(100);
                        m_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        m_dialog.show();
                    } else if (loadingType == 2) {
                        if (progress_dialog_ == null) {
                            progress_dialog_ = new CommonLoadingDialog(m_context, R.style.LoadingDialog);
                        }
                        // The listener is replaced on every show, so cancelling the shared dialog
                        // ends only the task that started last.
                        progress_dialog_.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                LogG.d("HttpTaskG", "progress_dialog_ onCancel");
                                End();
                            }
                        });
                        if (m_context instanceof Activity) {
                            Activity activity = (Activity) m_context;
                            LogG.d("HttpTaskG", "activity:" + activity + "  activity.isFinishing() " + activity.isFinishing() + " activity.isDestroyed():" + activity.isDestroyed());
                            // Showing a dialog on a finishing or destroyed Activity fails, so the
                            // show is skipped, though the dialog object has already been created.
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                        }
                        progress_dialog_.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        LogG.d("HttpTaskG", "onProgressUpdate " + progress[0].toString());
        if (showLoading) {
            try {
                if (loadingType == ProgressDialog.STYLE_HORIZONTAL) {
                    if (m_dialog != null)
                        m_dialog.setProgress(progress[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
