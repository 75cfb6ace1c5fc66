/*
 * Handles the save reply for the add-address form. Status 1 shows a non-cancelable dialog whose
 * OK, through AddAddressResultDialogListener, returns RESULT_OK and closes the screen. Any other
 * status shows a dialog whose OK only closes it, leaving the form open for another try. Every
 * non-empty path dismisses loadingDialog and sets it to null, so the next submit creates a fresh
 * one.
 */
package com.fenlavio.oep.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressSaveHandler extends Handler
{
  final AddAddressActivity activity;
  
  AddressSaveHandler(AddAddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    String str = msg.getData().get("result").toString();
    Log.i("resultinfo", str);
    if (!str.isEmpty()) {
      try
      {
        JSONObject json = new JSONObject(str);
        if (json.getInt("status") == 1)
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
          // The dialog is non-cancelable so that back cannot dismiss it and leave the screen open
          // without a result.
          builder.setCancelable(false);
          builder.setMessage("").setTitle("").setPositiveButton(android.R.string.ok, new AddAddressResultDialogListener(this)).show();
          if (this.activity.loadingDialog != null)
          {
            this.activity.loadingDialog.dismiss();
            this.activity.loadingDialog = null;
          }
        }
        else
        {
          // A missing msg_code throws here, so the error dialog is skipped and the catch shows a
          // toast instead.
          Log.e("msg_code", json.getString("msg_code"));
          new AlertDialog.Builder(this.activity).setMessage("").setTitle("").setPositiveButton(android.R.string.ok, new EmptyDialogListener(this)).show();
          if (this.activity.loadingDialog != null)
          {
            this.activity.loadingDialog.dismiss();
            this.activity.loadingDialog = null;
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        if (this.activity.loadingDialog != null)
        {
          this.activity.loadingDialog.dismiss();
          this.activity.loadingDialog = null;
        }
        Toast.makeText(this.activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
      }
    }
    else if (this.activity.loadingDialog != null)
    {
      this.activity.loadingDialog.dismiss();
      this.activity.loadingDialog = null;
    }
  }
}
