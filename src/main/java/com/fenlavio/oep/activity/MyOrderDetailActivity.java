/*
 * Shows one order's details, loaded by an OrderDetailTask that onCreate starts for the orderNo
 * extra. showOrderDetail fills the header, address, price and product views from a ProductResult,
 * and the order's numeric status decides which action buttons appear and which click listeners
 * they get. showConfirmDialog opens a ConfirmDialog whose OrderConfirmListener carries an action
 * type. Both static methods take the activity and write its package-visible view fields directly,
 * so onCreate must bind those views before either runs.
 */
package com.fenlavio.oep.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.ConfirmDialog;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.TitleBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 订单详情
 * 
 */
public class MyOrderDetailActivity extends FragmentActivity {

	/**
	 * Kept so that onCreate starts a new task only when none exists or the last one has finished.
	 */
	private OrderDetailTask detailTask;// 订单详情加载任务
	LoadingDialog loadingDialog;
	Integer screenWidth, screenHeight;
	private TitleBarView titleBar;
	TextView orderNoView, statusView, expressLabel, expressCompanyView,
			expressNoView, receiverView, phoneView, addressView, payWayView,
			invoiceView, productTotalView, factPriceView, cancelButton,
			settlementButton, freightView, usedMoneyView,
			usedScoreView, productTotalHint, remarkView, scoreHint;
	RelativeLayout orderButtonLayout;
	LinearLayout contentContainer, expressLayout;
	// 页面网络图片配置
	DisplayImageOptions imageOptions = null;
	String orderStatus, orderNo = "", emptyText = "", expressText, productName;
	int count = 0;

	/** 显示订单详情 */
	static void showOrderDetail(MyOrderDetailActivity activity,
			ProductResult result) {
		// Product rows are cleared first so that repeated calls do not add duplicate rows.
		activity.contentContainer.removeAllViews();
		activity.orderNoView.setText("" + result.getResult().getOrderNo());
		// The pay-way text is set only when the result carries a non-empty value; otherwise the
		// view keeps its current text.
		if (!TextUtils.isEmpty(result.getResult().getPayWay())) {
			if (result.getResult().getPayWay().equals("0")) {
				activity.payWayView.setText("");
			} else {
				activity.payWayView.setText("");
			}
		}
		// Status drives three separate decisions: the express block and shipped settlement button
		// (7 to 10 and 12 to 14), the general cancel button (2, 4, 6, 8 to 10 and 12 to 14), and
		// the chain below. That chain may replace listeners set here, since a view keeps only its
		// last click listener.
		int status = result.getResult().getStatus();
		if (status == 7 || status == 8 || status == 9 || status == 10
				|| status == 12 || status == 13 || status == 14) {
			activity.expressLabel.setVisibility(View.VISIBLE);
			activity.expressLayout.setVisibility(View.VISIBLE);
			activity.expressCompanyView.setText(""
					+ result.getResult().getExpressCompany());
			activity.expressNoView.setText("" + result.getResult().getExpressNo());
			activity.settlementButton.setVisibility(View.VISIBLE);
			activity.settlementButton.setText("");
			activity.settlementButton
					.setOnClickListener(new ShippedSettlementClickListener(activity));
		}
		if (status == 2 || status == 4 || status == 6 || status == 8
				|| status == 9 || status == 10 || status == 12
				|| status == 13 || status == 14) {
			activity.cancelButton.setVisibility(View.VISIBLE);
			activity.cancelButton.setText("");
			activity.cancelButton
					.setOnClickListener(new CancelButtonClickListener(activity));
		}
		// For status 1, cancel is shown with the unpaid listener. Settlement is shown with the
		// unpaid listener only when the pay-way view holds no text after trimming, so the result
		// depends on what the pay-way step above left there.
		if (status == 1) {
			activity.statusView.setText("");
			if (activity.payWayView.getText().toString().trim().equals("")) {
				activity.settlementButton.setVisibility(View.VISIBLE);
				activity.settlementButton
						.setOnClickListener(new UnpaidSettlementClickListener(activity));
			}
			activity.cancelButton
					.setOnClickListener(new UnpaidCancelClickListener(activity));
			activity.cancelButton.setVisibility(View.VISIBLE);
		} else if (status != 2 && status != 4 && status != 6) {
			if (status != 3 && status != 5) {
				if (status == 7) {
					activity.statusView.setText("");
					activity.cancelButton.setText("");
					activity.cancelButton.setVisibility(View.VISIBLE);
					activity.cancelButton
							.setOnClickListener(new ShippedCancelClickListener(activity));
				} else if (status == 8) {
					activity.statusView.setText("");
				} else if (status != 9 && status != 10) {
					if (status == 11) {
						activity.statusView.setText("");
					} else if (status == 12) {
						activity.statusView.setText("");
					} else if (status == 13) {
						activity.statusView.setText("");
					} else if (status == 14) {
						activity.statusView.setText("");
					}
				} else {
					activity.statusView.setText("");
				}
			} else {
				activity.statusView.setText("");
				activity.orderButtonLayout.setVisibility(View.GONE);
			}
		} else {
			activity.settlementButton.setVisibility(View.VISIBLE);
			activity.statusView.setText("");
			activity.settlementButton.setText("");
			activity.settlementButton
					.setOnClickListener(new PaidSettlementClickListener(activity));
		}
		activity.receiverView.setText(result.getResult().getReceivePerson());
		activity.phoneView.setText(result.getResult().getPhoneNo());
		// 拼接地区名称与详细地址
		String[] regionNames = result.getResult().getRegionNames().split(",");
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < regionNames.length; i++) {
			buffer.append(regionNames[i]);
		}
		String address = buffer + result.getResult().getAddress();
		activity.addressView.setText(address);
		if (result.getResult().getInvoice() == null) {
			activity.invoiceView.setText("");
		} else {
			activity.invoiceView.setText("");
		}
		activity.productTotalHint.setText("");
		// Amounts arrive as integers in hundredths and are scaled by 0.01 before formatting; a
		// total of 12345 becomes 123.45.
		activity.productTotalView.setText(""
				+ AppUtils.formatPrice(Double.valueOf(result.getResult()
						.getTotalPrice() * 0.01)));
		activity.factPriceView.setText(""
				+ AppUtils.formatPrice(Double.valueOf(result.getResult()
						.getFactPrice() * 0.01)));
		activity.scoreHint.setText("订单成功后，你将收到"
				+ result.getResult().getObtainScore() + "");
		activity.freightView.setText(""
				+ AppUtils.formatPrice(Double.valueOf(result.getResult()
						.getFee() * 0.01)));
		// The used-money and used-score rows are made visible only when their values are non-zero;
		// otherwise they keep their layout visibility.
		if (result.getResult().getUsedMoney().intValue() != 0) {
			activity.usedMoneyView.setVisibility(View.VISIBLE);
			activity.usedMoneyView.setText(""
					+ AppUtils.formatPrice(Double.valueOf(result.getResult()
							.getUsedMoney().intValue() * 0.01)));
		}
		if (result.getResult().getUsedScore().intValue() != 0) {
			activity.usedScoreView.setVisibility(View.VISIBLE);
			activity.usedScoreView.setText("" + result.getResult().getUsedScore());
		}
		if (result.getResult().getProducts().size() > 0) {
			for (int i = 0; i < result.getResult().getProducts().size(); i++) {
				Product product = result.getResult().getProducts()
						.get(i);
				Integer productPropertyId = product.getProductPropertyId();
				String path = product.getPath();
				String name = product.getName();
				Integer price = product.getPrice();
				Integer quantity = product.getQuantity();
				if (i == 0)
					activity.productName = name;
				// Each product gets a row inflated from oep_order_product_item, added in result
				// order. The row total is quantity × price × 0.01, so 3 × 1999 gives 59.97.
				View itemView = ((LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.oep_order_product_item, null);
				ImageView imageView = (ImageView) itemView
						.findViewById(R.id.item_img);
				ImageLoader.getInstance().displayImage(path, imageView,
						activity.imageOptions);
				// The image view's id is replaced by the product property id, so looking the view
				// up later by item_img no longer finds it.
				imageView.setId(productPropertyId);
				((TextView) itemView.findViewById(R.id.item_title))
						.setText(name);
				((TextView) itemView.findViewById(R.id.tv_product_price))
						.setText(""
								+ AppUtils.formatPrice(Double.valueOf(price
										.intValue() * 0.01)));
				((TextView) itemView.findViewById(R.id.tv_product_sum))
						.setText(quantity + "");
				((TextView) itemView.findViewById(R.id.tv_product_total))
						.setText(""
								+ AppUtils.formatPrice(Double.valueOf(quantity
										.intValue() * price.intValue() * 0.01)));
				activity.contentContainer.addView(itemView);
			}
		}
		activity.remarkView.setText(result.getResult().getCustomerRemark());
	}

	/** 弹出确认对话框 */
	static void showConfirmDialog(MyOrderDetailActivity activity,
			String title, String content, int type) {
		// The type travels with the activity into OrderConfirmListener, which ConfirmDialog
		// receives as its callback.
		ConfirmDialog.showConfirmDialog(activity, title, content,
				new OrderConfirmListener(activity, type));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oep_myorder_detail);
		// 网络图片加载配置
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc()
				.showStubImage(R.drawable.icon_default01).resetViewBeforeLoading().bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("");
		orderNoView = (TextView) findViewById(R.id.myorder_orderNo);
		statusView = (TextView) findViewById(R.id.myorder_status);
		expressLabel = (TextView) findViewById(R.id.express_textview);
		expressLayout = (LinearLayout) findViewById(R.id.express_layout);
		expressCompanyView = (TextView) findViewById(R.id.myorder_express_company);
		expressNoView = (TextView) findViewById(R.id.myorder_expressNo);
		receiverView = (TextView) findViewById(R.id.tv_receivePerson);
		phoneView = (TextView) findViewById(R.id.tv_address_phone);
		addressView = (TextView) findViewById(R.id.tv_address);
		payWayView = (TextView) findViewById(R.id.order_pay_way);
		invoiceView = (TextView) findViewById(R.id.order_invoice_info);
		productTotalView = (TextView) findViewById(R.id.tv_product_total);
		factPriceView = (TextView) findViewById(R.id.text_product_total);
		cancelButton = (TextView) findViewById(R.id.myorder_cancle_btn);
		settlementButton = (TextView) findViewById(R.id.tv_settlement);
		contentContainer = (LinearLayout) findViewById(R.id.lin_content_container);
		orderButtonLayout = (RelativeLayout) findViewById(R.id.order_btn);
		remarkView = (TextView) findViewById(R.id.tv_order_comment);
		freightView = (TextView) findViewById(R.id.tv_freight);
		scoreHint = (TextView) findViewById(R.id.tv_score);
		usedMoneyView = (TextView) findViewById(R.id.use_shopping_money);
		usedScoreView = (TextView) findViewById(R.id.use_score);
		productTotalHint = (TextView) findViewById(R.id.tv_product_total_hint);
		Intent intent = getIntent();
		if (intent != null) {
			// The task is executed with an empty argument array, so orderNo is read into the
			// activity before it starts.
			orderNo = intent.getStringExtra("orderNo");
			if (AppUtils.isNetworkAvailable(MyOrderDetailActivity.this)) {
				// A load already in progress is left alone rather than doubled.
				if ((this.detailTask == null)
						|| (this.detailTask.getStatus() == AsyncTask.Status.FINISHED))
					this.detailTask = (OrderDetailTask) new OrderDetailTask(MyOrderDetailActivity.this)
							.execute(new String[0]);
			} else {
				// Without a network only a toast is shown and no details load.
				Toast.makeText(MyOrderDetailActivity.this, "",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Without an intent no load starts, and the button row is hidden.
			orderButtonLayout.setVisibility(View.GONE);
		}
	}
}
