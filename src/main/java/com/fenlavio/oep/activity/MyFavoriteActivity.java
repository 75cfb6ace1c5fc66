/*
 * Shows the user's favourite products page by page and opens a product's detail screen on tap.
 * loadFavorites starts a LoadFavoritesTask only when there is a network and no unfinished task.
 * onLoadMore stops once lastPage + 1 equals nextPage or noMoreData is set. The id of the last
 * opened product is kept, so a matching detail result with favoriteId 0 resets paging, empties the
 * list and loads again from page one.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.ProductAdapter;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.TitleBarView;
import com.fenlavio.oep.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注(加载关注的商品)
 *
 */
public class MyFavoriteActivity extends FragmentActivity implements OnItemClickListener,OnLoadMoreListener{

	private TitleBarView titleBar;

	XListView listView;
	List<Product> favorites;
	ProductAdapter favoriteAdapter;
	
	private LoadFavoritesTask loadTask;
	boolean noMoreData;
	/**
	 * Set in onItemClick and compared in onActivityResult to the product id the detail screen
	 * returns.
	 */
	private int selectedProductPropertyId;
	TextView emptyView;
	int lastPage = -1, nextPage = 1, pageIndex = 0;
	/**
	 * Passed both to the adapter and to the detail screen as objectIndex.
	 */
	private int objectIndex = 2;
	
	private void loadFavorites() {
		boolean isNetOk = AppUtils.isNetworkAvailable(this);
		if(isNetOk){
			if(loadTask != null && loadTask.getStatus()!=AsyncTask.Status.FINISHED){
				return;
			}
			loadTask = (LoadFavoritesTask) new LoadFavoritesTask(this).execute();
		}else{
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	static void markNoMoreData(MyFavoriteActivity activity) {
		activity.noMoreData = true;
	}
	
	@Override
	public final void onLoadMore() {
		if (lastPage + 1 == nextPage || noMoreData) {
			listView.setPullLoadEnable(false);
			Toast.makeText(this, "亲.没有收藏更多商品了!", Toast.LENGTH_SHORT).show();
		} else {
			loadFavorites();
		}
		listView.stopLoadMore();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200 && resultCode == 201 && data != null) {
			Bundle bundle = data.getExtras();
			int favoriteId = bundle.getInt("favoriteId");
			int productPropertyId = bundle.getInt("productPropertyId");
			// If product 57 was opened, a result with favoriteId 0 and productPropertyId 57
			// reloads the list; the same result for 58 is ignored.
			if (favoriteId == 0 && productPropertyId == selectedProductPropertyId) {
				// Restores the same paging values the fields start with, so the reload begins at
				// the first page.
				nextPage = 1;
				lastPage = -1;
				noMoreData = false;
				if (favorites.size() > 0) {
					favorites.clear();
				}
				loadFavorites();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("");
		listView = (XListView) findViewById(R.id.list_view_myfavorite);
		listView.setPullLoadEnable(true);
		
		emptyView = (TextView) findViewById(R.id.tv_show_none_favorite);
		
		favorites = new ArrayList<Product>();
		favoriteAdapter = new ProductAdapter(this, favorites, objectIndex);
		// favorites has just been created and is empty, so the list starts INVISIBLE.
		if (favorites.size() > 0) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.INVISIBLE);
		}
		listView.setAdapter(favoriteAdapter);
		listView.setPullListener(this);
		listView.setOnItemClickListener(this);
		
		loadFavorites();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// Products whose top category id is 200 open the travel introduction; all others open the
		// product detail.
		if(favorites.get(position).getTopCategoryId() == 200){
			//跳到旅游专栏介绍
			intent = new Intent(this, TravelIntroActivity.class);
		}else{
			//跳到商品介绍，商品详情
			intent = new Intent(this, AboutProductActivity.class);
		}
		Bundle bundle = new Bundle();
		selectedProductPropertyId = favorites.get(position).getProductPropertyId();
		bundle.putInt("productPropertyId", selectedProductPropertyId);
		bundle.putInt("position", position);
		bundle.putInt("objectIndex", objectIndex);
		intent.putExtras(bundle);
		// Request code 200 is what onActivityResult checks for before acting on the result.
		startActivityForResult(intent, 200);
	}
}
