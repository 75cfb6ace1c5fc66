/*
 * Main-thread receiver for the region lists that AreaLoadRunnable loads during the ChooseArea
 * drill-down. A status of 1 with elements rebuilds the content container with one item per region
 * through addAreaItem. A status of 1 with no elements means the last tapped region has no
 * children, so its pendingId and pendingText are returned as the result. Other statuses, parse
 * failures and empty responses finish with RESULT_OK and empty area_id and area_name. The loading
 * dialog is dismissed and set to null, so AreaInputListener creates a fresh one next time.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.CityItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AreaHandler extends Handler {
	final ChooseArea activity;

	AreaHandler(ChooseArea activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String result = msg.getData().get("result").toString();
		Log.i("result", result);
		activity.contentContainer.removeAllViews();
		if (!result.isEmpty()) {
			try {
				JSONObject json = new JSONObject(result);
				int status = json.getInt("status");
				if (status == 1) {
					JSONArray contentArray = json.getJSONArray("result");
					// An empty child list ends the drill-down: the accumulated name and the last
					// tapped id become the chosen area, and the loop below does nothing.
					if (contentArray.length() == 0) {
						Intent intent = activity.getIntent();
						intent.putExtra("area_id", activity.pendingId);
						intent.putExtra("area_name", activity.pendingText);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
						activity.overridePendingTransition(0, R.anim.new_dync_out_to_left);
					}
					for (int i = 0; i < contentArray.length(); i++) {
						// Each element needs an int id and a string name; a missing key throws
						// JSONException and ends in the failure branch.
						JSONObject contentObj = (JSONObject) contentArray.get(i);
						CityItem item = new CityItem();
						item.setId(contentObj.getInt("id"));
						item.setName(contentObj.getString("name"));
						activity.addAreaItem(item.getId(), item.getName());
					}

				} else {
					Log.e("msg_code", json.getString("msg_code"));
					Toast.makeText(activity.getApplicationContext(),
							"", Toast.LENGTH_LONG).show();
					Intent intent = activity.getIntent();
					intent.putExtra("area_id", "");
					intent.putExtra("area_name", "");
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
				
				if(activity.loadingDialog!=null){
				    activity.loadingDialog.dismiss();
				    activity.loadingDialog = null;
				}
				
			} catch (JSONException e) {
				if(activity.loadingDialog!=null){
				     activity.loadingDialog.dismiss();
				     activity.loadingDialog = null;
				}
				
				e.printStackTrace();

				Toast.makeText(activity.getApplicationContext(),
						"", Toast.LENGTH_LONG).show();
				Intent intent = activity.getIntent();
				intent.putExtra("area_id", "");
				intent.putExtra("area_name", "");
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		} else {
			if(activity.loadingDialog!=null){
			   activity.loadingDialog.dismiss();
			   activity.loadingDialog = null;
			}
			
			Intent intent = activity.getIntent();
			intent.putExtra("area_id", "");
			intent.putExtra("area_name", "");
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}

	}
}
