/*
 * Downloads one URL to a local path on a background thread and can resume an interrupted download.
 * Received bytes go to "<path>.download", and "<path>.cfg" records the server ETag and a committed
 * byte offset. doInBackground loads that state, and StartDownload requests the rest with a Range
 * header, checks the ETag, and streams into a 64 KB buffer. WriteBuffer flushes the buffer to disk
 * and rewrites the cfg. When every byte has arrived, the partial file replaces the target and the
 * cfg is deleted. Progress and the final result reach the listener through onProgressUpdate and
 * onPostExecute.
 */
package com.rennerel.mobileplatform.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

// 任务 <开始下载的状态，下载的进度，下载的结果>
public class DownloadTask extends AsyncTask<String, Long, Boolean> {

    /**
     * Failure reasons are appended here during StartDownload, and onPostExecute passes the text,
     * followed by the file path, to OnDownloadFailed.
     */
    private String logMsg = "error log:";

    private IDownloadListener listener_;
    private String url_;
    private String file_path_;
    private String file_name_;
    private String etag_;
    /**
     * Bytes written to the .download file so far; buffer_pos counts further bytes held only in
     * buffer_.
     */
    private long current_;
    /**
     * Expected full size; for a partial response it is the remaining length plus current_.
     */
    private long total_;
    /**
     * Data reaches disk only when this 64 KB buffer fills or the transfer stops, so writes and cfg
     * updates happen in blocks of at most 65536 bytes.
     */
    private byte[] buffer_ = new byte[1024 * 64];
    private long buffer_pos = 0;

    private String download_file_path_;
    private String cfg_file_path_;

    public DownloadTask(IDownloadListener listener)
    {
        listener_ = listener;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // params[0] is the URL and params[1] the target path, so "/sdcard/a/b.zip" gives file name
        // "b.zip" and side files "b.zip.download" and "b.zip.cfg".
        Boolean res = true;
        url_ = params[0];
        file_path_ = params[1];
        download_file_path_ = file_path_ + ".download";
        cfg_file_path_ =  file_path_ + ".cfg";
        file_name_ = file_path_.substring(file_path_.lastIndexOf("/") + 1);

        if(LoadCfgFile())
        {
            res = StartDownload();
        }else
        {
            // An empty ETag marks a fresh start, which makes StartDownload delete any leftover
            // side files.
            etag_ = "";
            current_ = 0;
            res = StartDownload();
        }
        return res;
    }

    @Override
    public void onProgressUpdate(Long... progress) {
        // The values are bytes written, expected total and bytes per second.
        listener_.OnProgress(progress[0], progress[1], progress[2], file_name_);
    }

    @Override
    public void onPostExecute(Boolean success) {

        if(success)
        {
            listener_.OnDownloadSuccessed(file_path_);
        }else
        {
            listener_.OnDownloadFailed(logMsg + file_path_);
        }
    }

    private boolean LoadCfgFile()
    {
        try {

            // The cfg holds two lines: the ETag first and the committed offset second.
            RandomAccessFile file = new RandomAccessFile(cfg_file_path_, "r");
            String etagLine = file.readLine();
            String currentLine = file.readLine();
            if(etagLine == null || currentLine == null)
            {
                file.close();
                // A missing, short or unreadable cfg deletes both side files, so the download
                // restarts from zero.
                RemoveDownloadFiles();
                return false;
            }
            etag_ = etagLine;
            current_ = Integer.parseInt(currentLine);
            file.close();

        }catch(FileNotFoundException e)
        {
            RemoveDownloadFiles();
            return false;
        }
        catch(IOException e)
        {
            RemoveDownloadFiles();
            return false;
        }

        File cache_file = new File(download_file_path_);
        if(!cache_file.exists())
        {
            return false;
        }

        // The partial file may be longer than the recorded offset, because data is synced before
        // the cfg is rewritten; a shorter file cannot be resumed.
        if(cache_file.length() < current_)
        {
            return false;
        }
        return true;
    }

    private boolean StartDownload()
    {
        RandomAccessFile file = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(url_);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            if(current_ != 0)
            {
                // When resuming from offset 131072 this sends "bytes=131072-".
                connection.setRequestProperty("Range", String.format("bytes=%d-", (int) current_));
            }

            connection.connect();
            int response_code = connection.getResponseCode();

            if (response_code != HttpURLConnection.HTTP_OK && response_code != HttpURLConnection.HTTP_PARTIAL) {
                logMsg += " response_code != 200 && response_code != 206";
                return false;
            }
            if(this.isCancelled())
            {
                logMsg += " this.isCancelled()";
                return false;
            }
            if(response_code == HttpURLConnection.HTTP_OK)
            {
                total_ = connection.getContentLength();
            }
            else{
                // A 206 length covers only the remainder: 40000 remaining bytes from offset 131072
                // give a total of 171072.
                total_ = connection.getContentLength() + current_;
            }

            String etag = connection.getHeaderField("ETag");


            // A fresh start adopts the server's tag. A stored tag that differs means the remote
            // file changed, so the partial data is discarded and the task fails. If the server
            // sends no tag, the stored one is kept.
            if(etag_ == "")
            {
                RemoveDownloadFiles();
                etag_ = etag;
            }else if(etag != null && !etag_.equals(etag))
            {
                RemoveDownloadFiles();
                logMsg += " !etag.equals(etag_)";
                return false;
            }

            publishProgress(current_, total_, download_rate_);

            inputStream = connection.getInputStream();

            file = new RandomAccessFile(download_file_path_, "rw");
            if(current_ != 0)
            {
                // Bytes past the recorded offset are overwritten, dropping data that was written
                // but never recorded in the cfg.
                file.seek(current_);
            }
            // The cfg is written before any data, so the ETag is stored even if the transfer stops
            // at once.
            UpdateCfg();
            UpdateDownloadRate();

            while(!this.isCancelled())
            {
                // Buffered bytes count toward completion, so the last partial block is flushed
                // before the file is moved into place.
                if(current_ + buffer_pos == total_)
                {
                    WriteBuffer(file);
                    publishProgress(current_, total_, download_rate_);
                    connection.disconnect();
                    file.close();
                    inputStream.close();
                    FinishDownloadFiles();
                    return true;
                }

                inputStream.available();
                // Reads fill only the unused tail of the buffer.
                int len = inputStream.read(buffer_, (int)buffer_pos, buffer_.length - (int)buffer_pos);
                if(len < 0)
                {
                    // 连接提前结束，无法继续读取
                    break;
                }
                buffer_pos += len;
                // This counts bytes since the last rate sample, not the total downloaded.
                bytes_download_ += len;
                UpdateDownloadRate();

                if(buffer_pos >= buffer_.length)
                {
                    WriteBuffer(file);
                    publishProgress(current_, total_, download_rate_);
                }
            }

            // After a cancel or an early end, buffered bytes are still saved so a later run can
            // resume; the result is still failure.
            WriteBuffer(file);
            file.close();
            inputStream.close();
            connection.disconnect();
            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            logMsg += " MalformedURLException e";
            return false;
        }catch (IOException e) {
            logMsg += " "+ e.getMessage();
            e.printStackTrace();
            return false;
        }
    }

    // 无论任何情况都要取消下载文件状态重新下载
    private void RemoveDownloadFiles()
    {
        File cfg_file = new File(cfg_file_path_);
        if(cfg_file.exists())
        {
            cfg_file.delete();
        }
        File file = new File(download_file_path_);
        if(file.exists())
        {
            file.delete();
        }
    }

    private void FinishDownloadFiles()
    {
        // An existing target is deleted first so the rename can take its place.
        File origin_file = new File(file_path_);
        if(origin_file.exists())
        {
            origin_file.delete();
        }
        File download_file = new File(download_file_path_);
        download_file.renameTo(origin_file);

        File cfg_file = new File(cfg_file_path_);
        cfg_file.delete();
    }

    private void UpdateCfg()
    {
        // A null tag, which occurs when the server sent no ETag, is written as an empty first
        // line.
        if(etag_ == null)
        {
            etag_ = "";
        }

        try {
            RandomAccessFile file = new RandomAccessFile(cfg_file_path_, "rw");
            // Truncation first keeps a shorter new offset from leaving stale digits of an older
            // one.
            file.setLength(0);
            file.seek(0);
            file.writeBytes(etag_);
            file.writeBytes("\r\n");
            file.writeBytes(Long.toString(current_));

            // The sync puts the cfg on disk together with the synced data.
            file.getFD().sync();
            file.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean WriteBuffer(RandomAccessFile file)
    {
        if(buffer_pos == 0)
        {
            return true;
        }
        try {
            // The block is written at the file pointer, which the seek and earlier writes keep
            // equal to current_.
            file.write(buffer_, 0, (int)buffer_pos);
            file.getFD().sync();
            // The cfg is rewritten before current_ advances, so it records the offset from before
            // this block. A resume then fetches the block again, and the length check in
            // LoadCfgFile still passes.
            UpdateCfg();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure current_ and buffer_pos stay unchanged.
            return false;
        }catch(ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
            return false;
        }
        current_ += buffer_pos;
        buffer_pos = 0;
        return true;
    }

    /**
     * This starts at 0, so the first call always takes a sample: at the first call bytes_download_
     * is 0, so the rate is 0 and the timer starts.
     */
    long update_time_;
    long download_rate_ = 0;
    long bytes_download_ = 0;
    private void UpdateDownloadRate()
    {
        long ctime = System.currentTimeMillis();
        long diftm = ctime - update_time_;
        if(diftm > 1000)  {
            // 300000 bytes over 1500 ms gives 300000 / 1.5 = 200000 bytes per second.
            download_rate_ = (long)(bytes_download_ / (diftm / 1000.0f));
            bytes_download_ = 0;
            update_time_ = ctime;
        }
        // Progress is published on every call, which means after every read, even when the rate
        // did not change.
        publishProgress(current_, total_, download_rate_);
    }
}
