/*
 * Shows one product's detail page: an image pager with bullet indicators, name, price, stock and
 * service text, a quantity picker, a favourite toggle, add-to-cart and buy-now actions, and a
 * paged trade-history list. onActivityCreated looks up views from the host activity, takes
 * productPropertyId from AboutProductActivity, and starts ProductLoadTask to fill the page and
 * PayHistoryLoadTask for the history list. The helper tasks and the add-to-cart runnable and
 * handler read and write this fragment's package-private fields, so those fields are state shared
 * with them. Each background task is restarted only when none exists or the previous one has
 * finished.
 */
package com.fenlavio.oep.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.ConfirmOrderActivity;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.adapter.ImagePagerAdapter;
import com.fenlavio.oep.adapter.PayHistoryAdapter;
import com.fenlavio.oep.bean.Image;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.XPayHistoryListview;

import java.util.ArrayList;
import java.util.List;

/**
 * The product detail page.
 *
 */
public final class ProductDetailFragment extends Fragment implements View.OnClickListener, OnLoadMoreListener {
    /**
     * The activity hosting this page.
     */
    FragmentActivity activity;

    /**
     * The current image index.
     */
    int currentImageIndex = 0;

    /**
     * The next page index.
     */
    int nextPage = 1;

    /**
     * The page size of the trade history; 0 means the default 10.
     */
    int pageSize = 0;

    int totalCount = 0;

    /**
     * Set on each add-to-cart click and passed to LoadingDialog.createDialog when the dialog is
     * first built.
     */
    private Integer screenHeight;
    private Integer screenWidth;

    /**
     * Whether or not there are no more loading.
     */
    boolean hasNoMore;

    /**
     * Static, so these hold the most recently loaded product's values across all instances.
     * ProductLoadTask sets them after a successful load.
     */
    public static String productName = "";
    public static String tmallUrl = "";
    public static String thumbnailPath = "";
    public static String subTitle = "";
    /**
     * Static favourite flag: ProductLoadTask copies it from the server, where 0 means not
     * favourited. FavouriteTask sets it to 1 after adding and to 0 after removing.
     */
    public static int favoriteId = 1;
    /**
     * The button toggles favourite.
     */
    ImageView favouriteIcon;

    /**
     * The subtract button on the panel.
     */
    private ImageView subtractButton;

    /**
     * The quantity text on the panel.
     */
    TextView quantityText;

    /**
     * The add button on the panel.
     */
    private ImageView addButton;

    /**
     * The name of the product.
     */
    TextView nameText;

    /**
     * The sub title of the product.
     */
    TextView subTitleText;

    /**
     * The price of the product.
     */
    TextView priceText;

    /**
     * The sales of the product.
     */
    TextView saleCountText;

    /**
     * The brand of the product.
     */
    TextView brandText;

    /**
     * The add-to-cart button.
     */
    TextView addToCartButton;

    /**
     * The scroll view of the page.
     */
    private ScrollView scrollView;

    /**
     * The trade history list on the bottom page.
     */
    XPayHistoryListview payHistoryListView;
    /**
     * Replaced with a new adapter by ProductLoadTask each time a load returns images.
     */
    ImagePagerAdapter imageAdapter;
    ViewPager imageViewPager;
    /**
     * One bullet per product image, rebuilt by showBullets.
     */
    ImageView[] bulletImages;

    /**
     * The viewGroup contains all bullet images.
     */
    private ViewGroup bulletContainer;

    /**
     * The stock count text.
     */
    TextView storeCountText;

    /**
     * The supply place text.
     */
    TextView sendAddressText;
    /**
     * A value of 0 makes ProductLoadTask show the delisted notice instead of enabling the cart and
     * pay buttons.
     */
    int listState;

    /**
     * The adapter of trade history list.
     */
    PayHistoryAdapter payHistoryAdapter;
    TextView serviceText;

    /**
     * The id of the product property.
     */
    int productPropertyId;

    private TextView favouriteText;
    TextView payButton;
    RelativeLayout payHistoryLayout;

    /**
     * Notice shown in place of the buy buttons when the product is delisted or out of stock.
     */
    TextView showText;

    /**
     * The task to load detail.
     */
    private ProductLoadTask loadTask;

    /**
     * Trade history list.
     */
    List<Product> products;
    /**
     * The last started tasks are kept so a new one starts only when none exists or the previous
     * one has finished.
     */
    private PayHistoryLoadTask payHistoryTask;
    private FavouriteTask favouriteTask;
    /**
     * The image list to show.
     */
    List<Image> productImages;
    /**
     * Kept so a new quantity message can cancel the previous toast.
     */
    private Toast toast;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ProductDetailFragment() {
    }

    /**
     * Show the bullets on the page.
     */
    final void showBullets() {
        // Does nothing while productImages is null. With an empty list it only clears the
        // container.
        if (null != productImages) {
            int imageCount = productImages.size();
            bulletImages = new ImageView[imageCount];
            // Clearing first stops repeated calls from stacking bullets; for example, three images
            // loaded twice still give three bullets.
            bulletContainer.removeAllViews();

            for (int i = 0; i < imageCount; i++) {
                bulletImages[i] = new ImageView(getActivity());
                bulletImages[i].setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Bullet 0 gets a different drawable from the rest. ProductLoadTask calls this
                // right after moving the pager to currentImageIndex.
                if (i == 0) {
                    bulletImages[i].setBackgroundResource(R.drawable.icon_bullet_l);
                } else {
                    bulletImages[i].setBackgroundResource(R.drawable.icon_bullet_r);
                }
                bulletContainer.addView(bulletImages[i]);
            }
        }
    }

    /**
     * The dialog shown while adding into cart.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Load the next page of the trade history.
     */
    private void loadPayHistory() {
        // Only start when no load is running
        boolean shouldLoad = false;
        if (null == payHistoryTask) {
            shouldLoad = true;
        } else if (payHistoryTask.getStatus() == AsyncTask.Status.FINISHED) {
            shouldLoad = true;
        }

        if (shouldLoad) {
            payHistoryTask = (PayHistoryLoadTask) new PayHistoryLoadTask(this).execute();
        }
    }

    /**
     * 1 means the next toggle adds the favourite and 0 means it removes it. ProductLoadTask
     * derives it from favoriteId, FavouriteTask flips it on success, and the API receives it as
     * the requested action.
     */
    int favouriteState;

    /**
     * Uses the same guard as loadPayHistory, so a tap while a toggle is still pending is ignored.
     */
    private void toggleFavourite() {
        boolean shouldLoad = false;
        if (null == favouriteTask) {
            shouldLoad = true;
        } else if (favouriteTask.getStatus() == AsyncTask.Status.FINISHED) {
            shouldLoad = true;
        }

        if (shouldLoad) {
            favouriteTask = (FavouriteTask) new FavouriteTask(this).execute();
        }

    }

    @Override
    public final void onLoadMore() {
        // Stops when nextPage is one past lastPage (for example lastPage 3 and nextPage 4) or when
        // hasNoMore is set. lastPage starts at -1, so with nextPage 1 the first test stays false
        // until these fields are updated.
        if ((lastPage + 1 == nextPage) || hasNoMore) {
            // If there are no more items, stop loading
        	payHistoryListView.footer.hide();
            // If a toast object already exists it is only cancelled and no new message appears.
            // The no-more message shows only while toast is null.
            if (toast != null) {
                toast.cancel();
            } else {
                toast = Toast.makeText(activity, "亲...没有多余的购买记录了！", Toast.LENGTH_SHORT);
                toast.show();
            }
           
            return;
        }

        // loadPayHistory starts a task only if none is running. stopLoadMore then ends the list's
        // loading state at once, without waiting for that task.
        loadPayHistory();
        payHistoryListView.stopLoadMore();
    }

    /**
     * The last page index of trade history.
     */
    int lastPage = -1;

    /**
     * The runnable to add into cart.
     */
    Runnable addToCartRunnable = new AddToCartRunnable(this);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached because the helper classes use fragment.activity for toasts, dialogs and
        // adapters.
        activity = getActivity();
        // Any failure while finding views or starting tasks is only printed, which can leave the
        // page partly set up.
        try {
            scrollView = (ScrollView) activity.findViewById(R.id.scrollView);
            scrollView.smoothScrollTo(0, 0);
            nameText = (TextView) activity.findViewById(R.id.product_detail_name);
            subTitleText = (TextView) activity.findViewById(R.id.product_detail_title);
            favouriteIcon = (ImageView) activity.findViewById(R.id.product_detail_favourite);
            favouriteIcon.setOnClickListener(this);
            priceText = (TextView) activity.findViewById(R.id.product_detail_price);
            saleCountText = (TextView) activity.findViewById(R.id.product_detail_salecount);
            subtractButton = (ImageView) activity.findViewById(R.id.product_detail_number_subtract);
            subtractButton.setOnClickListener(this);
            quantityText = (TextView) activity.findViewById(R.id.product_detail_number);
            // The quantity field initializer has already run, so the panel starts at "1".
            quantityText.setText(quantity + "");
            addButton = (ImageView) activity.findViewById(R.id.product_detail_number_add);
            addButton.setOnClickListener(this);

            brandText = (TextView) activity.findViewById(R.id.product_detail_trademark);
            storeCountText = (TextView) activity.findViewById(R.id.product_detail_Store);
            sendAddressText = (TextView) activity.findViewById(R.id.product_detail_sendaddress);
            serviceText = (TextView) activity.findViewById(R.id.product_detail_server);
            addToCartButton = (TextView) activity.findViewById(R.id.product_detail_add_shoppingcart);
            favouriteText = (TextView) activity.findViewById(R.id.product_detail_favourite_text);
            favouriteText.setOnClickListener(this);

            payButton = (TextView) activity.findViewById(R.id.product_detail_paytext);

            payHistoryLayout = (RelativeLayout) activity.findViewById(R.id.relativelayout_payhistory);

            showText = (TextView) activity.findViewById(R.id.product_detail_showtext);
     
                products = new ArrayList<Product>();
                payHistoryListView = (XPayHistoryListview) activity.findViewById(R.id.list_view_productinfo);
                payHistoryAdapter = new PayHistoryAdapter(activity, products);
                payHistoryListView.setAdapter(payHistoryAdapter);
                payHistoryListView.setPullLoadEnable(true);
                payHistoryListView.setPullListener(this);
                payHistoryListView.setScrollView(scrollView);
                // The list height is fixed at the screen width minus 100 pixels, for example 980
                // on a 1080-pixel-wide screen.
                payHistoryListView.setFixedHeight(ScreenUtils.getScreenWidth(activity) - 100);
                AboutProductActivity.viewPager.requestDisallowInterceptTouchEvent(true);
                // Starts as an empty list so showBullets has something to read before images
                // arrive.
                productImages = new ArrayList<Image>();
                imageViewPager = (ViewPager) getView().findViewById(R.id.ViewPager);
                bulletContainer = (ViewGroup) this.getView().findViewById(R.id.viewGroup);
                // Must be set before the loads start, because the product load, the favourite
                // toggle, add-to-cart and buy-now all send this id.
                productPropertyId = AboutProductActivity.productPropertyId;
                boolean shouldLoad = false;
                // Without a network the product load is skipped and a toast is shown, but the
                // history load below is still attempted.
                if (AppUtils.isNetworkAvailable(activity)) {
                    if (null == loadTask) {
                        shouldLoad = true;
                    } else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        shouldLoad = true;
                    }
                    if (shouldLoad) {
                        loadTask = (ProductLoadTask) new ProductLoadTask(this).execute();
                    }
                } else {
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                }
                loadPayHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The quantity to add.
     */
    int quantity = 1;

    /**
     * The handler to add into cart.
     */
    Handler addToCartHandler = new AddToCartHandler(this);

    @Override
    public final void onClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // The icon and its label act the same way. Logged-out users get a toast and are sent
            // to LoginActivity instead.
            case R.id.product_detail_favourite:
                if (UserPrefs.isLoggedIn()) {
                    toggleFavourite();
                } else {
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    AppUtils.startActivity(activity, LoginActivity.class);
                }
                break;

            case R.id.product_detail_favourite_text:
                if (UserPrefs.isLoggedIn()) {
                    toggleFavourite();
                } else {
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    AppUtils.startActivity(activity, LoginActivity.class);
                }
                break;

            case R.id.product_detail_number_subtract:
                // The count never goes below 1: going from 1 to 0 shows the toast and puts it back
                // to 1.
                quantity--;
                if (quantity <= 0) {
                    // Show a toast message
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(activity, "亲.不能再减了！", Toast.LENGTH_SHORT);
                    toast.show();
                    quantity = 1;
                }
                quantityText.setText(quantity + "");
                break;

            case R.id.product_detail_number_add:
                // The count is capped at stockCount. With stockCount 5, a tap at 5 gives 6, shows
                // the toast and clamps back to 5. With stockCount 0 the clamp gives 0, and the
                // check below turns it into 1.
                quantity++;
                if (quantity > stockCount) {
                    // Show a toast message
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(activity, "亲.不能再加了.库存不足！", Toast.LENGTH_SHORT);
                    toast.show();
                    quantity = stockCount;

                }
                if (quantity == 0) {
                    quantity = 1;
                }
                quantityText.setText(quantity + "");
                break;

            case R.id.product_detail_add_shoppingcart:
                // Reached only after ProductLoadTask has attached this listener, which it does
                // only for a listed product with stock.
                if (UserPrefs.isLoggedIn()) {
                    boolean isNetworkOK = AppUtils.isNetworkAvailable(activity);
                    if (isNetworkOK) {
                        /** 获取屏幕的宽和高 */
                        screenWidth = ScreenUtils.getScreenWidth(activity);
                        screenHeight = ScreenUtils.getScreenHeight(activity);
                        // The dialog is built once and reused. AddToCartHandler nulls it after
                        // each reply, so the next click builds a new one.
                        if (null == loadingDialog) {
                            loadingDialog = LoadingDialog.createDialog(activity, Gravity.BOTTOM, screenHeight, screenWidth, 1);
                            LoadingDialog.setMessage("");
                        }
                        loadingDialog.show();
                        // Add the product into cart
                        addToCartButton.setEnabled(false);
                        // The disabled button blocks a second request until AddToCartHandler
                        // enables it again. Each accepted click runs the same runnable on a fresh
                        // thread.
                        new Thread(addToCartRunnable).start();
                    } else {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    AppUtils.startActivity(activity, LoginActivity.class);
                }
                break;

            case R.id.product_detail_paytext:
                if (UserPrefs.isLoggedIn()) {
                    Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                    intent.putExtra("buyway", "2");
                    intent.putExtra("productPropertyId", String.valueOf(productPropertyId));
                    // Passes the quantity as the panel text shows it, the same source
                    // AddToCartRunnable uses.
                    intent.putExtra("quantity", quantityText.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    AppUtils.startActivity(activity, LoginActivity.class);
                }
                break;
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oep_product_detail, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the shared loading dialog so one that FavouriteTask showed is not left open after
        // the fragment is destroyed.
        LoadingDialog.dismissLoading();
    }

    /**
     * The stock count of the product.
     */
    int stockCount = 0;

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    
}
