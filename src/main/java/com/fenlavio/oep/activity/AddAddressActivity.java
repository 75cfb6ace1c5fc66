/*
 * Form for adding or editing a delivery address. When the "mark" extra is "0", the form switches
 * to edit mode: fields and addressId are filled from extras, and delete/modify buttons replace the
 * save button. Otherwise a blank form with a save button is shown. The area comes back from
 * another screen under request 100. The static saveAddress and deleteAddress read the form and
 * post name-value lists through HttpHelper. Their runnables and handlers are created with the
 * activity and have pending callbacks removed on pause and destroy. Click and check listeners are
 * attached in onResume.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.ListNameValue;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.UserPrefs;

import java.util.ArrayList;

/**
 * 账户与安全-收货地址-新增收货地址
 */
public class AddAddressActivity extends Activity{
	private TextView titleText;
	private TextView backText;
	private RelativeLayout areaLayout;//区域布局
	TextView areaText;//区域选择

	EditText nameEdit;//收货人
	EditText phoneEdit;//手机号码
	EditText addressEdit;//详细地址
	EditText zipcodeEdit;//邮政编码
	private Button saveButton;

	Integer areaIdValue;
	Integer regionIdValue;
	String areaId = "";
	CheckBox defaultCheck;
	boolean isDefault;
	private RelativeLayout defaultLayout;//默认布局
	private RelativeLayout delOrSaveLayout;//删除，修改布局
	private TextView deleteText;
	private TextView modifyText;
	Toast toast;
	com.fenlavio.oep.widget.LoadingDialog loadingDialog = null;
	Integer screenWidth;
	Integer screenHeight;

	// 提交新增或修改的收货地址
	static String saveAddress(AddAddressActivity activity) {
		ArrayList<ListNameValue> list = new ArrayList<ListNameValue>();
		ListNameValue customerId = new ListNameValue();
		customerId.setName("customerId");
		customerId.setValue(UserPrefs.getCustomerId());
		ListNameValue receivePerson = new ListNameValue();
		receivePerson.setName("receivePerson");
		receivePerson.setValue(activity.nameEdit.getText().toString());
		ListNameValue regionId = new ListNameValue();
		regionId.setName("regionId");
		regionId.setValue(String.valueOf(activity.areaId));
		ListNameValue address = new ListNameValue();
		address.setName("address");
		address.setValue(activity.addressEdit.getText().toString());
		ListNameValue phoneNo = new ListNameValue();
		phoneNo.setName("phoneNo");
		phoneNo.setValue(activity.phoneEdit.getText().toString());
		ListNameValue zipcode = new ListNameValue();
		zipcode.setName("zipcode");
		zipcode.setValue(activity.zipcodeEdit.getText().toString());
		ListNameValue defaultValue = new ListNameValue();
		defaultValue.setName("isDefault");
		// An address opened as the default hides the default row and always sends "1". Otherwise
		// the checkbox tag ("0" or "1") is sent.
		if (activity.isDefault) {
			defaultValue.setValue("1");
		} else {
			defaultValue.setValue(activity.defaultCheck.getTag().toString());
		}
		if (!activity.addressId.isEmpty()) {
			ListNameValue id = new ListNameValue();
			id.setName("id");
			id.setValue(activity.addressId);
			list.add(id);
		}
		list.add(customerId);
		list.add(receivePerson);
		list.add(phoneNo);
		list.add(regionId);
		list.add(address);
		list.add(zipcode);
		list.add(defaultValue);
		return new HttpHelper(list, activity)
				.request("https://www.shop.example/api/1.0/customerDelivery/saveOrUpdate");
	}

	// 删除当前收货地址
	static String deleteAddress(AddAddressActivity activity) {
		ArrayList<ListNameValue> list = new ArrayList<ListNameValue>();
		ListNameValue customerId = new ListNameValue();
		customerId.setName("customerId");
		customerId.setValue(UserPrefs.getCustomerId());
		ListNameValue deliveryId = new ListNameValue();
		deliveryId.setName("customerDeliveryId");
		deliveryId.setValue(String.valueOf(activity.addressId));
		list.add(customerId);
		list.add(deliveryId);
		return new HttpHelper(list, activity)
				.request("https://www.shop.example/api/1.0/customerDelivery/delete");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the area picker. area_name is shown, and area_id is kept in areaId, which
		// saveAddress sends as regionId. If either value is empty, the previous choice stays.
		if(resultCode==Activity.RESULT_OK&&requestCode==100){
			String name=data.getStringExtra("area_name");
			String id=data.getStringExtra("area_id");
			if(!name.isEmpty()&&!id.isEmpty()){
				areaText.setText(name);
				areaId = id;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.activity_add_address);
		titleText = (TextView)findViewById(R.id.tv_title);
		titleText.setText("新增地址");
		backText = (TextView)findViewById(R.id.tv_back);
		areaLayout = (RelativeLayout)findViewById(R.id.rel_choose_area);
		areaText = (TextView)findViewById(R.id.tv_area);
		areaLayout = (RelativeLayout)findViewById(R.id.rel_choose_area);
		areaText = (TextView)findViewById(R.id.tv_area);
		nameEdit = (EditText)findViewById(R.id.et_name);
		phoneEdit = (EditText)findViewById(R.id.et_phone);
		addressEdit = (EditText)findViewById(R.id.et_address_detail);
		zipcodeEdit = (EditText)findViewById(R.id.et_zipcode);
		saveButton = (Button)findViewById(R.id.btn_save);
		defaultCheck=(CheckBox)findViewById(R.id.cb_defaultAddress);
		delOrSaveLayout = (RelativeLayout)findViewById(R.id.Rel_delorsave);
		deleteText = (TextView)findViewById(R.id.tv_del);
		modifyText = (TextView)findViewById(R.id.tv_modify);
		// The tag mirrors the checkbox's starting state as "0" or "1". saveAddress reads this tag
		// when the address is not already the default.
		if(defaultCheck.isChecked()){
			defaultCheck.setTag("1");
		}else{
			defaultCheck.setTag("0");
		}
		defaultLayout = (RelativeLayout)findViewById(R.id.rel_default);

		Intent intent = getIntent();
		String mark = intent.getStringExtra("mark");
		if("0".equals(mark)){
			addressId = intent.getStringExtra("address_id");
			nameEdit.setText(intent.getStringExtra("receivePerson"));
			phoneEdit.setText(intent.getStringExtra("phoneNo"));
			titleText.setText("编辑地址");
			areaId = intent.getStringExtra("region_id");
			areaText.setText(intent.getStringExtra("regionName"));
			addressEdit.setText(intent.getStringExtra("address"));
			zipcodeEdit.setText(intent.getStringExtra("zipCode"));
			// An address that is already the default keeps the box checked, and its row is hidden.
			if("1".equals(intent.getStringExtra("isDefault"))){
				defaultLayout.setVisibility(View.GONE);
				defaultCheck.setChecked(true);
				isDefault = true;
			}
			delOrSaveLayout.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
		}else{
			delOrSaveLayout.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);
		}


	}

	@Override
	protected void onResume() {
		super.onResume();
		// These listeners are set again on every resume, replacing the earlier ones. For
		// areaLayout the second call replaces the first, so ChooseAreaButtonListener is the one
		// that gets clicks.
		backText.setOnClickListener(new CloseClickListener(this));
		areaLayout.setOnClickListener(new ChooseAreaClickListener(this));
		areaLayout.setOnClickListener(new ChooseAreaButtonListener(this));
		defaultCheck.setOnCheckedChangeListener(new DefaultAddressCheckListener(this));
		saveButton.setOnClickListener(new AddAddressValidateListener(this));
		modifyText.setOnClickListener(new AddAddressSubmitListener(this));
		deleteText.setOnClickListener(new ConfirmDialogListener(this));
	}


	/**
	 * Each Runnable/Handler pair is built with this activity, and field initializers run before
	 * onCreate.
	 */
	Runnable saveRunnable = new AddressSaveRunnable(this);
	Handler saveHandler = new AddressSaveHandler(this);
	Runnable deleteRunnable = new AddressDeleteRunnable(this);
	Handler deleteHandler = new AddressDeleteHandler(this);



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeCallbacks drops only posts that are still queued, so a pending save or delete does
		// not run after the screen is left.
		saveHandler.removeCallbacks(saveRunnable);
		deleteHandler.removeCallbacks(deleteRunnable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveHandler.removeCallbacks(saveRunnable);
		deleteHandler.removeCallbacks(deleteRunnable);
	}
	/**
	 * Empty means a new address; edit mode sets it from the "address_id" extra. saveAddress sends
	 * it as id, and deleteAddress sends it as customerDeliveryId.
	 */
	String addressId = ""; //~地址ID
}
