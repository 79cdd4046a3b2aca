/*
 * Wraps the system DownloadManager. download enqueues an APK request and keeps the manager in dm,
 * and the three query methods read byte counts and status through dm. clearCurrentTask cancels a
 * task by id, and isDownloadManagerAvailable decides whether downloads go through the manager or
 * fall back to downloadByBrowser. The queries therefore depend on download having been called
 * first on the same instance.
 */
package com.rennerel.mobileplatform.market;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.rennerel.base.LogG;

import java.util.HashMap;

public class DownloadManagerUtil {

	private Context mContext;
	private DownloadManager dm;

	public DownloadManagerUtil(Context context) {
		mContext = context;
	}

	public void downloadByBrowser(String url) 
	{
		Toast.makeText(mContext.getApplicationContext(), "系统缺少组件，改为浏览器下载",
				 Toast.LENGTH_LONG ).show();
		
		Intent intent=new  Intent();
		intent.setAction("android.intent.action.VIEW");  
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK. The chooser is a new Intent, so it gets the flag again.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;  
		uri=Uri.parse(url);
		intent.setData(uri);

		// If no app can view the URL, only a short toast is shown and nothing is started.
		if (intent.resolveActivity(mContext.getPackageManager()) != null) {
			  ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
			  LogG.e("mobile","componentName = " + componentName.getClassName());
			  Intent chooser = Intent.createChooser(intent, "请选择浏览器");
			  chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  mContext.startActivity(chooser);
			} else { 
			  Toast.makeText(mContext.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT)
			    .show();
			}

		
	}
	
	public long download(String url, String title, String pDir) {
		Uri uri = Uri.parse(url);
		Request request = new Request(uri);
		// 设置允许使用的网络类型，这里只允许wifi
		request.setAllowedNetworkTypes(Request.NETWORK_WIFI);

		// 只在下载完成时显示通知
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
		
		// The file lands in this app's external files Downloads directory, with the title as its
		// file name, and the APK MIME type is recorded for it.
		request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, title);
		request.setTitle(title);
		request.setDescription(pDir);
		request.setMimeType("application/vnd.android.package-archive");
		// The manager is stored so the query methods below can reuse it. enqueue returns the id
		// that DownData persists.
		dm = (DownloadManager) mContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
		return dm.enqueue(request);
	}

	/**
	 * 根据downloadid查询已下载的字节数、文件总大小和下载状态
	 * 
	 * @param downloadId
	 * @return long[] 0 已下载字节数, 1 总字节数, 2 下载状态
	 */
	public long[] getBytesAndStatus(long downloadId) {
		// The defaults stay when no row matches or the query throws: -1 bytes, -1 total and status
		// 0, which matches no DownloadManager status.
		long[] bytesAndStatus = new long[] { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(downloadId);
		Cursor cursor = null;
		try {
			cursor = dm.query(query);
			// Only the first row is read, since filtering by one id yields at most one row.
			if (cursor != null && cursor.moveToNext()) {
				bytesAndStatus[0] = cursor.getLong(cursor
						.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				bytesAndStatus[1] = cursor.getLong(cursor
						.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				bytesAndStatus[2] = cursor.getLong(cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bytesAndStatus;

	}

	/**
	 * 根据状态查询downloadid和文件的字节数和文件总大小Map<String, long[]>
	 * 
	 * @param state
	 */
	public HashMap<String, long[]> getByStatus(int state) {
		// Keys are the download ids as decimal strings. The state is passed to setFilterByStatus,
		// which accepts status flags combined with bitwise OR, for example
		// STATUS_RUNNING|STATUS_PAUSED.
		HashMap<String, long[]> dataMap = new HashMap<String, long[]>();
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterByStatus(state);
		Cursor cursor = null;
		try {
			cursor = dm.query(query);
			if (cursor != null) {
				LogG.e("mobile","0");
				while (cursor.moveToNext()) {
					LogG.e("mobile","1");
					long[] bytesAndStatus = new long[] { -1, -1, 0 };
					bytesAndStatus[0] = cursor.getLong(cursor
							.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					bytesAndStatus[1] = cursor.getLong(cursor
							.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					bytesAndStatus[2] = cursor.getLong(cursor
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
					long id = cursor.getLong(cursor
							.getColumnIndex(DownloadManager.COLUMN_ID));
					dataMap.put(String.valueOf(id), bytesAndStatus);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dataMap;
	}

	/**
	 * 查询downloadid和文件的字节数和文件总大小Map<String, long[]>
	 */
	public HashMap<String, long[]> getBytesAndStatusAll() {
		HashMap<String, long[]> dataMap = new HashMap<String, long[]>();
		// An unfiltered query, so every download the manager reports is mapped, in the same
		// id-to-array form as getByStatus.
		DownloadManager.Query query = new DownloadManager.Query();
		Cursor cursor = null;
		try {
			cursor = dm.query(query);
			if (cursor != null) {
				LogG.e("mobile","0");
				while (cursor.moveToNext()) {
					LogG.e("mobile","1");
					long[] bytesAndStatus = new long[] { -1, -1, 0 };
					bytesAndStatus[0] = cursor.getLong(cursor
							.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					bytesAndStatus[1] = cursor.getLong(cursor
							.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					bytesAndStatus[2] = cursor.getLong(cursor
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
					long id = cursor.getLong(cursor
							.getColumnIndex(DownloadManager.COLUMN_ID));
					dataMap.put(String.valueOf(id), bytesAndStatus);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dataMap;
	}

	/**
	 * 根据下载的downloadid清除之前任务
	 */
	public void clearCurrentTask(long downloadId) {
		// The service is fetched here rather than taken from dm, so this works even if download
		// was never called on this instance.
		DownloadManager manager = (DownloadManager) mContext
				.getSystemService(Context.DOWNLOAD_SERVICE);

		// remove cancels the task and deletes any partly or fully downloaded file. An
		// IllegalArgumentException is logged and swallowed.
		try {

			//移除下载任务

			manager.remove(downloadId);

		} catch (IllegalArgumentException pE) {

			pE.printStackTrace();

		}

	}

	/**
	 * 检测系统DownloadManager是否可用
	 * 
	 * @param context
	 */
	public boolean isDownloadManagerAvailable(Context context) {
		try {
			int state = context
					.getPackageManager()
					.getApplicationEnabledSetting(
							"com.android.providers.downloads");
			// Any of the three disabled states means the downloads provider cannot take requests.
			// An enabled or default state returns true, and any exception, such as the package not
			// being installed, returns false.
			if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
				return false;
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
