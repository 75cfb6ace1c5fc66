/*
 * Screen that shows delivery tracking for the order number passed in the intent. It binds an empty
 * logistics list to an adapter, then starts ExpressLoadTask, which fills in the company and
 * tracking number views and appends entries to that same list. Without a network connection it
 * only shows a toast.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.LogisticsAdapter;
import com.fenlavio.oep.bean.Logistics;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流跟踪
 */
public class ExpressActivity extends FragmentActivity {

	/** 物流状态，3 为已签收（首条记录显示为已签收） */
	public static int expressState = 0;
	private TitleBarView titleBar;
	TextView expressCompanyView, expressNoView;
	ListView listView;
	List<Logistics> logisticsList;
	LogisticsAdapter adapter;
	String orderNo;
	private ExpressLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express);
		orderNo = getIntent().getStringExtra("orderNo");
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("");
		expressCompanyView = (TextView) findViewById(R.id.myorder_express_company);
		expressNoView = (TextView) findViewById(R.id.myorder_expressNo);
		listView = (ListView) findViewById(R.id.list_view);
		// ExpressLoadTask appends into this same list instance and then notifies the adapter built
		// on it, so the list must not be replaced.
		logisticsList = new ArrayList<Logistics>();
		adapter = new LogisticsAdapter(this, logisticsList);
		listView.setAdapter(adapter);
		if (AppUtils.isNetworkAvailable(this)) {
			// A load starts only if no task exists or the last one has finished; for a new
			// activity loadTask is null, so the first load always starts.
			if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)
				loadTask = (ExpressLoadTask) new ExpressLoadTask(this).execute();
		} else {
			Toast.makeText(this, "亲.请连接网络！", Toast.LENGTH_SHORT).show();
		}
	}
}
