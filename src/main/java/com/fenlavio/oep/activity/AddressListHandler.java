/*
 * Parses the address-list reply that arrives in the Message bundle under "result". Each array
 * entry becomes an Address in the activity's addressList, the default address is applied, and then
 * the product load starts. An empty reply, a status other than 1, an empty array or bad JSON shows
 * the empty-address text instead. Every path ends by closing the loading dialog.
 */
package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.fenlavio.oep.bean.Address;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载收货地址handler
 */
final class AddressListHandler extends Handler {
	private final ConfirmOrderActivity activity;
	
	AddressListHandler(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	// 处理地址列表查询结果.		
	@Override
	public final void handleMessage(Message msg) {
		// The sender must put a "result" string in the bundle, because Bundle.get returns null for
		// a missing key.
		String result = msg.getData().get("result").toString();
		Log.i("result", result);
		if (!result.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int status = jsonObject.getInt("status");
				if (status == 1) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					if (jsonArray.length() != 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							Address address = new Address();
							address.setIdDefault(jsonObj.getString("isDefault"));
							address.setId(jsonObj.getInt("id"));
							address.setReceivePerson(jsonObj.getString("receivePerson"));
							address.setPhoneNo(jsonObj.getString("phoneNo"));
							address.setRegionName(jsonObj.getString("name"));
							address.setRegionId(jsonObj.getInt("regionId"));
							address.setAddress(jsonObj.getString("address"));
							// Entries are appended to the activity's list, and nothing here clears
							// that list first.
							activity.addressList.add(address);
						}
						// Products load only from this branch, so they are fetched only after at
						// least one address has arrived.
						ConfirmOrderActivity.applyDefaultAddress(activity);
						// 加载商品列表
						activity.loadProducts();
					} else {
						activity.addressEmptyText.setVisibility(View.VISIBLE);
						// Clearing the receiver name also blocks submission, since
						// SubmitOrderClickListener refuses to submit while that text is empty.
						activity.receivePersonText.setText("");
						activity.addressPhoneText.setText("");
						activity.addressText.setText("");
					}
				} else {
					String msg_code = jsonObject.getString("msg_code");
					Log.e("msg_code", msg_code);
					activity.addressEmptyText.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.addressEmptyText.setVisibility(View.VISIBLE);
			}
		} else {
			activity.addressEmptyText.setVisibility(View.VISIBLE);
		}
		// This is reached after every branch above, including the JSON error. The field is nulled
		// so a later check sees no open dialog.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}
	
}
