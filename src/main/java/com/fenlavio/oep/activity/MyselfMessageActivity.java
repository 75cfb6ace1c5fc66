/*
 * Shows the user's messages in a paged XListView. onCreate builds an empty list shared with
 * MessageAdapter and starts a MessageLoadTask. It then adds a hidden "暂无消息" TextView under the
 * list. Pulling past the end calls onLoadMore, which uses nextPage, lastPage and noMoreMessages to
 * decide whether to start another task or to disable paging.
 */
package com.fenlavio.oep.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.MessageAdapter;
import com.fenlavio.oep.bean.MyMessage;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.TitleBarView;
import com.fenlavio.oep.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的消息
 * 
 */

public class MyselfMessageActivity extends FragmentActivity implements
		OnLoadMoreListener {

	int nextPage = 1;
	int messageCount = 0;
	int lastPage = -1;
	private TitleBarView titleBar;
	XListView listView;
	LoadingDialog footer;
	List<MyMessage> messages;
	MessageAdapter messageAdapter;
	private MessageLoadTask loadTask;// 加载消息任务
	private LinearLayout listContainer;
	TextView emptyView;
	boolean noMoreMessages;

	private void loadMessages() {
		// With no network no task is started and only a toast is shown, so the list keeps its
		// current contents.
		if (AppUtils.isNetworkAvailable(MyselfMessageActivity.this)) {
			if (loadTask == null
					|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				loadTask = new MessageLoadTask(this);
				loadTask.execute();
			}
		} else {
			Toast.makeText(this, "亲...请连接网络！", Toast.LENGTH_SHORT).show();
		}
	}

	// 上滑动下一页
	@Override
	public final void onLoadMore() {
		// Paging stops once the next page would equal the page count or the server reported no
		// more; lastPage starts at -1, so with one page the first check already stops.
		if ((this.lastPage + 1) == this.nextPage || this.noMoreMessages) {
			this.listView.setPullLoadEnable(false);
			Toast.makeText(this, "亲.没有信息了!", Toast.LENGTH_SHORT).show();
		} else {
			loadMessages();
		}
		// The footer's loading state is stopped on both branches, including when a task has just
		// been started.
		this.listView.stopLoadMore();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myself_message);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("我的消息");

		listView = (XListView) findViewById(R.id.list_view);
		listView.setPullLoadEnable(true);
		listView.setPullListener(this);
		
		messages = new ArrayList<MyMessage>();
		// The adapter holds the same list instance as messages, so filling that list and notifying
		// the adapter updates the view.
		messageAdapter = new MessageAdapter(this, messages);
		
		listView.setAdapter(messageAdapter);
		// The load can start before emptyView exists. AsyncTask delivers its result on the main
		// thread, which is still busy inside onCreate, so emptyView is assigned before any result
		// arrives.
		loadMessages();
		listContainer = (LinearLayout) findViewById(R.id.lin_listview);
		emptyView = new TextView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the 120 top margin is not scaled by screen density.
		lp.setMargins(0, 120, 0, 0);
		emptyView.setLayoutParams(lp);
		emptyView.setText("暂无消息");
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextSize(20.0F);
		emptyView.setTextColor(Color.parseColor("#a9a9a9"));
		// The empty view starts hidden and is added after the list inside the same container.
		emptyView.setVisibility(View.GONE);
		listContainer.addView(emptyView);
		
	}

}
