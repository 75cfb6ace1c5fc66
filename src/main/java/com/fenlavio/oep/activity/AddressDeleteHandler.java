package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressDeleteHandler extends Handler
{
  final AddAddressActivity activity;
  
  AddressDeleteHandler(AddAddressActivity paramAddAddressActivity)
  {
    this.activity = paramAddAddressActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    String str = paramMessage.getData().get("result").toString();
    Log.i("result", str);
    if (!str.isEmpty()) {
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        if (Integer.valueOf(localJSONObject.getInt("status")).intValue() == 1)
        {
          Toast.makeText(this.activity, "", 0).show();
          this.activity.setResult(-1);
          this.activity.finish();
          this.activity.overridePendingTransition(0, R.anim.new_dync_out_to_left);
        }
        else
        {
          Log.e("msg_code", localJSONObject.getString("msg_code"));
          Toast.makeText(this.activity.getApplicationContext(), "", 1).show();
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        Toast.makeText(this.activity.getApplicationContext(), "", 1).show();
      }
    }
    LoadingDialog.dismissLoading();
  }
}
