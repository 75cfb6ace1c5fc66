/*
 * Lists the user's seat reservations in a pull-to-load list backed by the reservations list handed
 * to ReservationAdapter. loadReservations starts a ReservationListTask when the network is up and
 * no task is running. onLoadMore uses pageIndex, pageCount and finished to decide whether to ask
 * for another page. Back, from either the title bar or the key, returns to MainActivity's tab
 * index 2 only when the indexClass extra is 1.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.ReservationAdapter;
import com.fenlavio.oep.bean.ReservationProduct;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.TitleBarListener;
import com.fenlavio.oep.widget.TitleBarView;
import com.fenlavio.oep.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订座记录
 * 
 */
public class MyReservationActivity extends Activity implements TitleBarListener,
		OnLoadMoreListener {
	XListView listView;
	private ReservationListTask loadTask;
	ReservationAdapter adapter;
	List<ReservationProduct> reservations;
	LoadingDialog loadingDialog;
	private int indexClass;
	private TitleBarView titleBar;
	boolean finished;
	/** 加载第几页数据 */
	int pageIndex = 1;
	int pageCount;
	int pageSize = 10;
	int total = 0;

	/** 加载订座记录 */
	private void loadReservations() {
		if (AppUtils.isNetworkAvailable(this)) {
			// At most one task runs at a time, so a pull made while a load is running does
			// nothing.
			if (this.loadTask == null
					|| this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				this.loadTask = ((ReservationListTask) new ReservationListTask(this)
						.execute(new String[0]));
			}
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	/** 标记已无更多数据 */
	static void markFinished(MyReservationActivity activity) {
		activity.finished = true;
	}

	@Override
	public final void onLoadMore() {
		// Loading stops when pageIndex is one past pageCount or finished is set; pageCount 3 with
		// pageIndex 4 disables pulling and shows the toast.
		if (this.pageCount + 1 != this.pageIndex && !this.finished) {
			loadReservations();
		} else {
			listView.setPullLoadEnable(false);
			Toast.makeText(this, "亲.没有商品了!", Toast.LENGTH_SHORT).show();
		}
		this.listView.stopLoadMore();
	}

	@Override
	public final void onSearchClick() {

	}

	/**
	 * 左侧返回按钮单击事件
	 */
	@Override
	public final void onBackClick() {
		overridePendingTransition(0,
				R.anim.new_dync_out_to_left);
		if (this.indexClass == 1) {
			Intent intent = new Intent(MyReservationActivity.this,
					MainActivity.class);
			intent.putExtra("currentTab", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_reservation);
		// getInt returns 0 when the key is missing, so indexClass stays 0 unless the extras carry
		// it.
		if (getIntent().getExtras() != null) {
			this.indexClass = getIntent().getExtras().getInt("indexClass");
		}
		this.titleBar = ((TitleBarView) findViewById(R.id.oep_title_bar));
		this.titleBar.setTitle("");
		this.titleBar.setTitleBarListener(this);
		this.listView = ((XListView) findViewById(R.id.list_view));
		this.listView.setPullLoadEnable(true);
		this.listView.setPullListener(this);
		this.reservations = new ArrayList<ReservationProduct>();
		// The adapter receives this same list object, which stays referenced by the reservations
		// field.
		this.adapter = new ReservationAdapter(this, this.reservations);
		this.listView.setAdapter(this.adapter);
		loadReservations();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overridePendingTransition(0,
					R.anim.new_dync_out_to_left);
			// Mirrors onBackClick: only indexClass 1 reopens MainActivity before this screen
			// finishes.
			if (this.indexClass == 1) {
				Intent intent = new Intent(MyReservationActivity.this,
						MainActivity.class);
				intent.putExtra("currentTab", 2);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
