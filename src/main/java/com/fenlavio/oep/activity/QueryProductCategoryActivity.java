/*
 * Lists the products of one category, taken from the categoryId and name extras, in a paged list
 * that loads more on pull, and lets the user sort by price, sales or comment count. Tapping one of
 * the three sort tabs builds a popup from a string array and shows it below the tab row. Choosing
 * an entry sets sortField and sortMode, relabels the tab, resets paging, clears the list and
 * reloads. Loads run as one background task at a time, and item taps open the product detail page.
 */
package com.fenlavio.oep.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.ProductAdapter;
import com.fenlavio.oep.adapter.StringListAdapter;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.TitleBarView;
import com.fenlavio.oep.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询商品分类页面
 */
public class QueryProductCategoryActivity extends FragmentActivity implements OnClickListener, OnItemClickListener, OnLoadMoreListener {

    private CategoryProductTask loadTask;

    /**
     * The column to sort on. The popup sets it to "a.price", "orders" or "commentcount", and it
     * stays empty until a sort is picked.
     */
    String sortField = "";

    /**
     * 0 for the first popup entry, 1 for any other.
     */
    int sortMode = 0;

    private TitleBarView titleBar;

    XListView productList;

    List<Product> products;

    ProductAdapter productAdapter;

    LoadingDialog loadingDialog;

    int offset = 0;

    int pageIndex = 1;

    int loadedCount = 0;

    int nextPage = 1;

    int pageSize = 0;

    /**
     * -1 until a page is recorded. onLoadMore stops when lastPage + 1 equals nextPage.
     */
    int lastPage = -1;

    boolean reachedEnd;

    String categoryId = "";

    private String categoryName;

    String sortParam = "";

    private PopupWindow sortPopup;

    private ListView popupList;

    private RelativeLayout priceLayout;

    private RelativeLayout salesLayout;

    private RelativeLayout commentLayout;

    private TextView priceText;

    private TextView salesText;

    private TextView commentText;

    private DisplayMetrics metrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_category_list);

        // Screen metrics are read once here, and showSortPopup sizes the popup from their width.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            categoryId = extras.getString("categoryId");
            categoryName = extras.getString("name");
            // The title and categoryId are set only when extras exist. Otherwise categoryId stays
            // empty.
            titleBar.setTitle(categoryName);
        }

        productList = (XListView) findViewById(R.id.list_view_productcategory);
        productList.setPullLoadEnable(true);
        products = new ArrayList<Product>();
        productAdapter = new ProductAdapter(this, products, 1);
        productList.setAdapter(productAdapter);
        productList.setOnItemClickListener(this);
        productList.setPullListener(this);

        priceLayout = (RelativeLayout) findViewById(R.id.spinner_price_relative);
        priceLayout.setOnClickListener(this);
        salesLayout = (RelativeLayout) findViewById(R.id.spinner_salecount_relative);
        salesLayout.setOnClickListener(this);
        commentLayout = (RelativeLayout) findViewById(R.id.spinner_comment_relative);
        commentLayout.setOnClickListener(this);

        priceText = (TextView) findViewById(R.id.spinner_price);
        priceText.setText("价格");
        salesText = (TextView) findViewById(R.id.spinner_salecount);
        salesText.setText("销量");
        commentText = (TextView) findViewById(R.id.spinner_comment);
        commentText.setText("评价");

        // The first load runs with no sort field set.
        loadProducts();
    }

    private void showSortPopup(int resourceId) {
        // A new popup and list are built on every tap, and they replace the previous sortPopup
        // reference.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuwindow_list, null);
        popupList = (ListView) contentView.findViewById(R.id.popuwindow_list);
        String[] items = getResources().getStringArray(resourceId);
        StringListAdapter adapter = new StringListAdapter(this, items);
        popupList.setAdapter(adapter);
        // The width is a third of the screen, for example 360 px on a 1080 px display. The last
        // argument makes the popup focusable.
        sortPopup = new PopupWindow(contentView, metrics.widthPixels / 3, LayoutParams.WRAP_CONTENT, true);
        sortPopup.setOutsideTouchable(true);
        // An empty BitmapDrawable background together with setOutsideTouchable lets a touch
        // outside the popup close it.
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        popupList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // resourceId picks which tab label and field change. Position 0 sets the
                // low-to-high or few-to-many label and sortMode 0, and any other position sets the
                // reverse label and sortMode 1. For example, price entry 1 gives sortField
                // "a.price" and sortMode 1.
                switch (resourceId) {
                    case R.array.spinner_price_string:
                        priceText.setText(position == 0 ? "由低到高" : "由高到低");
                        sortField = "a.price";
                        sortMode = position == 0 ? 0 : 1;
                        break;
                    case R.array.spinner_salecount_string:
                        salesText.setText(position == 0 ? "由少到多" : "由多到少");
                        sortField = "orders";
                        sortMode = position == 0 ? 0 : 1;
                        break;
                    case R.array.spinner_comment_string:
                        commentText.setText(position == 0 ? "由少到多" : "由多到少");
                        sortField = "commentcount";
                        sortMode = position == 0 ? 0 : 1;
                        break;
                }
                // After a choice the paging state returns to its starting values, so the reload
                // starts from the same state as the first load in onCreate, apart from the sort.
                dismissPopup();
                pageIndex = 1;// 重置pageIndex
                lastPage = -1;
                nextPage = 1;
                reachedEnd = false;
                productList.setPullLoadEnable(true);
                if (products.size() > 0) {
                    products.clear();
                }
                loadProducts();
            }
        });
    }

    private void showPopupAt(View relativeLayout, int offset) {
        // Shows the popup below the anchor, shifted right by offset pixels.
        sortPopup.showAsDropDown(relativeLayout, offset, 0);
    }

    final void loadProducts() {
        if (AppUtils.isNetworkAvailable(this)) {
            // When a task is still running this call does nothing, including when it comes from a
            // sort change.
            if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask = new CategoryProductTask(this);
                loadTask.execute();
            }
        } else {
            Toast.makeText(this, "亲...请连接网络！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Only productPropertyId is passed, without objectIndex.
        bundle.putInt("productPropertyId", products.get(position).getProductPropertyId());
        AppUtils.startActivity(this, AboutProductActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            switch (v.getId()) {
                // All three popups anchor to priceLayout. The sales and comment popups are shifted
                // right by one and two of its widths, which lines them up with their own tabs when
                // the tabs are equally wide.
                case R.id.spinner_price_relative:
                    showSortPopup(R.array.spinner_price_string);
                    showPopupAt(priceLayout, 0);
                    break;

                case R.id.spinner_salecount_relative:
                    showSortPopup(R.array.spinner_salecount_string);
                    showPopupAt(priceLayout, priceLayout.getWidth());
                    break;

                case R.id.spinner_comment_relative:
                    showSortPopup(R.array.spinner_comment_string);
                    showPopupAt(priceLayout, priceLayout.getWidth() * 2);
                    break;
            }
        }
    }

    @Override
    public final void onLoadMore() {
        // reachedEnd stops loading on its own. Otherwise, for example, lastPage 0 and nextPage 1
        // also stop loading and turn off pull.
        if (lastPage + 1 == nextPage || reachedEnd) {
            productList.setPullLoadEnable(false);
            Toast.makeText(this, "亲.没有商品了!", Toast.LENGTH_SHORT).show();
        } else {
            loadProducts();
        }
        productList.stopLoadMore();
    }

    /**
     * Called only from the popup's item listener, after showSortPopup has set sortPopup.
     */
    public void dismissPopup() {
        sortPopup.dismiss();
    }
}
