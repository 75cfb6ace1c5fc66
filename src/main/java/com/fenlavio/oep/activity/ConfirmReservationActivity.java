/*
 * Screen that confirms a product reservation. It reads product id, count and unit price in cents
 * from the intent extras, then shows the unit price, count and total in yuan, and wires listeners
 * for the card amount field, the card picker row and the submit button. The chosen shopping card
 * comes back through onActivityResult, which fills the package-visible card number and balance
 * fields. submitReservation lets only one ConfirmReservationTask run at a time.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 确认预约
 */
public class ConfirmReservationActivity extends FragmentActivity {

	private TitleBarView titleBar;
	int propertyId, productNumber, productPrice;// 商品ID、预约份数、预约单价(分)
	String productName;
	int totalPrice;// 预约总额(分)
	String useMoneyValue = "0";// 使用的购物卡金额(元)
	String money = "0";// 购物卡可用金额(元)
	String cardNo = "";// 购物卡号
	String mobilePhone = "";// 手机号
	EditText phoneEdit, useMoneyEdit;
	TextView productTotalView, payMoneyView, cardNoView, cardMoneyView;
	LinearLayout shoppingCardLayout;
	private Toast toast;
	private ConfirmReservationTask submitTask;

	/** 提交预约 */
	final void submitReservation() {
		// A new task starts only when none exists or the previous one has finished, so taps during
		// a submission are ignored.
		if (submitTask == null || submitTask.getStatus() == AsyncTask.Status.FINISHED) {
			submitTask = (ConfirmReservationTask) new ConfirmReservationTask(this).execute();
		}
	}

	/**
	 * The previous toast is cancelled before the new one is shown, so quick messages replace each
	 * other instead of queuing.
	 */
	final void showMessage(String message) {
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择购物卡返回
		if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
			cardNo = data.getStringExtra("cardNo");
			money = data.getStringExtra("money").substring(1);
			shoppingCardLayout.setVisibility(View.VISIBLE);
			cardNoView.setText(AppUtils.formatCardNo(cardNo));
			cardMoneyView.setText(money);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_reservation);
		Bundle bundle = getIntent().getExtras();
		// Without extras, all numeric fields stay 0 and productName stays null, so every shown
		// total is 0.
		if (bundle != null) {
			propertyId = bundle.getInt("productPropertyId");
			productNumber = bundle.getInt("productNumber");
			productPrice = bundle.getInt("productPrice");
			productName = bundle.getString("productName");
		}
		// The total stays in integer cents; for example, 1999 cents times 3 is 5997, which is
		// scaled by 0.01 to 59.97 before formatting.
		totalPrice = productPrice * productNumber;
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("");
		((TextView) findViewById(R.id.item_title)).setText(productName);
		((TextView) findViewById(R.id.tv_product_price)).setText("￥"
				+ AppUtils.formatPrice(Double.valueOf(productPrice * 0.01)));
		((TextView) findViewById(R.id.tv_product_sum)).setText(String.valueOf(productNumber));
		productTotalView = (TextView) findViewById(R.id.tv_product_total);
		productTotalView.setText("￥" + AppUtils.formatPrice(Double.valueOf(totalPrice * 0.01)));
		payMoneyView = (TextView) findViewById(R.id.tv_pay_money);
		// The payable amount starts at the full total, before any card amount is entered.
		payMoneyView.setText("￥" + AppUtils.formatPrice(Double.valueOf(totalPrice * 0.01)));
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		shoppingCardLayout = (LinearLayout) findViewById(R.id.lin_shopping_card);
		cardNoView = (TextView) findViewById(R.id.tv_shopping_card);
		cardMoneyView = (TextView) findViewById(R.id.tv_shopping_money);
		useMoneyEdit = (EditText) findViewById(R.id.et_use_money);
		useMoneyEdit.addTextChangedListener(new ReservationAmountWatcher(this, useMoneyEdit));
		findViewById(R.id.rel_invoice_card).setOnClickListener(new ReservationCartListener(this));
		findViewById(R.id.tv_settlement).setOnClickListener(new ReservationSubmitListener(this));
	}
}
