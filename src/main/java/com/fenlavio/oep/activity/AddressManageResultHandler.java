/*
 * Turns the address-list reply into Address objects and shows them. On status 1, each element of
 * the "result" array is mapped field by field and appended to activity.addresses, and then the
 * list view is refreshed. Any other status, a JSON error or an empty reply detaches the adapter
 * and finishes the activity; the first two also show a toast. The loading dialog is dismissed and
 * nulled on every path.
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

final class AddressManageResultHandler extends Handler
{
  final AddressManageActivity activity;
  
  AddressManageResultHandler(AddressManageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    String str = msg.getData().get("result").toString();
    Log.i("result", str);
    if (!str.isEmpty()) {
      try
      {
        JSONObject json = new JSONObject(str);
        if (json.getInt("status") == 1)
        {
          JSONArray array = json.getJSONArray("result");
          // Entries are appended in array order, so the list keeps the reply's order; an empty
          // array adds nothing but still refreshes the view.
          for (int i = 0; i < array.length(); i++)
          {
            JSONObject item = array.getJSONObject(i);
            Address address = new Address();
            // Every key is read with a throwing getter, so one missing field aborts the loop into
            // the catch. Addresses added before that point stay in the list, but the adapter is
            // removed.
            address.setId(item.getInt("id"));
            address.setReceivePerson(item.getString("receivePerson"));
            address.setPhoneNo(item.getString("phoneNo"));
            // The region's display name arrives under "name", and isDefault is stored as a string.
            address.setRegionName(item.getString("name"));
            address.setAddress(item.getString("address"));
            address.setZipcode(item.getString("zipcode"));
            address.setRegionId(item.getInt("regionId"));
            address.setIdDefault(item.getString("isDefault"));
            this.activity.addresses.add(address);
          }
          // When dataChanged is set, the existing adapter is notified; otherwise a new
          // AddressAdapter is built over the same list and attached.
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
          Log.e("msg_code", json.getString("msg_code"));
          Toast.makeText(this.activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
          this.activity.finish();
        }
        if (this.activity.loadingDialog != null)
        {
          this.activity.loadingDialog.dismiss();
          this.activity.loadingDialog = null;
        }
      }
      catch (JSONException e)
      {
        this.activity.addressListView.setAdapter(null);
        if (this.activity.loadingDialog != null)
        {
          this.activity.loadingDialog.dismiss();
          this.activity.loadingDialog = null;
        }
        e.printStackTrace();
        Toast.makeText(this.activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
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
