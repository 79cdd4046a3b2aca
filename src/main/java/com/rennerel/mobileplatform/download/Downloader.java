/*
 * Downloads a list of URLs to matching paths one after another, running a separate DownloadTask
 * for each. StartDownload checks the arrays and starts index 0. An inner listener copies each
 * progress report into fields that the getters return, marks the current index as successful and
 * starts the next one. A failure sets a flag, and no further index is started. Callbacks are also
 * forwarded to the listener given to SetListener.
 */
package com.rennerel.mobileplatform.download;

import com.rennerel.base.LogG;

public class Downloader {
    private String[] urls_;
    private String[] download_path_;
    private boolean[] download_success_;
    private IDownloadListener listener_;
    private DownloadTask download_task_;
    private int current_;
    private boolean download_failed_;

    private long progress_;
    private long total_;
    private long rate_;

    public Downloader()
    {
        // The value is -1 until a download starts; GetCount, Finished and Successed read arrays
        // that StartDownload creates.
        current_ = -1;
    }

    /**
     * Empty or mismatched arrays return false and leave the current state as it was.
     */
    public boolean StartDownload(String[] urls, String[] download_path)
    {
        if(urls.length == 0)
        {
            return false;
        }
        if(urls.length != download_path.length)
        {
            return false;
        }
        urls_ = urls;
        download_path_ = download_path;
        download_failed_ = false;
        download_success_ = new boolean[download_path.length];
        current_ = 0;
        Download(0);
        return true;
    }

    public void SetListener(IDownloadListener listener)
    {
        listener_ = listener;
    }

    public void Cancel()
    {
        if(download_task_ != null)
        {
            // The task is not interrupted; its loop sees the cancel flag, flushes the buffer and
            // reports failure, which sets download_failed_.
            download_task_.cancel(false);
        }
    }

    public int GetCurrent()
    {
        return current_;
    }

    public int GetCount()
    {
        return download_path_.length;
    }

    public long GetProgress()
    {
        return progress_;
    }

    public long GetTotal()
    {
        return total_;
    }

    public long GetRate()
    {
        return rate_;
    }

    public boolean Finished()
    {
        // This becomes true once the last index succeeds and current_ equals the array length.
        return current_ >= download_path_.length;
    }

    public boolean DownloadFailed()
    {
        return download_failed_;
    }

    public boolean Successed()
    {
        // Every flag must be set, so this stays false while any file is pending.
        for(int i = 0; i < download_success_.length; ++i)
        {
            if(!download_success_[i])
            {
                return false;
            }
        }
        return true;
    }

    private boolean Download(int index)
    {
        if(index >= download_path_.length)
        {
            return true;
        }

        // Each file gets a new task, because an AsyncTask runs only once.
        download_task_ = new DownloadTask(new IDownloadListener() {
            @Override
            public void OnProgress(long progress, long total, long rate, String data_name) {

                progress_ = progress;
                total_ = total;
                rate_ = rate;

                if(listener_ != null)
                {
                    listener_.OnProgress(progress, total, rate, data_name);
                }
            }

            @Override
            public void OnDownloadSuccessed(String filePath) {
                // AsyncTask runs this on the main thread, so current_ still indexes the file that
                // just finished.
                download_success_[current_] = true;
                if(listener_ != null)
                {
                    listener_.OnDownloadSuccessed(filePath);
                    current_++;
                    Download(current_);
                }
            }

            @Override
            public void OnDownloadFailed(String filePath) {
                download_failed_ = true;
                if(listener_ != null)
                {
                    LogG.v("dev_debugtag6", "OnDownloadFailed666 " + filePath);
                    listener_.OnDownloadFailed(filePath);
                }
            }
        });

        progress_ = 0;
        total_ = 0;

        // The task reads from current_, and every call passes current_ as index.
        String url = urls_[current_];
        if(url == null)
        {
            // A null entry starts no task, so no callback arrives and the sequence stays at this
            // index.
            return true;
        }

        String path = download_path_[current_];
        if(path == null)
        {
            return true;
        }

        download_task_.execute(url, path);
        return true;
    }


}
