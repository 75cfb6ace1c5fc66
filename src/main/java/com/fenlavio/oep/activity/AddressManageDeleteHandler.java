/*
 * Handles the delete reply on the address list screen. Status 1 dismisses the loading dialog and
 * shows a dialog whose OK goes to AddressReloadClickListener; it is the only path that returns
 * with the activity still open. A failure status shows a toast and finishes, and an empty or
 * unparsable reply also ends in the finish at the bottom. On every path where the field is
 * non-null, loadingDialog is dismissed and set to null.
 */
package com.fenlavio.oep.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressManageDeleteHandler extends Handler
{
  final AddressManageActivity activity;
  
  AddressManageDeleteHandler(AddressManageActivity activity)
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
          this.activity.loadingDialog.dismiss();
          new AlertDialog.Builder(this.activity).setMessage("").setTitle("").setPositiveButton(android.R.string.ok, new AddressReloadClickListener(this)).show();
        }
        else
        {
          Log.e("msg_code", json.getString("msg_code"));
          Toast.makeText(this.activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
          this.activity.finish();
        }
        if (this.activity.loadingDialog != null)
        {
          this.activity.loadingDialog.dismiss();
          this.activity.loadingDialog = null;
        }
        // Returning here skips the finish at the end, which only the catch and empty-reply paths
        // reach.
        return;
      }
      catch (JSONException e)
      {
        if (this.activity.loadingDialog != null)
        {
          this.activity.loadingDialog.dismiss();
          this.activity.loadingDialog = null;
        }
        e.printStackTrace();
        Toast.makeText(this.activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
      }
    }
    else if (this.activity.loadingDialog != null)
    {
      this.activity.loadingDialog.dismiss();
      this.activity.loadingDialog = null;
    }
    this.activity.finish();
  }
}
