/*
 * Receives the delete reply posted under the "result" key and parses it as JSON. Status 1 returns
 * RESULT_OK and closes the add-address screen with an exit animation. Any other status, or a parse
 * error, shows a toast and keeps the screen open. The loading indicator is dismissed on every
 * path, including an empty reply, which is not parsed.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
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
  
  AddressDeleteHandler(AddAddressActivity activity)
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
          Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
          this.activity.setResult(Activity.RESULT_OK);
          this.activity.finish();
          // This is called right after finish so that the given animation is used as this activity
          // leaves.
          this.activity.overridePendingTransition(0, R.anim.new_dync_out_to_left);
        }
        else
        {
          // A missing msg_code makes getString throw, which lands in the catch below.
          Log.e("msg_code", json.getString("msg_code"));
          Toast.makeText(this.activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        Toast.makeText(this.activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
      }
    }
    LoadingDialog.dismissLoading();
  }
}
