/*
 * Drives a self-update: checkUpdateInfo stores a title, message and APK URL and shows a dialog
 * offering download or postponement. Choosing download turns the same dialog builder into a
 * progress view and starts a background thread that streams the URL into a file under the
 * configured update directory. That thread only posts message codes; a Handler updates the
 * progress bar, launches the installer through a FileProvider URI when the stream ends, or
 * restores the dialog buttons on failure. The builder, progress bar, progress value and static
 * file paths are shared between the dialog callbacks, the thread and the Handler.
 */
package com.rennerel.mobileplatform.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.ui.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * 升级初级版本
 */
public class UpdateManager {
    private Context mContext;

    /**
     * Set by checkUpdateInfo and read by the download thread.
     */
    private String apkUrl = "";
    //通知对话框
    private Dialog noticeDialog;
    //下载对话框
    private Dialog downloadDialog;
    private ProgressBar mProgress;
    private String update_title;
    private String update_content;
    //对话框资源管理
    private CustomDialog.Builder builder;

    //安装文件路径
    private static String savePath = "/lzgameTVupdate/update_rom/";
    /**
     * Defaults only: the download thread overwrites both static paths from
     * MobilePlatformConfig.GetUpdateDir(), and installApk reads saveFileName afterwards, so it
     * opens the file just written; being static, they are shared by every UpdateManager.
     */
    private static String saveFileName = savePath + "lzTvPlatform.apk";


    //下载线程
    private Thread downLoadThread;
    //终止标记
    private boolean interceptFlag = false;

    //消息定义
    private static final int DOWN_UPDATE = 1;
    /**
     * Codes the download thread posts to mHandler.
     */
    private static final int DOWN_OVER = 2;
    private static final int DOWN_FAIL = 3;

    //当前进度
    private int progress;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * Public entry point; nothing downloads until the user picks the positive button.
     */
    public void checkUpdateInfo(String title, String msg, String downloadUrl) {
        this.update_title = title;
        this.update_content = msg;
        this.apkUrl = downloadUrl;
        showNoticeDialog();
    }

    //显示更新程序对话框，供主程序调用
    private void showNoticeDialog() {
        try{
            builder = new CustomDialog.Builder(mContext);
            builder.setTitle(update_title);
            builder.setMessage(update_content);
            builder.setPositiveButton("下载",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //显示下载对话框
                            getDownloadDialog();
                        }
                    });
            builder.setNegativeButton("以后再说",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Exact class names are compared, so a subclass of StartActivity is
                            // not matched; for StartActivity, postponing continues its flow
                            // through GoNext before the dialog closes.
                            if(StartActivity.class.getName().equals(mContext.getClass().getName())){
                                ((StartActivity)mContext).GoNext();
                            }
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }catch (Exception e){
            LogG.e("EXCEPTION", "showNoticeDialog");
        }
    }

    /**
     * 下载对话框
     */
    private void getDownloadDialog(){
        // Relies on the builder kept by showNoticeDialog, and fetches the progress bar before the
        // thread starts because the handler writes to mProgress on every update.
        mProgress = builder.getProgress();
        builder.toogleView();
        downloadApk();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
    	LogG.v("update_debugtag","downLoadThread");
        // A new thread is created on each call.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 子线程 下载程序 任务
     */
    private Runnable mdownApkRunnable = new Runnable() {

        @Override
        public void run() {
            InputStream ins = null;
            FileOutputStream fos = null;
            try {
            	LogG.v("update_debugtag","run");
                URL url = new URL(apkUrl);
                LogG.v("update_debugtag","apkUrl is "+apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                ins = conn.getInputStream();
                LogG.v("update_debugtag","update run 111");
                // The paths are recomputed after the connection opens, so installApk later uses
                // this directory.
                savePath =MobilePlatformConfig.GetUpdateDir();
                saveFileName = savePath + "lzTvPlatform.apk";

                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                LogG.v("update_debugtag","update run 222");
                String apkFile = saveFileName;
                File ApkFile = new File(apkFile);
                LogG.v("update_debugtag","update run 333");
                if(!ApkFile.getParentFile().exists()){
                    LogG.v("update_debugtag","mkdirs");
                    // mkdirs creates every missing parent of the APK file.
                    ApkFile.getParentFile().mkdirs();
                }
                fos = new FileOutputStream(ApkFile);
                LogG.v("update_debugtag","update run 444");
                int count = 0;
                byte[] buf = new byte[1024];
                while (true) {
                    int numread = ins.read(buf);
                    count += numread;
                    // Percentage of bytes read over the reported length: 1,024,000 of 2,048,000
                    // bytes gives 50; an update is posted after every read of up to 1024 bytes.
                    progress = (int) (((float)count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // End of stream is the only path that posts DOWN_OVER; leaving through
                    // interceptFlag posts nothing, so no install starts.
                    if (numread <= 0) {
                        // 下载完了
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                    if (interceptFlag) {
                        // 终止标记被设置时停止下载
                        break;
                    }
                }
                LogG.v("update_debugtag","download is over");

                fos.close();
                ins.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                LogG.v("update_debugtag","MalformedURLException");
                // DOWN_FAIL lets the handler switch the dialog back from the progress view.
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                LogG.v("update_debugtag","IOException");
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } finally {
                // Closes both streams on every path, including when an exception skips the normal
                // close above.
                try { if (fos != null) fos.close(); } catch (IOException e) { }
                try { if (ins != null) ins.close(); } catch (IOException e) { }
            }


        }
    };

    /**
     * 安装应用程序
     */
    private void installApk() {
        // Returns silently when no file was written.
        File apkFile = new File(saveFileName);
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the content URI; NEW_TASK allows starting from a
        // context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The authority must match a FileProvider declared for this app, or getUriForFile
            // throws.
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.rennerel.mobileplatform.fileprovider", apkFile);
            intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Handler
    private Handler mHandler = new Handler() {
        // The Handler binds to the Looper of the thread that constructs UpdateManager, so these
        // cases run there rather than on the download thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    LogG.v("update_debugtag","DOWN_UPDATE");
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                case DOWN_FAIL:
                    // 下载失败: 收起进度条, 重新显示 下载/以后再说 按钮
                    builder.toogleView();
                    break;
            }
        }
    };
}
