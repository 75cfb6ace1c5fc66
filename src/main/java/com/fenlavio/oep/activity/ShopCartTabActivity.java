/*
 * Shopping-cart tab as a Fragment: builds one row per cart item inside a container, tracks the
 * checked rows and their total, and lets the user change quantities or delete items. Loading
 * starts ShopCartLoadRunnable on a plain thread, paired with CartLoadHandler. Quantity changes and
 * deletes use CartRefreshRunnable and CartUpdateHandler, while loadCartData and requestCartUpdate
 * build the HTTP requests. The package-visible fields are shared state for these helpers and for
 * the listener classes attached to each row. onResume reloads the cart each time the tab is shown
 * to a logged-in user.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.ListNameValue;
import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车(主界面第二个标签页, Fragment)
 * 每个商品行的控件ID由购物车ID(X)加偏移得到: 勾选X, 行X+1000, 图片X+2000, 单价X+3000(tag=单价),
 * 减X+4000, 数量X+5000(tag=库存), 加X+6000, 删除X+7000
 */
public class ShopCartTabActivity extends Fragment {

	/**
	 * Static: one value shared by all instances of this fragment.
	 */
	static int checkedCount;
	Activity context;
	ViewGroup cartItemContainer;
	View cartListLayout;
	View emptyCartLayout;
	ImageView selectAllCheckbox;
	TextView checkedCountText;
	TextView totalPriceText;
	private TextView checkoutText;
	private TextView goHomeText;
	double totalPrice;
	/**
	 * Cart IDs of the rows added: addCartItem appends each one, and onResume clears the list
	 * before a reload.
	 */
	List<Integer> checkedIdList = new ArrayList<Integer>();
	StringBuilder selectedIdBuilder = new StringBuilder();
	String selectedIds = "";
	LoadingDialog loadingDialog = null;
	Toast toast;
	Integer screenWidth;
	Integer screenHeight;
	/**
	 * Cart ID of the item being edited or deleted: requestCartUpdate sends it as shoppingCartId
	 * and also looks up the row's checkbox by this ID.
	 */
	int selectedViewId;
	/**
	 * Quantity that requestCartUpdate sends with an update.
	 */
	int newQuantity;
	String pendingAction = "";
	int selectedCount;
	View selectedItemView;
	ImageView selectedImage;
	int unitPrice;
	int quantity;
	Dialog quantityDialog;
	EditText quantityEdit;
	TextView selectedQuantityView;

	// 加载购物车的线程和结果处理器
	Runnable loadRunnable = new ShopCartLoadRunnable(this);
	Handler handler = new CartLoadHandler(this);
	// 修改数量或删除商品的线程和结果处理器
	Runnable refreshTask = new CartRefreshRunnable(this);
	Handler updateHandler = new CartUpdateHandler(this);

	// 请求购物车列表
	String loadCartData() {
		// Builds the cart URL by replacing each AppConfig.clientCode placeholder in
		// shoppingCartUrl with the joined customer ID, and returns the response as a string.
		return new HttpHelper(context).request(ApiUrls.shoppingCartUrl
				.replace(AppConfig.clientCode, AppUtils.joinParams(UserPrefs.getCustomerId())));
	}

	// 提交选中商品(selectedViewId)的新数量newQuantity; 商品行已被移除时则删除该商品
	String requestCartUpdate() {
		// The customer ID and cart ID go with both requests; only the update also adds the
		// quantity.
		ArrayList<ListNameValue> params = new ArrayList<ListNameValue>();
		ListNameValue customerId = new ListNameValue();
		customerId.setName("customerId");
		customerId.setValue(UserPrefs.getCustomerId());
		ListNameValue cartId = new ListNameValue();
		cartId.setName("shoppingCartId");
		cartId.setValue(String.valueOf(selectedViewId));
		params.add(customerId);
		params.add(cartId);
		// A row's checkbox uses the cart ID itself as its view ID, so a null lookup means the row
		// was removed and the item is deleted instead of updated. For example, once the row for
		// cart 15 is removed, findViewById(15) is null and the delete URL is used.
		if (context.findViewById(selectedViewId) == null) {
			return new HttpHelper(params, context).request("http://www.shop.example/api/1.0/shoppingCart/delete");
		}
		ListNameValue quantityValue = new ListNameValue();
		quantityValue.setName("quantity");
		quantityValue.setValue(String.valueOf(newQuantity));
		params.add(quantityValue);
		return new HttpHelper(params, context).request("http://www.shop.example/api/1.0/shoppingCart/update");
	}

	// 添加一个商品行
	void addCartItem(Integer id, String path, String name, Integer price, Integer quantity,
			int productPropertyId, Integer productStock) {
		// Each row's view IDs come from the cart ID: for cart 15 the row is 1015, checkbox 15,
		// image 2015, price 3015, minus 4015, quantity 5015, plus 6015 and delete 7015.
		View itemView = LayoutInflater.from(context).inflate(R.layout.shop_cart_item, null);
		itemView.setId(id.intValue() + 1000);
		ImageView checkImage = (ImageView) itemView.findViewById(R.id.iv_cart_check);
		checkImage.setId(id);
		// Each checkbox starts with tag "0", and its ID goes into checkedIdList, so every loaded
		// row starts out listed there.
		checkImage.setTag("0");
		checkImage.setBackgroundResource(R.drawable.icon_shopcart_xz);
		checkImage.setOnClickListener(new ShopCartCheckListener(this));
		checkedIdList.add(id);
		ImageView productImage = (ImageView) itemView.findViewById(R.id.iv_cart_product);
		productImage.setId(id.intValue() + 2000);
		// Tagged with productPropertyId; the price and quantity views carry the unit price and the
		// stock in their tags the same way.
		productImage.setTag(productPropertyId);
		ImageLoader.getInstance().displayImage(path, productImage);
		productImage.setOnClickListener(new ProductDetailClickListener(this));
		((TextView) itemView.findViewById(R.id.tv_cart_name)).setText(name);
		TextView priceText = (TextView) itemView.findViewById(R.id.tv_cart_price);
		priceText.setId(id.intValue() + 3000);
		priceText.setTag(price);
		// The price is in hundredths: 1999 becomes 19.99 before formatPrice formats it.
		priceText.setText("￥" + AppUtils.formatPrice(Double.valueOf(price.intValue() * 0.01)));
		View minusView = itemView.findViewById(R.id.tv_cart_minus);
		minusView.setId(id.intValue() + 4000);
		minusView.setOnClickListener(new ItemDecreaseListener(this));
		TextView quantityText = (TextView) itemView.findViewById(R.id.tv_cart_quantity);
		quantityText.setId(id.intValue() + 5000);
		quantityText.setTag(productStock);
		quantityText.setText(String.valueOf(quantity));
		quantityText.setOnClickListener(new ShopCartItemClickListener(this));
		View plusView = itemView.findViewById(R.id.tv_cart_plus);
		plusView.setId(id.intValue() + 6000);
		plusView.setOnClickListener(new ItemIncreaseListener(this));
		View deleteView = itemView.findViewById(R.id.tv_cart_delete);
		deleteView.setId(id.intValue() + 7000);
		deleteView.setOnClickListener(new DeleteItemClickListener(this));
		// Rows are appended in call order, so the cart shows items in the order they are added.
		cartItemContainer.addView(itemView);
	}

	// 点击商品数量: 弹出修改数量对话框
	void onItemClick(View view) {
		// Remembers the tapped quantity view and fills the dialog with its current text; the
		// dialog's listeners receive this fragment and reach the view and the edit box through
		// these fields.
		selectedQuantityView = (TextView) view;
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cart_quantity, null);
		quantityEdit = (EditText) dialogView.findViewById(R.id.et_cart_quantity);
		quantityEdit.setText(selectedQuantityView.getText());
		quantityEdit.addTextChangedListener(new QuantityTextWatcher(this));
		quantityEdit.setOnFocusChangeListener(new QuantityFocusListener(this));
		dialogView.findViewById(R.id.tv_cart_quantity_minus).setOnClickListener(new QuantityDecreaseListener(this));
		dialogView.findViewById(R.id.tv_cart_quantity_plus).setOnClickListener(new QuantityIncreaseListener(this));
		dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new CartItemEditListener(this));
		// A new Dialog is built on every tap, quantityDialog holds only the latest one, and a
		// touch outside closes it.
		quantityDialog = new Dialog(context, R.style.DialogStyle);
		quantityDialog.setContentView(dialogView);
		quantityDialog.setCanceledOnTouchOutside(true);
		quantityDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shop_cart, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context is first set here, so loadCartData, requestCartUpdate and addCartItem must not
		// run before onActivityCreated.
		context = getActivity();
		View rootView = getView();
		cartItemContainer = (ViewGroup) rootView.findViewById(R.id.lin_cart_container);
		cartListLayout = rootView.findViewById(R.id.lin_cart_list);
		emptyCartLayout = rootView.findViewById(R.id.lin_cart_empty);
		selectAllCheckbox = (ImageView) rootView.findViewById(R.id.iv_cart_select_all);
		// The select-all checkbox starts with tag "0", the same value each row checkbox starts
		// with.
		selectAllCheckbox.setTag("0");
		checkedCountText = (TextView) rootView.findViewById(R.id.tv_cart_checked_count);
		totalPriceText = (TextView) rootView.findViewById(R.id.tv_cart_total_price);
		checkoutText = (TextView) rootView.findViewById(R.id.tv_cart_checkout);
		goHomeText = (TextView) rootView.findViewById(R.id.tv_cart_go_home);
		// The screen size is kept for sizing the loading dialog in onResume.
		screenWidth = ScreenUtils.getScreenWidth(context);
		screenHeight = ScreenUtils.getScreenHeight(context);
		selectAllCheckbox.setOnClickListener(new SelectAllClickListener(this));
		checkoutText.setOnClickListener(new CheckoutClickListener(this));
		goHomeText.setOnClickListener(new HomeClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a login the rows are removed and the empty-cart view replaces the list; nothing
		// is requested.
		if (!UserPrefs.isLoggedIn()) {
			cartItemContainer.removeAllViews();
			emptyCartLayout.setVisibility(View.VISIBLE);
			cartListLayout.setVisibility(View.GONE);
			return;
		}
		// Offline, nothing is reset or loaded, and the previous rows stay on screen.
		if (AppUtils.isNetworkAvailable(context)) {
			// 重新加载时清空上次的商品行、合计与结算ID, 加载后默认全选
			selectAllCheckbox.setTag("0");
			checkedIdList.clear();
			totalPrice = 0;
			selectedIdBuilder = new StringBuilder();
			// The loading dialog is created once and reused on later resumes.
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.createDialog(context, Gravity.CENTER,
						screenWidth, screenHeight, 1);
			}
			loadingDialog.show();
			// Each resume starts a new thread running the same Runnable instance.
			new Thread(loadRunnable).start();
		}
	}
}
