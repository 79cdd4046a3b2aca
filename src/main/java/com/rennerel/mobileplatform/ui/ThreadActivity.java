package com.rennerel.mobileplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.ui.adapter.ForumPostListAdapter;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;
import com.rennerel.mobileplatform.utils.WebServiceUtils;
import com.rennerel.mobileplatform.webservice.ForumThread;

/**
 * Shows one forum thread, named by the tid extra, as a paged list of posts.
 */
public class ThreadActivity extends AfterLoginActivity implements OnClickListener 
{

	private String tid;//帖子ID
	private int curPage = 1;//当前页数
	
	private ForumThread forumThread;
	private TextView tv_subject;
	private TextView tv_time;
	private TextView tv_author;
	private Button send;
	private Button back;
	private RecyclerView postList;
	private ForumPostListAdapter forumPostListAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//接收帖子id
		Intent intent = getIntent();
		tid = intent.getStringExtra(BundleParameterDefine._thread_tid);
		
		"".equals(tid);
		
		// Must run before initViews, which builds the adapter from forumThread's post list.
		updateThread();
		
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		
	}
	

	//获取数据
	private void updateThread()
	{
		// The first call loads page 1 into forumThread. Later calls advance curPage first and append
		// that page's posts to the same list, so the second call requests page 2.
		if ( forumThread == null ) {
			forumThread = WebServiceUtils.getForumThread(tid, curPage);
		} else {
		
			ForumThread nextPage = WebServiceUtils.getForumThread(tid, ++curPage);
			forumThread.getPostList().addAll(nextPage.getPostList());
			updatePostList();
		}
	}
	
	private void initViews()
	{
		setContentView(R.layout.activity_thread);
		tv_author = (TextView) findViewById(R.id.thread_author);
		tv_subject = (TextView) findViewById(R.id.thread_subject);
		tv_time = (TextView) findViewById(R.id.thread_time);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(ThreadActivity.this);
		// The adapter is given forumThread's post list, which is the list later pages are appended
		// to.
		forumPostListAdapter = new ForumPostListAdapter(ThreadActivity.this, forumThread.getPostList());
		
		postList = (RecyclerView) findViewById(R.id.postlist);
		postList.setLayoutManager(layoutManager);
		postList.setAdapter(forumPostListAdapter);
		
		send = (Button) findViewById(R.id.button_replay_send);
		send.setOnClickListener(this);
	}
	
	private void updatePostList(){
		
	}

	
	@Override
	public void onClick(View v) {
		
	}

}
