/*
 * Runs on the main thread and turns the address-list response posted by AddressLoadRunnable into
 * rows of ChooseAddressActivity. It clears the current rows and the tracked address ids, then
 * parses the JSON. For a status of 1 it builds an Address per element and hands it to
 * addAddressView. Any other status, a parse failure or an empty response closes the activity
 * instead. Wherever the loading dialog exists, every path dismisses and resets it.
 */
package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenlavio.oep.bean.Address;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AddressHandler extends Handler {
	final ChooseAddressActivity activity;

	AddressHandler(ChooseAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The worker stores the response string under the "result" key.
		String result = msg.getData().get("result").toString();
		Log.i("result", result);
		// Rows and ids are cleared before parsing so that a reload replaces the list rather than
		// adding to it.
		activity.addressContainer.removeAllViews();
		if (activity.addressIds != null) {
			activity.addressIds.clear();
		}
		if (!result.isEmpty()) {
			try {
				JSONObject json = new JSONObject(result);
				int status = json.getInt("status");
				if (status == 1) {
					JSONArray contentArray = json.getJSONArray("result");
					for (int i = 0; i < contentArray.length(); i++) {
						JSONObject contentObj = contentArray.getJSONObject(i);
						Address address = new Address();
						address.setId(contentObj.getInt("id"));
						address.setReceivePerson(contentObj
								.getString("receivePerson"));
						address.setPhoneNo(contentObj.getString("phoneNo"));
						address.setRegionName(contentObj.getString("name"));
						address.setRegionId(contentObj.getInt("regionId"));
						address.setAddress(contentObj.getString("address"));
						address.setZipcode(contentObj.getString("zipcode"));
						address.setIdDefault(contentObj.getString("isDefault"));

						String regionString = address.getRegionName();
						// The region name arrives comma-separated, and the parts are joined with
						// no separator in front of the street address, e.g. "A,B,C" with "12 Road"
						// gives "ABC12 Road".
						String[] regions = regionString.split(",");
						StringBuffer regionBuffer = new StringBuffer();
						for (int m = 0; m < regions.length; m++) {
							regionBuffer.append(regions[m]);
						}

						String str = regionBuffer + address.getAddress();
						activity.addAddressView(address.getId(),
								String.valueOf(address.getRegionId()),
								address.getReceivePerson(),
								address.getPhoneNo(), str,
								address.getIdDefault());
					}

				} else {
					Log.e("msg_code", json.getString("msg_code"));
					Toast.makeText(activity.getApplicationContext(),
							"", Toast.LENGTH_LONG).show();
					 // A non-1 status logs the server's msg_code and closes the screen, so no list
					 // is shown.
					 activity.finish();
				}
				if(activity.loadingDialog!=null){
				    activity.loadingDialog.dismiss();
				    activity.resetLoadingDialog();
				 }
			} catch (JSONException e) {
				if(activity.loadingDialog!=null){
				    activity.loadingDialog.dismiss();
				    activity.resetLoadingDialog();
					
				}
				
				e.printStackTrace();

				Toast.makeText(activity.getApplicationContext(),
						"", Toast.LENGTH_LONG).show();
				 activity.finish();
			}
		}else{
			if(activity.loadingDialog!=null){
			    activity.loadingDialog.dismiss();
			    activity.resetLoadingDialog();
				
			}
			 activity.finish();
		}

	}
}
