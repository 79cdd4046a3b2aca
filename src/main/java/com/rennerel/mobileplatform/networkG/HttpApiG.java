/*
 * Runs one HTTP GET off the main thread with AsyncTask and hands the body to an IHttpCallbackG on
 * the main thread. doInBackground fetches the URL given as the first argument with a client built
 * for each instance. It returns the body on a 2xx response, and null otherwise or on any
 * exception. onPostExecute then calls the callback, always with HTTP_REQ_SUCCESS as the type, so
 * callers can tell a failure only by a null result; calling End first also forces null.
 */
package com.rennerel.mobileplatform.networkG;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.component.CommonLoadingDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpApiG extends AsyncTask<String, Integer, String> {
    public static int HTTP_REQ_SUCCESS = 1;

    private boolean m_bEnd = false;
    private boolean showLoading = false;
    private boolean usePost = false;
    private int loadingType = 2;

    private OkHttpClient m_okHttpClient;

    private IHttpCallbackG m_callback;

    private Context m_context;

    private ProgressDialog m_dialog;
    private String TAG = getClass().getSimpleName();

    public HttpApiG(Context context, IHttpCallbackG cb, boolean... i_showLoading) {
        m_callback = cb;
        m_context = context;
        // Only the first optional flag counts; when none is given, no loading handling runs.
        showLoading = i_showLoading.length > 0 && i_showLoading[0];

        // H2_PRIOR_KNOWLEDGE must be OkHttp's only protocol and makes the client speak HTTP/2 at
        // once over cleartext, so the server must accept that; the 10-second timeout covers the
        // whole call.
        m_okHttpClient = new OkHttpClient.Builder()
                .callTimeout(10, TimeUnit.SECONDS)
                .protocols(Arrays.asList(Protocol.H2_PRIOR_KNOWLEDGE))
                .build();
    }

    private static CommonLoadingDialog progress_dialog_ = null;


    @Override
    public String doInBackground(String... u) {
        String serverPathRet = null;
        try {
            String url = u[0];
            int paramCount = u.length;
            LogG.d(TAG, "doInBackground " + url);
            // Arguments after the first are only logged, never sent.
            for(int i = 0 ; i < paramCount ; ++i) {
                LogG.d(TAG, "params " + u[i]);
            }

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                Response response = m_okHttpClient.newCall(request).execute();

                // A non-2xx status gives null rather than the error body.
                serverPathRet = (response != null && response.isSuccessful()) ? response.body().string() : null;
                if (response != null) response.close();

            LogG.d(TAG, "doInBackground finish:" + serverPathRet.length() + " " + serverPathRet );
        } catch (Exception e) {
            e.printStackTrace();
            serverPathRet = null;
        }
        return serverPathRet;
    }

    public void End() {
        // Only sets a flag: the request still completes, but onPostExecute then reports null.
        m_bEnd = true;
    }

    @Override
    public void onCancelled() {
        LogG.d(TAG, "onCancelled");
        super.onCancelled();
        return;
    }

    @Override
    public void onPostExecute(String result) {
        LogG.d("NetworkHttp", "onPostExecute " + result);
        if (showLoading) {
            try {
                if(m_context != null){
                    if (loadingType == 1) {
                        m_dialog.dismiss();
                    } else if (loadingType == 2) {
                        if (progress_dialog_ != null) {
                            progress_dialog_.dismiss();
                        }

                        progress_dialog_ = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (m_bEnd) {
            result = null;
        }

        if (m_callback != null) {
            m_callback.OnResult(HTTP_REQ_SUCCESS, result);
        }

        return;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        // Runs only if publishProgress is called, and it changes a dialog only when loadingType is
        // 1.
        LogG.d(TAG, "onProgressUpdate " + progress[0].toString());
        if (showLoading) {
            try {
                if (loadingType == 1) {
                    if (m_dialog != null)
                        m_dialog.setProgress(progress[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
