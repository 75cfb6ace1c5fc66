/*
 * Result screen after checkout. It reads orderNo, productTotal and payWay from the intent and
 * switches the layout between two texts. A payWay of "0" shows an order-created text and hides the
 * amount, while any other value, including null, shows the paid amount and a paid text. The back
 * key returns to MainActivity with CLEAR_TOP, and onResume wires the back, continue-browsing and
 * view-order texts to their listeners.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenlavio.oep.R;

/***
 * 支付成功界面
 * 
 */
public class PaySuccessActivity extends Activity {

	private TextView titleText, backText, continueBrowseText, lookOrderText,
			orderNoView, payMoneyView, payView, hintView;
	private String productTotal = "";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay_success);
		titleText = (TextView) this.findViewById(R.id.tv_title);
		backText = (TextView) this.findViewById(R.id.tv_back);
		continueBrowseText = (TextView) this
				.findViewById(R.id.tv_continue_browse);
		lookOrderText = (TextView) this.findViewById(R.id.tv_look_order);
		orderNoView = (TextView) this.findViewById(R.id.tv_orderNo);
		// Fake bold is applied through the Paint, so the order number appears bold without a bold
		// typeface.
		orderNoView.getPaint().setFakeBoldText(true);
		payMoneyView = (TextView) this.findViewById(R.id.tv_pay_money);
		payView = (TextView) findViewById(R.id.tv_pay);
		hintView = (TextView) findViewById(R.id.tv_hint);
		Intent intent = getIntent();
		orderNoView.setText(intent.getStringExtra("orderNo"));
		productTotal = intent.getStringExtra("productTotal");
		String payWay = intent.getStringExtra("payWay");// 支付方式
		// The literal-first comparison sends a missing payWay to the paid branch rather than
		// throwing.
		if ("0".equals(payWay)) {
			payView.setVisibility(View.GONE);
			payMoneyView.setVisibility(View.GONE);
			titleText.setText("订单");
			hintView.setText("您已成功生成订单，我们将尽快为您发货");
		} else {
			payView.setVisibility(View.VISIBLE);
			payMoneyView.setVisibility(View.VISIBLE);
			payMoneyView.getPaint().setFakeBoldText(true);
			// productTotal is shown exactly as passed, after the currency sign, with no number
			// formatting.
			payMoneyView.setText("￥" + productTotal);
			titleText.setText("支付成功");
			hintView.setText("您已成功支付订单，我们将尽快为您发货");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PaySuccessActivity.this,
					MainActivity.class);
			// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
			// screens above it are removed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back and continue-browsing use different listener classes even though both lead home by
		// name.
		backText.setOnClickListener(new PaySuccessHomeListener(this));
		continueBrowseText
				.setOnClickListener(new PaySuccessHomeButtonListener(this));
		lookOrderText.setOnClickListener(new PaySuccessOrderListener(this));
	}
}
