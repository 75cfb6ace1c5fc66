/*
 * Searches products by keyword and shows them in a paged list that loads more on pull. objectIndex
 * from the extras sets the mode. Mode 5 sets trace to 1 and opens the trace page on an item tap.
 * Mode 4 sets discountFlag to "1" and hides parentLayout. Any other mode opens the product detail
 * page. onCreate runs a first load straight away. A new search resets the paging fields and clears
 * the list before loading, and onLoadMore compares lastPage, nextPage and reachedEnd to decide
 * whether to fetch again.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.ProductAdapter;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.TitleBarListener;
import com.fenlavio.oep.widget.TitleBarView;
import com.fenlavio.oep.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品页面
 */
public class QueryProductActivity extends FragmentActivity implements
		OnClickListener, OnItemClickListener, TitleBarListener, OnLoadMoreListener {

	private TitleBarView titleBar;

	XListView productList;

	private LinearLayout parentLayout;

	List<Product> products;

	ProductAdapter productAdapter;

	/**
	 * Read from the input only when the search button is tapped, so the first load in onCreate
	 * runs with it empty.
	 */
	String keyword = "";

	String lastKeyword = "";

	int pageSize = 0;

	int order = 1;

	int offset = 0;

	int nextPage = 1;

	int desc = 0;

	/**
	 * -1 means no page has been recorded yet. onLoadMore compares lastPage + 1 with nextPage.
	 */
	int lastPage = -1;

	TextView totalText;

	ImageView emptyImage;

	TextView emptyText;

	/**
	 * Once true, onLoadMore stops fetching and turns off pull-to-load until a new search resets
	 * it.
	 */
	boolean reachedEnd;

	/**
	 * trace 1 limits the search to traceable products, which is set when objectIndex is 5.
	 */
	int trace = 0; // 溯源类型,0:默认，1：商品溯源

	/**
	 * Defaults to 1 when there are no extras. When there are extras but no objectIndex key, getInt
	 * yields 0.
	 */
	int objectIndex = 1;

	LoadingDialog loadingDialog;

	String discountFlag = "";

	private EditText searchInput;

	private TextView searchButton;

	private SearchProductTask loadTask;

	@Override
	public void onClick(View v) {
		if (!AppUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.product_searchBtn:
				keyword = searchInput.getText().toString().trim();

				// An empty keyword leaves the list and paging as they were and only shows a toast.
				if (!TextUtils.isEmpty(keyword)) {
					// The paging is reset before loading. lastPage -1 and nextPage 1 make
					// onLoadMore's check (-1 + 1 == 1) false, so more pages can load again.
					reachedEnd = false;
					lastPage = -1;
					nextPage = 1;
					productList.setPullLoadEnable(true);
					if (products.size() > 0) {
						products.clear();
					}
					loadProducts();
				} else {
					Toast.makeText(this, "亲...请输入商品名称！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}
	}

	/**
	 * 搜索商品
	 */
	private void loadProducts() {
		if (AppUtils.isNetworkAvailable(this)) {
			// When a load is already running this call does nothing, so a search tapped mid-load
			// doesn't start a second task.
			if (loadTask == null
					|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				loadTask = new SearchProductTask(this);
				loadTask.execute();
			}
		} else {
			// Without network the empty view and a zero total are shown, but products keeps any
			// earlier results.
			emptyImage.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			totalText.setText("为你搜索到0个商品");
			Toast.makeText(this, "亲...请连接网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oep_search_product);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		parentLayout = (LinearLayout) findViewById(R.id.parent_layout);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			objectIndex = extras.getInt("objectIndex");
			// Only 5 and 4 change the title. Other values with extras keep the title bar's default
			// text, while the no-extras case sets the search title.
			if (objectIndex == 5) {
				titleBar.setTitle("商品溯源");
				trace = 1;
			} else if (objectIndex == 4) {
				titleBar.setTitle("折扣促销");
				parentLayout.setVisibility(View.GONE);
				discountFlag = "1";
			}
		} else {
			titleBar.setTitle("搜索页");
		}
		titleBar.setTitleBarListener(this);
		totalText = (TextView) this.findViewById(R.id.tv_show_total);
		emptyImage = (ImageView) this.findViewById(R.id.iv_none);
		emptyText = (TextView) this.findViewById(R.id.tv_show_none);

		productList = (XListView) this.findViewById(R.id.list_view_search);
		productList.setPullLoadEnable(true);
		products = new ArrayList<Product>();
		productAdapter = new ProductAdapter(this, products, objectIndex);
		productList.setAdapter(productAdapter);
		productList.setOnItemClickListener(this);
		productList.setPullListener(this);

		searchInput = (EditText) findViewById(R.id.product_editText);
		searchInput.setOnClickListener(this);
		searchButton = (TextView) this.findViewById(R.id.product_searchBtn);
		searchButton.setOnClickListener(this);

		// The first load runs with an empty keyword and the mode chosen above.
		loadProducts();
	}

	/**
	 * 跳转页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// Passes both the product id and objectIndex. Mode 5 goes to the trace page and every
		// other mode to the product detail page.
		bundle.putInt("productPropertyId", products.get(position)
				.getProductPropertyId());
		bundle.putInt("objectIndex", objectIndex);
		if (objectIndex == 5) {
			AppUtils.startActivity(this, ProductTraceBackActity.class, bundle);
		} else {
			AppUtils.startActivity(this, AboutProductActivity.class, bundle);
		}
	}

	/**
	 * 分享
	 */
	@Override
	public void onSearchClick() {

	}

	@Override
	public void onBackClick() {
		// Only modes 1 and 5 jump home. In other modes this title-bar callback does nothing.
		if (objectIndex == 1 || objectIndex == 5) {
			AppUtils.backToHome(this);
		}
	}

	/**
	 * 跳转返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first press (repeat count 0), back goes home in modes 1 and 5. The key is then
		// still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (objectIndex == 1 || objectIndex == 5) {
				AppUtils.backToHome(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onLoadMore() {
		// Example: lastPage 2 and nextPage 3 give 2 + 1 == 3, so nothing is fetched and
		// pull-to-load is turned off. lastPage -1 and nextPage 1 fetch.
		if (lastPage + 1 == nextPage || reachedEnd) {
			productList.setPullLoadEnable(false);
			Toast.makeText(this, "亲.没有商品了!", Toast.LENGTH_SHORT).show();
		} else {
			loadProducts();
		}
		// Called on both branches to end the list's load-more state.
		productList.stopLoadMore();
	}
}
