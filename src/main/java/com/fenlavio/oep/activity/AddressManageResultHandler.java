package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenlavio.oep.bean.Address;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AddressManageResultHandler extends Handler
{
  final AddressManageActivity activity;
  
  AddressManageResultHandler(AddressManageActivity paramAddressManageActivity)
  {
    this.activity = paramAddressManageActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    String str = paramMessage.getData().get("result").toString();
    Log.i("result", str);
    if (!str.isEmpty()) {
      try
      {
        JSONObject localResponse = new JSONObject(str);
        if (Integer.valueOf(localResponse.getInt("status")).intValue() == 1)
        {
          JSONArray localJSONArray = localResponse.getJSONArray("result");
          for (int i = 0; i < localJSONArray.length(); i++)
          {
            JSONObject localJSONObject = localJSONArray.getJSONObject(i);
            Address localAddress = new Address();
            localAddress.setId(localJSONObject.getInt("id"));
            localAddress.setReceivePerson(localJSONObject.getString("receivePerson"));
            localAddress.setPhoneNo(localJSONObject.getString("phoneNo"));
            localAddress.setRegionName(localJSONObject.getString("name"));
            localAddress.setAddress(localJSONObject.getString("address"));
            localAddress.setZipcode(localJSONObject.getString("zipcode"));
            localAddress.setRegionId(localJSONObject.getInt("regionId"));
            localAddress.setIdDefault(localJSONObject.getString("isDefault"));
            this.activity.addresses.add(localAddress);
          }
          if (this.activity.dataChanged) {
            this.activity.addressAdapter.notifyDataSetChanged();
          } else {
            this.activity.addressAdapter = new AddressAdapter(this.activity.getApplicationContext(), this.activity.addresses);
            this.activity.addressListView.setAdapter(this.activity.addressAdapter);
          }
        }
        else
        {
          this.activity.addressListView.setAdapter(null);
          Log.e("msg_code", localResponse.getString("msg_code"));
          Toast.makeText(this.activity.getApplicationContext(), "", 1).show();
          this.activity.finish();
        }
        if (this.activity.loadingDialog != null)
        {
          this.activity.loadingDialog.dismiss();
          this.activity.loadingDialog = null;
        }
      }
      catch (JSONException localJSONException)
      {
        this.activity.addressListView.setAdapter(null);
        if (this.activity.loadingDialog != null)
        {
          this.activity.loadingDialog.dismiss();
          this.activity.loadingDialog = null;
        }
        localJSONException.printStackTrace();
        Toast.makeText(this.activity.getApplicationContext(), "", 1).show();
        this.activity.finish();
      }
    }
    else
    {
      if (this.activity.loadingDialog != null)
      {
        this.activity.loadingDialog.dismiss();
        this.activity.loadingDialog = null;
      }
      this.activity.addressListView.setAdapter(null);
      this.activity.finish();
    }
  }
}
