/*
 * Pull-to-load list of orders: after the view is ready it attaches an OrderAdapter over a shared
 * product list and starts an OrderListTask, and each load-more pull starts another task until
 * paging reaches its end or markFinished is called.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.OrderAdapter;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public final class ProductOrderListFragment extends Fragment implements OnLoadMoreListener {
	private XListView listView;
	boolean finished;
	int currentPage = 1;
	int lastPage = -1;
	int pageSize = 0;
	OrderAdapter adapter;
	int orderStatus;
	List<Product> products;
	private OrderListTask loadTask;

	/**
	 * Starts a task only when none exists or the previous one has finished, so pulls never overlap
	 * two requests.
	 */
	private void startLoading() {
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)
			(loadTask = (OrderListTask) new OrderListTask(this)).execute(new String[] {});
	}

	/** 订单已全部加载 */
	final void markFinished() {
		finished = true;
	}

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (XListView) getView().findViewById(R.id.list_view);
		listView.setPullLoadEnable(true);
		products = new ArrayList();
		adapter = new OrderAdapter(getActivity(), products, orderStatus);
		listView.setAdapter(adapter);
		listView.setPullListener(this);
		orderStatus = 0;
		startLoading();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.oep_myorder_total, container, false);
		return view;
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public final void onLoadMore() {
		// With lastPage at -1 and currentPage at 1 the first pull loads; once currentPage reaches
		// lastPage + 1 or finished is set, a toast is shown instead.
		if (lastPage + 1 != currentPage && !finished)
			startLoading();
		else
			Toast.makeText(getActivity(), "亲...别拉了...已经到底了", Toast.LENGTH_SHORT).show();
		// Called on both branches so the list's load-more indicator is reset.
		listView.stopLoadMore();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

}
