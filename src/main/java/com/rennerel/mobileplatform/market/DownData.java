/*
 * Keeps two in-memory queues of download beans, a wait list and a work list. Each waiting bean is
 * handed to the system DownloadManager or, if that is disabled, to a browser. Beans with a
 * DownloadManager id are persisted as aid/downloadid rows through the database helper, and their
 * status and progress are read back from DownloadManager on demand. The single shared instance
 * needs Initialize before its lists are used, and entries are matched across the lists by aid.
 */
package com.rennerel.mobileplatform.market;

import android.app.DownloadManager;
import android.content.Context;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.database.DownloadDbHelper;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.webservice.App;

import java.util.ArrayList;

public class DownData {

	private static DownData instance_;
	private ArrayList<Bean> waitArray;
	private ArrayList<Bean> workArray;
	
	private Context mContext;
	
	private DownloadDbHelper dbHelper;
	DownloadManagerUtil util;
	private static String TAG="mobile";
	
	public static DownData Instance() {
		if (null == instance_){
			instance_ = new DownData();			
		}
		return instance_;
	}
	
	/**
	 * The order matters. initWorkArray reads through dbHelper and util, so both are built first,
	 * and waitArray is created before workArray, which GetBeanByAid relies on when it treats a
	 * non-null workArray as initialized.
	 */
	public void Initialize() {
		getContext();
		initDownloadDBHelper();
		initUtil();
		initWaitArray();
		initWorkArray();
	}
	
	private void initDownloadDBHelper()
	{
		dbHelper=new DownloadDbHelper(getContext());
	}
	
	private void initWaitArray() {
		waitArray = new ArrayList<Bean>();
	}
	
	/**
	 * Restores persisted rows. Each row is refreshed from DownloadManager, pending or running ones
	 * go back on the work list, and every other status has its row deleted.
	 */
	private void initWorkArray()
	{
		workArray=new ArrayList<Bean>();
		ArrayList<Bean> list=dbHelper.getAll();
		int size=list.size();
		if(size>0)
		{
			for(int i=0;i<size;i++)
			{
				LogG.e(TAG, list.get(i).toString());
				Bean bean=updateBeanByDownloadId(list.get(i), list.get(i).getDownloadid());
				if(bean.IsRunning()||bean.IsWaiting())
				{
					workArray.add(bean);
				}
				else
				{
					dbHelper.deleteByDownloadid(bean.getDownloadid());
				}
			}
		}
		
	}
	
private void initUtil()
{
	util=new DownloadManagerUtil(getContext());
}
	
	public void addToList(Bean bean)
	{
		// A true result means the aid is already queued, and nothing is added. Otherwise the bean
		// is appended and the wait list is drained at once.
		boolean isRepeat=repeatHandle(bean);
		if(isRepeat)
		{
			return;
		}
		
		waitArray.add(bean);
		refreshDownloaderArray();
	}
	
	public boolean repeatHandle(Bean bean)
	{
		boolean queued=false;
		int tAid=bean.getAid();
		
		// When the work list is non-empty, the method returns from this branch, so the wait list
		// is consulted only when the work list is empty.
		int wSize=workArray.size();
		if(wSize>0)
		{
			int workIndex=0;
			boolean isConflict=false;
			for(int i=0;i<workArray.size();i++)
			{
				if(tAid==workArray.get(i).getAid())
				{
					isConflict=true;
					workIndex=i;
					queued=true;
					// A failed earlier attempt does not count as queued. It is cancelled, its row
					// is deleted and the entry is dropped, so the caller enqueues it again.
					if(workArray.get(i).IsFail())
					{
						queued=false;
					}
					break;
				}
			}
			if(isConflict&&queued==false)
			{
				util.clearCurrentTask(workArray.get(workIndex).getDownloadid());//删除之前的downloadid
				dbHelper.deleteByDownloadid(workArray.get(workIndex).getDownloadid());//删除数据库中的downloadid
				workArray.remove(workIndex);//移出工作队列
			}
			return queued;
		}
		
		int wiSize=waitArray.size();
		if(wiSize>0)
		{
			for(int i=0;i<wiSize;i++)
			{
				if(tAid==waitArray.get(i).getAid())
				{
					queued=true;
					return queued;
				}
			}
		}
		
		return false;
	}
	
	public void removeFromList(Bean bean)
	{
		int RemoveIndex=-1;
		int tAid=bean.getAid();
		boolean isConflict=false;
		int wSize=workArray.size();
		if(wSize>0)
		{
			for(int i=0;i<workArray.size();i++)
			{
				if(tAid==workArray.get(i).getAid())
				{
					isConflict=true;
					RemoveIndex=i;
					break;
				}
			}
		}
		
		// A match is found by aid, while cancellation and row deletion use the downloadid of the
		// bean passed in.
		if(isConflict)
		{
			util.clearCurrentTask(bean.getDownloadid());//删除之前的downloadid
			dbHelper.deleteByDownloadid(bean.getDownloadid());//删除数据库中的downloadid
			bean.SetDelete();
			workArray.remove(RemoveIndex);
			return;
		}
		
		int wiSize=waitArray.size();
		if(wiSize>0)
		{
			for(int i=0;i<wiSize;i++)
			{
				if(tAid==waitArray.get(i).getAid())
				{
					isConflict=true;
					RemoveIndex=i;
					break;
				}
			}
		}
		
		// A waiting bean has no DownloadManager task or row yet, so it is only marked deleted and
		// dropped from the list.
		if(isConflict)
		{
			bean.SetDelete();
			waitArray.remove(RemoveIndex);
			return;
		}
		
		
	}
	
	private Bean GetBeanToDownloader()
	{
		int waitListLength = waitArray.size();
		if (waitListLength<=0)
		{
			return null;
		}
		
		int count = waitArray.size();

			if(count>0)
			{
				Bean bean=waitArray.get(0);
				workArray.add(bean);
				waitArray.remove(0);
				return bean;
			}
			
			return null;
	}
	
	public void refreshDownloaderArray() {
		Bean tempBean;
		do {
			tempBean = GetBeanToDownloader();
			if (null != tempBean) {
				if(util.isDownloadManagerAvailable(getContext()))
				{
					// The returned id is saved on the bean and as an aid/downloadid row. In the
					// browser branch, the bean stays on the work list with downloadid 0 and no
					// row.
					long downloadid=util.download(tempBean.getUrl(), tempBean.getTitle(), "");
					tempBean.setDownloadid(downloadid);
					dbHelper.insert(tempBean.getAid(), downloadid);//插入数据库
				}
				else
				{
					util.downloadByBrowser(tempBean.getUrl());
				}
			}
		} while (null != tempBean);
	}
	
	/**
	 * Fills each app's bean in place and returns the same list. A downloadid of 0 marks a browser
	 * download, which has no status to read back.
	 */
	public ArrayList<App> getDataByApps(ArrayList<App> apps)
	{	
		for(App app:apps)
		{
			Bean bean=GetBeanByAid(app.getAid());
			if(bean!=null)
			{
				long downloadid=bean.getDownloadid();
				if(0!=downloadid)
				{
					bean=updateBeanByDownloadId(bean, downloadid);
				}
				app.setBean(bean);
			}	
		}
		return apps;
	}
	
	private Bean GetBeanByAid(int aid)
	{
		if(workArray==null)
		{
			return null;
		}
		int size=workArray.size();
		if(size>0)
		{
			for(Bean bean:workArray)
			{
				if(aid==bean.getAid())
				{
					return bean;
				}
			}
		}
		
		size=waitArray.size();
		if(size>0)
		{
			for(Bean bean:waitArray)
			{
				if(aid==bean.getAid())
				{
					return bean;
				}
			}
		}
		
		return null;
	}
	
	private Bean GetBeanByDownloadId(long downloadid)
	{
		if(workArray.size()>0)
		{
			for(Bean bean:workArray)
			{
				if(downloadid==bean.getDownloadid())
				{
					return bean;
				}
			}
		}
		return null;
	}
	
	public void updateByDownloadId(long downloadid)
	{
		if(0!=downloadid)
		{
			Bean bean=GetBeanByDownloadId(downloadid);
			if(bean!=null)
			{
				bean=updateBeanByDownloadId(bean, downloadid);
			}
			
		}
	}
	
	public Bean updateBeanByDownloadId(Bean bean,long downloadid)
	{
		long[] bs=util.getBytesAndStatus(downloadid);
		long size=bs[0];
		long maxsize=bs[1];
		long status=bs[2];
		LogG.e("mobile", "csize:"+size+" maxsize:"+maxsize+" status:"+status);
		if(DownloadManager.STATUS_PENDING==status)
		{
			bean.SetWaiting();
		}
		else if(DownloadManager.STATUS_RUNNING==status)
		{
			bean.SetRunning();
			bean.setTotalSize(maxsize);
			bean.setCompleteSize(size);
			// Float division keeps the fraction: 512 of 2048 bytes gives 0.25, which times 100 is
			// cast to 25, whereas integer division would give 0.
			int percent=(int) ((size/(float)maxsize)*100);
			bean.setPercent(percent);
		}
		else if(DownloadManager.STATUS_PAUSED==status)
		{
			bean.SetPause();
			bean.setTotalSize(maxsize);
			bean.setCompleteSize(size);
			int percent=(int) ((size/(float)maxsize)*100);
			bean.setPercent(percent);
		}
		else if(DownloadManager.STATUS_SUCCESSFUL==status)
		{
			bean.SetSuccess();
			bean.setTotalSize(maxsize);
			bean.setCompleteSize(size);
			int percent=(int) ((size/(float)maxsize)*100);
			bean.setPercent(percent);
		}
		else if(DownloadManager.STATUS_FAILED==status)
		{
			bean.SetFail();
		}
		else
		{
			// Any other code, including the 0 left when the query found no row, marks the bean
			// deleted.
			bean.SetDelete();
		}
		return bean;
	}
	
	
	public ArrayList<App> GetDownloadList(ArrayList<App> apps)
	{
		ArrayList<App> list=new ArrayList<App>();
		Bean bean;
		for(App app:apps)
		{
			bean=GetBeanByAid(app.getAid());
			if(bean!=null)
			{
				// Deleted, failed and paused beans have their rows removed and are left out of the
				// result. Waiting, running and successful ones are attached to their app.
				if(bean.IsDelete()||bean.IsFail()||bean.IsPause())
				{
					dbHelper.deleteByDownloadid(bean.getDownloadid());
				}
				else
				{
					app.setBean(bean);
					list.add(app);
				}
			}
		}
		
		return list;
	}
	
	public Context getContext()
	{
		// The context is fetched from the application object on first use and then kept.
		if (mContext==null) {
			 mContext = MobilePlatformApplication.Instance().GetContext();			
		}
		return mContext;
	}
}
