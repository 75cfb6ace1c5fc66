/*
 * Lists travel products in a pull-to-load list, with a category grid above it. onCreate wires the
 * views and starts one category load and the first page load; onLoadMore fetches further pages
 * until paging state says none remain. The all button clears the list and category and reloads
 * from page 1. Paging fields are package-visible because the load tasks read and update them.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.CategoryAdapter;
import com.fenlavio.oep.adapter.TravelAdapter;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.TitleBarView;
import com.fenlavio.oep.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:旅游
 * 
 */

public class TravelActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnLoadMoreListener {

	private TitleBarView titleBar;
	XListView listView;
	TextView allTravelText;
	RelativeLayout safeLayout;
	List<Product> products;
	TravelAdapter travelAdapter;
	private GridView gridView;
	LinearLayout gridLayout;

	List<Product> gridProducts;
	CategoryAdapter gridAdapter;
	/**
	 * Empty means no category filter; the all button resets it to this value.
	 */
	String categoryId = "";
	int order = 1;

	int desc = 0;

	/**
	 * With lastPage -1 and nextPage 1, the end check in onLoadMore stays false until a load
	 * updates them.
	 */
	int lastPage = -1;
	int nextPage = 1; // 下一次请求的页号

	int pageSize = 0; // 每页条数
	boolean noMoreData = false;
	int categoryRange = 4;
	int parentCategoryId = 200;
	private CategoryLoadTask gridLoadTask;
	private TravelListLoadTask loadTask;
	/**
	 * 异步加载景区列表
	 */
	final void loadProducts() {
		// A load still pending or running blocks a second one, so overlapping pages are never
		// requested twice.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		loadTask = new TravelListLoadTask(this);
		loadTask.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenlavio.oep.widget.OnLoadMoreListener#onLoadMore()
	 */
	@Override
	public final void onLoadMore() {
		// Stops paging when nextPage is exactly one past lastPage (for example lastPage 3,
		// nextPage 4) or when noMoreData is set.
		if (lastPage + 1 == nextPage || noMoreData) {
			listView.setPullLoadEnable(false);
			Toast.makeText(this, "亲.没有旅游景点了!", Toast.LENGTH_SHORT).show();
		} else {
			loadProducts();
		}
		// Called on both branches so the list's footer always leaves its loading state.
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are ignored.
		if (!AppUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.tv_travel_all:
				categoryId = "";
				// Paging restarts at page 1 and the end flag clears so loading can resume after a
				// finished list.
				nextPage = 1;
				noMoreData = false;
				// Clearing before the reload keeps old rows from mixing with the new first page.
				if (products.size() > 0) {
					products.clear();
					travelAdapter.notifyDataSetChanged();
				}
				loadProducts();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oep_travel);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar_travel);
		titleBar.setTitle("");
		gridLayout = (LinearLayout) findViewById(R.id.linearLayout_1);
		gridView = (GridView) findViewById(R.id.gridView);
		gridProducts = new ArrayList<Product>();
		gridAdapter = new CategoryAdapter(this, gridProducts,1);
		gridView.setAdapter(gridAdapter);
		// Just after creation the task is null, so this always starts the category load here.
		if (gridLoadTask == null || gridLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
			gridLoadTask = new CategoryLoadTask(this);
			gridLoadTask.execute();
		}
		gridView.setOnItemClickListener(new TravelItemClickListener(this));
		listView = (XListView) findViewById(R.id.list_view_travel);
		listView.setPullLoadEnable(true);

		products = new ArrayList<Product>();
		travelAdapter = new TravelAdapter(this, products);
		listView.setAdapter(travelAdapter);
		listView.setOnItemClickListener(this);
		listView.setPullListener(this);
		allTravelText = (TextView) findViewById(R.id.tv_travel_all);
		allTravelText.setOnClickListener(this);
		safeLayout = (RelativeLayout) findViewById(R.id.relativelayout_show_safe);
		loadProducts();
	}

	/**
	 * 列表项单击事件监听器
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Opens the detail screen for the tapped product, passing its property id; rapid repeat
		// taps are ignored.
		if (!AppUtils.isFastClick()) {
			Bundle bundle = new Bundle();
			bundle.putInt("productPropertyId", products.get(position).getProductPropertyId());
			AppUtils.startActivity(TravelActivity.this, TravelIntroActivity.class, bundle);
		}

	}
}
