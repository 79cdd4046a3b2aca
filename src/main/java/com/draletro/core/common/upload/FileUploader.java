/*
 * Uploads a file or directory to a URL with an HTTP PUT, configured through chained setters and
 * run by execute2() or executeAsync(). In COMPRESS_ZIP mode the source is first zipped into the
 * app's external "tmp" directory, and that archive is uploaded instead. doUpload() sends the body,
 * either raw or wrapped as a multipart form field, and can parse a JSON result code. It retries
 * while retryCount allows. It reports progress, success or failure to the listener, deletes the
 * temporary zip, and on request cleans the source in the background.
 */
package com.draletro.core.common.upload;

import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.upload.progress.ProgressRequestBody;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.lpestimate.util.FileCleaner;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.HttpClientManager;
import com.draletro.play.utils.ZipUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FileUploader {

    private IUploadListener listener;

    private String sourcePath;

    private String url;

    /**
     * Has no setter, so the body is always sent as octet-stream.
     */
    private String mediaType = "application/octet-stream";

    /**
     * ORINAL uploads sourcePath unchanged; only COMPRESS_ZIP creates and later deletes a zip.
     */
    private CompressMode compressMode = CompressMode.ORINAL;

    /**
     * Also read by deleteZip(), so it must stay unchanged between compressing and the end of the
     * upload.
     */
    private String zipName;

    private FilenameFilter filter;

    /**
     * Counted down once per attempt. The default 0 gives one attempt and 3 gives three: 3→2
     * retries, 2→1 retries, 1→0 stops.
     */
    private int retryCount = 0;

    private boolean cleanupOnSuccess = false;

    private boolean multipart = true;

    /**
     * When false, any successful HTTP status counts as success without reading the body.
     */
    private boolean parseResponse = true;

    public static FileUploader create(){
        return new FileUploader();
    }

    public FileUploader setRetryCount(int retryCount){
        this.retryCount = retryCount;

        return this;
    }

    public FileUploader setListener(IUploadListener listener){
        this.listener = listener;
        return this;
    }

    public FileUploader setCompressMode(CompressMode compressMode){
        this.compressMode = compressMode;
        return this;
    }

    public FileUploader setFilter(FilenameFilter filter){
        this.filter = filter;

        return this;
    }

    public FileUploader setZipName(String zipName){
        this.zipName = zipName;

        return this;
    }

    public FileUploader setParseResponse(boolean parse){
        this.parseResponse = parse;

        return this;
    }

    public FileUploader setSourcePath(String path){
        this.sourcePath = path;
        return this;
    }

    public FileUploader setCleanupOnSuccess(boolean cleanupOnSuccess){
        this.cleanupOnSuccess = cleanupOnSuccess;

        return this;
    }

    public FileUploader setMultipart(boolean multipart){
        this.multipart = multipart;
        return this;
    }

    public FileUploader setUrl(String url){
        this.url = url;
        return this;
    }

    /**
     * Blocks through compression and the synchronous network call; executeAsync() runs it on the
     * network executor instead.
     */
    public void execute2(){
        String realDir = sourcePath;


        if(compressMode == CompressMode.COMPRESS_ZIP){
            try {
                // The default name follows the pattern yyyy-MM-dd-HHmmss.zip, so two zips made in
                // the same second get the same name.
                if(TextUtils.isEmpty(zipName)){
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
                    Date curDate = new Date();
                    curDate.setTime(System.currentTimeMillis());
                    zipName = formatter.format(curDate) + ".zip";
                }

                // getTempDir() ends in "/", so simple concatenation gives a valid path.
                realDir = getTempDir() + zipName;

                if(listener != null){
                    listener.onProgress("正在压缩资源....", 0, 0, 0.0d);
                }
                ZipUtils.zip(sourcePath, realDir, filter);

            }catch (Exception e){

                // With a listener set, a compression error is reported and no upload is tried.
                if(listener != null){
                    listener.onUploadFailed("compress failed");
                    return;
                }
            }
        }

        doUpload(realDir);
    }

    public void executeAsync(){
        AppExecutors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                execute2();
            }
        });
    }

    private void doUpload(String filePath){
        // Decremented before sending, so the check after the attempt sees the attempts still left.
        retryCount--;
        OkHttpClient client = HttpClientManager.getInstance().getClient();


        ProgressRequestBody rqb = ProgressRequestBody.create(filePath, listener);

        //设置文件类型
        rqb.setMediaType(this.mediaType);

        RequestBody requestBody = rqb;

        // Wraps the file as a form part named "file", carrying the file's name. Without multipart
        // the raw file bytes are the whole PUT body.
        if(multipart){
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", rqb.getFileName(),
                            requestBody)
                    .build();
        }

        if(listener != null){
            listener.onProgress("开始上传： ", 0, 0, 0.0d);
        }

        String msg;
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder()
                    .put(requestBody)
                    .url(url);

            Request request = builder.build();

            response = client.newCall(request).execute();

            if (response != null && response.isSuccessful()) {
                if(parseResponse && response.body() != null){
                    String responseString = response.body().string();

                    JSONObject jo = new JSONObject(responseString);

                    VIULogger.water(8, "Uploader", "response:" + responseString);

                    // The result code is read from top-level retCode, or from ret.code when that
                    // is absent. Example: {"ret":{"code":0}} yields 0 and counts as success, while
                    // a body with neither key yields -1 and fails.
                    int code = jo.optInt("retCode", -1);

                    if(code == -1){
                        JSONObject jRet = jo.optJSONObject("ret");

                        if(jRet != null){
                            code = jRet.optInt("code", -1);
                        }
                    }

                    if(code == 0){
                        notifySuccess();

                        return;
                    }else {
                        String retMsg = jo.optString("retMsg");
                        msg = "responseFail: " + retMsg;
                    }

                }else if(parseResponse){
                    msg = "respone body null";
                }else {
                    notifySuccess();
                    return;
                }



            }else {
                // A non-success HTTP status reports the response's text form as the message.
                msg = response.toString();
            }
        } catch (Exception e) {
            msg = "client Exception: " + e.toString();

            // Socket errors and timeouts are reported as a generic network-error message rather
            // than the exception text.
            if(e instanceof SocketException || e instanceof SocketTimeoutException){
                msg = "网络异常";
            }
        } finally {
            // Closes the response on every path, including the early success returns, so the
            // connection is released.
            if(response != null){
                response.close();
            }
        }

        // Failure is only reported once no retries are left
        if(retryCount > 0){
            // Retries run immediately and recursively, with no delay, and reuse the same file,
            // including the zip already built.
            doUpload(filePath);
        }else {
            notifyFailure(msg);
        }
    }


    /**
     * Runs on the disk executor with the same filter used for zipping, so only matching files are
     * handed to the cleaner.
     */
    private void cleanSource(){
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                FileCleaner.clean(sourcePath, filter);
            }
        });
    }

    private void notifySuccess(){
        if(listener != null){
            listener.onUploadSuc();
        }

        deleteZip();

        // The source is cleaned only after success, so a failed upload leaves it for another try.
        if(cleanupOnSuccess){
            cleanSource();
        }
    }

    private void notifyFailure(String msg){
        if(listener != null){
            listener.onUploadFailed(msg);
        }
        deleteZip();
    }

    /**
     * Uses the app context's external files directory named "tmp", and both zipping and
     * deleteZip() rely on the same path.
     */
    private String getTempDir(){
        //获取文件路径
        String dir = DataCenter2.getInstance().getAppData().appContext.getExternalFilesDir("tmp").getAbsolutePath() + "/";
        return  dir;
    }

    private void deleteZip(){
        if(compressMode == CompressMode.COMPRESS_ZIP){
            // Uses the zipName chosen in execute2(), so it finds the archive that was uploaded.
            File f = new File(getTempDir(), zipName);
            f.delete();
        }
    }

    /** Whether the source goes up as it is or zipped first. */
    public enum CompressMode {
        ORINAL,
        COMPRESS_ZIP
    }
}
