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
  
  AddressSaveHandler(AddAddressActivity paramAddAddressActivity)
  {
    this.activity = paramAddAddressActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    String str = paramMessage.getData().get("result").toString();
    Log.i("resultinfo", str);
    if (!str.isEmpty()) {
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        if (Integer.valueOf(localJSONObject.getInt("status")).intValue() == 1)
        {
          AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
          localBuilder.setCancelable(false);
          localBuilder.setMessage("").setTitle("").setPositiveButton(android.R.string.ok, new AddAddressResultDialogListener(this)).show();
          if (this.activity.loadingDialog != null)
          {
            this.activity.loadingDialog.dismiss();
            this.activity.loadingDialog = null;
          }
        }
        else
        {
          Log.e("msg_code", localJSONObject.getString("msg_code"));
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
        Toast.makeText(this.activity.getApplicationContext(), "", 1).show();
      }
    }
    else if (this.activity.loadingDialog != null)
    {
      this.activity.loadingDialog.dismiss();
      this.activity.loadingDialog = null;
    }
  }
}
