/*
 * Holds one app download's state: the app's aid, its URL and title, its progress numbers, the
 * DownloadManager id, and a status code kept in one int. The Set/Is method pairs write and test
 * that int. A Bean is built fresh for a new request or rebuilt from a stored aid/downloadid pair,
 * and is then updated in place as progress is read back.
 */
package com.rennerel.mobileplatform.market;

public class Bean {
	private int aid;
	private String url;
	private String title;
	private int percent;
	

	private int id;
	private long downloadid;//DownloadManager返回的downloadid
	private long completeSize;
	private long totalSize;
	
	private int status;// 0等待 1下载中 2暂停 3成功 4失败 5删除
	
	/**
	 * The status codes are instance fields, not static, so each Bean carries its own copy. A new
	 * Bean's status is 0, which reads as waiting until a Set method runs.
	 */
	public final int STATUS_WAITING=0;
	public final int STATUS_RUNNING=1;
	public final int STATUS_PAUSE=2;
	public final int STATUS_SUCCESS=3;
	public final int STATUS_FAIL=4;
	public final int STATUS_DELETE=5;
	
	public Bean() {
	}
	
	@Override
	public String toString()
	{
		// Status is not part of this text, and both sizes are printed as raw byte counts.
		return "id:"+getId()+" aid:"+getAid()+" downloadid:"+getDownloadid()+" title:"+getTitle()+" url:"+getUrl()+" percent:"+getPercent()+" size:"+getCompleteSize()+" max:"+getTotalSize();
	}
	
	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getDownloadid() {
		return downloadid;
	}

	public void setDownloadid(long downloadid) {
		this.downloadid = downloadid;
	}
	
	public Bean(int aid, String url, String title, int status, int percent) {
		super();
		this.aid = aid;
		this.url = url;
		this.title = title;
		this.percent = percent;

	}
	
	/**
	 * Rebuilds a bean from stored fields. Status stays 0 (waiting) until a refresh from
	 * DownloadManager sets it.
	 */
	public Bean(int id, String url, String title, int aid,long downloadid) {
		super();
		this.id=id;
		this.url = url;
		this.title = title;
		this.aid = aid;
		this.downloadid=downloadid;
	}
	
	/**
	 * Starts a fresh request: percent and completeSize are zero, and id and downloadid stay 0
	 * until a DownloadManager id is assigned.
	 */
	public Bean(String url, String title, int aid) {
		super();
		this.url = url;
		this.title = title;
		this.percent = 0;
		this.completeSize = 0;
		this.aid = aid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public void SetWaiting()
	{
		status=STATUS_WAITING;
	}
	
	public boolean IsWaiting()
	{
		// Each Is method compares the single status field, so at most one of them is true at a
		// time.
		if(status==STATUS_WAITING)
		{
			return true;
		}
		return false;
	}
	
	public void SetRunning()
	{
		status=STATUS_RUNNING;
	}
	
	public boolean IsRunning()
	{
		if(STATUS_RUNNING==status)
		{
			return true;
		}
		return false;
	}
	
	public void SetPause()
	{
		status=STATUS_PAUSE;
	}
	
	public boolean IsPause()
	{
		if(STATUS_PAUSE==status)
		{
			return true;
		}
		return false;
	}
	
	public void SetSuccess()
	{
		status=STATUS_SUCCESS;
	}
	
	public boolean IsSuccess()
	{
		if(STATUS_SUCCESS==status)
		{
			return true;
		}
		return false;
	}
	
	public void SetFail()
	{
		status=STATUS_FAIL;
	}
	
	public boolean IsFail()
	{
		if(STATUS_FAIL==status)
		{
			return true;
		}
		return false;
	}
	
	public void SetDelete()
	{
		status=STATUS_DELETE;
	}
	
	public boolean IsDelete()
	{
		if(STATUS_DELETE==status)
		{
			return true;
		}
		return false;
	}
}
