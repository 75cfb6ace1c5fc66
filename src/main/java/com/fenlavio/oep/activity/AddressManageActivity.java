/*
 * Shows the signed-in customer's delivery addresses and lets the user add one, up to four in
 * total. loadRunnable runs on a new thread behind a loading dialog, and loadHandler is built on
 * this activity to handle the results. deleteRunnable and deleteHandler are set up the same way
 * for removing the address whose id is held in deliveryId. The add-address screen is started with
 * request code 1, and an OK result from it triggers a fresh load. The back key always finishes
 * with RESULT_OK.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Address;
import com.fenlavio.oep.bean.ListNameValue;
import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private TextView backView;
	private  ListView listView;
	private Button addAddressButton;
	
	
	LoadingDialog loadingDialog = null;
	ListView addressListView;
	Integer screenWidth;
	Integer screenHeight;
	List<Address> addresses;//存放所有收货地址信息
	AddressAdapter addressAdapter;
	Integer deliveryId;//收货地址ＩＤ
	/**
	 * Set to true whenever a screen started from here returns RESULT_OK.
	 */
	Boolean dataChanged = false;
	
	
	// 加载线程
	Runnable loadRunnable = new AddressManageLoadRunnable(this);

	// 加载结果处理器
	Handler loadHandler = new AddressManageResultHandler(this);

	/***
	 * 删除送货地址的线程
	 */
	Runnable deleteRunnable = new AddressManageDeleteRunnable(this);

	/**
	 * 删除地址返回的数据处理器
	 */
	Handler deleteHandler = new AddressManageDeleteHandler(this);

	// 请求收货地址列表
	String requestAddressList() {
		// The sign is the MD5 hex of the timestamp alone. Customer id, token, timestamp and sign
		// are joined by AppUtils.joinParams and put into the query URL in place of
		// AppConfig.clientCode. The method returns whatever string HttpHelper.request gives back.
		String token = UserPrefs.getToken();
		String timestamp = String.valueOf(System.currentTimeMillis());
		String sign = Md5Util.md5Hex(timestamp + "");
		String[] params = {UserPrefs.getCustomerId(), token, timestamp, sign};
		return new HttpHelper(this).request(ApiUrls.customerDeliveryQueryUrl
				.replace(AppConfig.clientCode, AppUtils.joinParams(params)));
	}

	// 请求删除当前选中的收货地址
	String requestDeleteAddress() {
		// Sends customerId and customerDeliveryId as name-value pairs. deliveryId must be set
		// before this runs, and string concatenation turns a null id into the text null.
		ArrayList<ListNameValue> params = new ArrayList<ListNameValue>();
		ListNameValue customerIdValue = new ListNameValue();
		customerIdValue.setName("customerId");
		customerIdValue.setValue(UserPrefs.getCustomerId());
		ListNameValue deliveryIdValue = new ListNameValue();
		deliveryIdValue.setName("customerDeliveryId");
		deliveryIdValue.setValue("" + deliveryId);
		params.add(customerIdValue);
		params.add(deliveryIdValue);
		return new HttpHelper(params, this).request("https://www.mall.example/api/1.0/customerDelivery/delete");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result marks the data as changed, but only request code 1, the add-address screen
		// started in onClick, reloads the list.
		if (resultCode == Activity.RESULT_OK) {
			dataChanged = true;
			if (requestCode == 1) {
				// The existing dialog is reused when there is one; a centred, full-screen dialog
				// is built only when the field is null.
				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.createDialog(this,
							Gravity.CENTER, screenWidth, screenHeight, 1);
					loadingDialog.setMessage("");
				}
				loadingDialog.show();
				new Thread(loadRunnable).start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_add_address:
			// With 3 loaded addresses the add screen opens; with 4 or more a toast refuses. The
			// list exists only if onCreate found a network.
			if(addresses.size()<4){//判断地址个数
				Intent intent = new Intent(this, AddAddressActivity.class);
				intent.putExtra("mark", "1");
				startActivityForResult(intent, 1);
			}else{
			Toast.makeText(this, "亲，最多只能添加4个地址！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_address_manage);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("");
		backView = (TextView) findViewById(R.id.tv_back);
		listView = (ListView) findViewById(R.id.list_view);
		addAddressButton = (Button) findViewById(R.id.btn_add_address);
		addAddressButton.setOnClickListener(this);
		// addressListView and listView both refer to the same list_view widget.
		addressListView = (ListView) findViewById(R.id.list_view);

		// Without a network the screen shows a toast and closes, so addresses and the screen size
		// stay null.
		if (AppUtils.isNetworkAvailable(getApplicationContext())) {
			addresses = new ArrayList<Address>();
			screenHeight = ScreenUtils.getScreenHeight(this);
			screenWidth = ScreenUtils.getScreenWidth(this);
			if (loadingDialog == null) {
				// The dialog sits at the bottom, with its height set to the screen height minus
				// 65dp as converted by AppUtils.dip2px.
				loadingDialog = LoadingDialog.createDialog(this,
						Gravity.BOTTOM, screenWidth, screenHeight
								- AppUtils.dip2px(getApplicationContext(), 65.0F),
								0);
				loadingDialog.setMessage("");
			}
			loadingDialog.show();
			new Thread(loadRunnable).start();
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any posts of the two runnables still queued on their handlers before the
		// activity goes away.
		deleteHandler.removeCallbacks(deleteRunnable);
		loadHandler.removeCallbacks(loadRunnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 按下返回键
			// The caller gets RESULT_OK whether or not dataChanged was set, and the exit uses a
			// custom slide-out animation.
			setResult(Activity.RESULT_OK);
			finish();
			overridePendingTransition(0, R.anim.new_dync_out_to_left);
			return true;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		deleteHandler.removeCallbacks(deleteRunnable);
		loadHandler.removeCallbacks(loadRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are attached here rather than in onCreate, so each resume installs fresh
		// instances bound to this activity.
		backView.setOnClickListener(new ConfirmClickListener(this));
		addressListView
				.setOnItemClickListener(new AddressItemClickListener(this));
		addressListView
				.setOnItemLongClickListener(new AddressItemLongClickListener(
						this));
	}
}
