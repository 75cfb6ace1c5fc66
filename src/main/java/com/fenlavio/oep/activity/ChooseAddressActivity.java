/*
 * Lets the user pick a delivery address and returns it to the caller. loadRunnable runs on a new
 * thread behind a loading dialog, and loadHandler is built on this activity. addAddressView turns
 * each address into a row inside a RadioGroup and gives it a click listener bound to this
 * activity. The manage button gets its listener in onResume. An OK result for request code 1
 * clears addressId and reloads the list. Back finishes with RESULT_OK and carries addressId,
 * reginId, name, phone and address as extras.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.LoadingDialog;

import java.util.ArrayList;

public class ChooseAddressActivity extends Activity {//个人中心默认地址

	private TextView titleView;
	private TextView backView;
	private Integer screenWidth;
	private Integer screenHeight;
	RadioGroup addressContainer;
	private Button manageButton;//地址管理按钮
	LoadingDialog loadingDialog = null;
	/**
	 * These fields are returned on back. They start as empty strings, which is what back returns
	 * if nothing has set them.
	 */
	String addressId = "";
	String reginId = "";
	String receiverName = "";
	String receiverPhone = "";
	String receiverAddress = "";
	/**
	 * View ids of the address rows, in the order the rows were added.
	 */
	ArrayList<Integer> addressIds = null;

	Runnable loadRunnable = new AddressLoadRunnable(this);// 加载地址信息的线程
	Handler loadHandler = new AddressHandler(this);

	// 请求收货地址列表
	String requestAddressList() {
		// The request is signed the same way as in address management: the sign is the MD5 hex of
		// the timestamp, and customer id, token, timestamp and sign replace AppConfig.clientCode
		// in the query URL.
		String token = UserPrefs.getToken();
		String timestamp = String.valueOf(System.currentTimeMillis());
		String sign = Md5Util.md5Hex(timestamp + "");
		String[] params = {UserPrefs.getCustomerId(), token, timestamp, sign};
		return new HttpHelper(this).request(ApiUrls.customerDeliveryQueryUrl
				.replace(AppConfig.clientCode, AppUtils.joinParams(params)));
	}

	// 添加一条地址视图，各子视图的ID由viewId加上固定偏移得到
	void addAddressView(Integer viewId, String tag, String receiver, String phone,
			String address, String defaultFlag) {
		// Inflating with no parent discards the row root's layout params, so the RadioGroup
		// applies its own defaults.
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.oep_address_choose_item, null);
		LinearLayout addressLayout = (LinearLayout) view.findViewById(R.id.lin_address);
		// Each row takes viewId, and its children take viewId plus 1000, 2000, 3000 and 4000. For
		// example, viewId 7 gives 7, 1007, 2007, 3007 and 4007. Ids stay distinct across rows only
		// while every viewId is unique and between 0 and 999.
		addressLayout.setId(viewId);
		addressLayout.setTag(tag);
		addressIds.add(viewId);
		((ImageView) view.findViewById(R.id.iv_address_shent)).setId(viewId.intValue() + 1000);
		TextView receiverView = (TextView) view.findViewById(R.id.tv_receivePerson);
		receiverView.setText(receiver);
		receiverView.setId(viewId.intValue() + 2000);
		TextView phoneView = (TextView) view.findViewById(R.id.tv_address_phone);
		phoneView.setText(phone);
		phoneView.setId(viewId.intValue() + 3000);
		TextView addressView = (TextView) view.findViewById(R.id.tv_address);
		addressView.setText(address);
		addressView.setId(viewId.intValue() + 4000);
		TextView defaultView = (TextView) view.findViewById(R.id.tv_default_address);
		// Only a flag of exactly "1" shows the default label; null or any other value hides it and
		// frees its space.
		if ("1".equals(defaultFlag)) {
			defaultView.setVisibility(View.VISIBLE);
			defaultView.setText("");
		} else {
			defaultView.setVisibility(View.GONE);
		}
		addressLayout.setOnClickListener(new AddressSelectListener(this));
		addressContainer.addView(view);
	}

	/**
	 * Only forgets the dialog without dismissing it, so the next load started from
	 * onActivityResult builds a new one.
	 */
	void resetLoadingDialog() {
		loadingDialog = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Only addressId is cleared after managing addresses; the region, name, phone and
			// address keep their earlier values until something sets them again.
			addressId = ""; 
			if (requestCode == 1) {//地址管理返回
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_choose_address);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("");
		backView = (TextView) findViewById(R.id.tv_back);
		addressContainer = (RadioGroup) findViewById(R.id.rg_content_container);
		manageButton = (Button) findViewById(R.id.btn_manage_address);

		// When offline, the screen shows a toast and closes, leaving addressIds null.
		if (AppUtils.isNetworkAvailable(getApplicationContext())) {
			screenHeight = ScreenUtils.getScreenHeight(this);
			screenWidth = ScreenUtils.getScreenWidth(this);
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.createDialog(this,
						Gravity.BOTTOM, screenWidth, screenHeight
								- AppUtils.dip2px(getApplicationContext(), 65.0F),
						0);
				loadingDialog.setMessage("");
			}
			loadingDialog.show();
			// The id list is created before the load thread starts, since addAddressView appends
			// to it.
			addressIds = new ArrayList<Integer>();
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
		loadHandler.removeCallbacks(loadRunnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 按下返回键
			// The launching intent is reused as the result, with the chosen address fields added
			// as extras.
			Intent intent = getIntent();
			intent.putExtra("addressId", addressId);
			intent.putExtra("reginId", reginId);
			intent.putExtra("name", receiverName);
			intent.putExtra("phone", receiverPhone);
			intent.putExtra("address", receiverAddress);
			setResult(Activity.RESULT_OK, intent);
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
		// Removes any posts of loadRunnable still queued on loadHandler.
		loadHandler.removeCallbacks(loadRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are set here, so each resume installs fresh instances bound to this activity.
		backView.setOnClickListener(new AddressConfirmListener(this));
		manageButton.setOnClickListener(new AddressManageListener(this));
	}

}
