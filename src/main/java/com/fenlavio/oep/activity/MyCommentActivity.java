/*
 * Lists the user's product comments page by page in an XListView. loadComments starts a
 * LoadCommentsTask only when the network is up and no earlier task is still running. The load-more
 * callback asks for the next page until lastPage + 1 equals nextPage or noMoreData is set. A
 * result from the comment editor marks the returned position as commented and refreshes the list.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.MyCommentAdapter;
import com.fenlavio.oep.bean.ProductComment;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.TitleBarView;
import com.fenlavio.oep.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论(加载评论)
 *
 */
public class MyCommentActivity extends FragmentActivity implements OnLoadMoreListener{

	private TitleBarView titleBar;

	XListView listView;
	List<ProductComment> comments;
	MyCommentAdapter commentAdapter;
	boolean noMoreData;

	private LoadCommentsTask loadTask;
	TextView emptyView;
	/**
	 * With these starting values the first load-more is allowed: -1 + 1 = 0, which differs from
	 * nextPage 1.
	 */
	int lastPage = -1, nextPage = 1, pageIndex = 0;

	private void loadComments() {
		boolean isNetOk = AppUtils.isNetworkAvailable(this);
		if(isNetOk){
			if(loadTask != null && loadTask.getStatus()!=AsyncTask.Status.FINISHED){
				return;
			}
			loadTask = (LoadCommentsTask) new LoadCommentsTask(this).execute();
		}else{
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	static void markNoMoreData(MyCommentActivity activity) {
		activity.noMoreData = true;
	}
	
	@Override
	public final void onLoadMore() {
		// Once the end is reached, pull-to-load is switched off, so later pulls stop calling this
		// method.
		if (lastPage + 1 == nextPage || noMoreData) {
			listView.setPullLoadEnable(false);
			Toast.makeText(this, "亲.没有评价更多商品了!", Toast.LENGTH_SHORT).show();
		} else {
			loadComments();
		}
		// Runs on both branches so the list's loading footer is always reset.
		listView.stopLoadMore();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 50 with result 51 marks the comment at the returned position; the position must
		// index an existing entry in comments.
		if (requestCode == 50 && resultCode == 51 && data != null) {
			Bundle bundle = data.getExtras();
			int position = bundle.getInt("position");
			ProductComment comment = comments.get(position);
			comment.setHasComment(1);
			commentAdapter.notifyDataSetChanged(); // 刷新适配器
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("");
		listView = (XListView) findViewById(R.id.list_view_mycomment);
		listView.setPullLoadEnable(true);

		emptyView = (TextView) findViewById(R.id.tv_show_none_comment);

		comments = new ArrayList<ProductComment>();
		commentAdapter = new MyCommentAdapter(this, comments);
		// comments has just been created and is empty, so the list starts INVISIBLE.
		if (comments.size() > 0) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.INVISIBLE);
		}
		listView.setAdapter(commentAdapter);
		listView.setPullListener(this);

		// Requests the first page as soon as the views are ready.
		loadComments();
	}
}
