/*
 * Payment-method screen for one order. onCreate reads orderNo, productName, productTotal and the
 * integer indexClass from the intent, then starts a PayReturnUrlTask if the network is up.
 * onResume attaches separate listener objects for the back text, the payment radio group and the
 * confirm button, each given this activity. Those listener and task classes reach the
 * package-visible fields here, such as payMethod and returnUrl. The back key sends the user to
 * MyOrderActivity instead of simply closing.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;

/***
 * 支付选择界面
 * 
 */
public class PayActivity extends Activity {

	private TextView titleText, backText;
	private RadioGroup payWayGroup;
	private Toast toast;
	RadioButton alipayButton;
	RadioButton bankCardButton;
	private Button confirmButton;
	private PayReturnUrlTask payInfoTask;
	/**
	 * Read with getIntExtra under the key "indexClass", defaulting to 0 when the extra is missing.
	 */
	int sourceIndex;
	String payMethod = "";
	String orderNo = "";
	String productName = "";
	/**
	 * The "0" default is replaced in onCreate by getStringExtra, which yields null if the caller
	 * did not pass productTotal.
	 */
	String productTotal = "0";
	LoadingDialog loadingDialog = null;
	String returnUrl = "";

	final void showToast(final String msg) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, otherwise Android throws once
		// content exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);
		titleText = (TextView) this.findViewById(R.id.tv_title);
		titleText.setText("支付");

		backText = (TextView) this.findViewById(R.id.tv_back);
		payWayGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
		alipayButton = (RadioButton) this.findViewById(R.id.rb_alipay_pay);
		bankCardButton = (RadioButton) this.findViewById(R.id.rb_BankCard_pay);
		confirmButton = (Button) this.findViewById(R.id.btn_confirm);
		Intent intent = getIntent();
		orderNo = intent.getStringExtra("orderNo");
		productName = intent.getStringExtra("productName");
		productTotal = intent.getStringExtra("productTotal");
		sourceIndex = intent.getIntExtra("indexClass", 0);

		if (AppUtils.isNetworkAvailable(this)) {
			// This guard starts at most one task per activity instance, because payInfoTask is
			// null on first create.
			if (payInfoTask == null
					|| payInfoTask.getStatus() == AsyncTask.Status.FINISHED) {
				payInfoTask = new PayReturnUrlTask(this);
				payInfoTask.execute();
			}
		} else {
			showToast("请连接网络!");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back does not just close: after a reminder toast it clears back to MyOrderActivity
			// and finishes this screen.
			showToast("请付款!");
			Intent intent = new Intent(PayActivity.this, MyOrderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are set on every resume, so each resume replaces them with fresh instances
		// bound to this activity.
		backText.setOnClickListener(new PayGoToOrderListener(this));
		payWayGroup.setOnCheckedChangeListener(new PayMethodCheckListener(this));
		confirmButton.setOnClickListener(new PayConfirmClickListener(this));
	}
}
