/*
 * Checks the add-address form on click and, once every check passes and a network is available,
 * shows a loading dialog and starts the activity's saveRunnable on a new thread. The checks run in
 * a fixed order: name, phone, area, detailed address, then phone format. The first failure shows a
 * toast and returns, so a form with an empty phone never reaches the area check.
 */
package com.fenlavio.oep.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.widget.LoadingDialog;

import java.util.regex.Pattern;

final class AddAddressSubmitListener
  implements View.OnClickListener
{
  final AddAddressActivity activity;
  
  AddAddressSubmitListener(AddAddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    if (this.activity.nameEdit.getText().toString().isEmpty())
    {
      // Cancelling the toast still on screen lets each press replace the message instead of
      // queueing behind it.
      if (this.activity.toast != null) {
        this.activity.toast.cancel();
      }
      this.activity.toast = Toast.makeText(this.activity.getApplicationContext(), "收货人姓名不能为空", Toast.LENGTH_LONG);
      this.activity.toast.show();
      return;
    }
    if (this.activity.phoneEdit.getText().toString().isEmpty())
    {
      if (this.activity.toast != null) {
        this.activity.toast.cancel();
      }
      this.activity.toast = Toast.makeText(this.activity.getApplicationContext(), "联系电话不能为空", Toast.LENGTH_LONG);
      this.activity.toast.show();
      return;
    }
    if (this.activity.areaText.getText().toString().isEmpty())
    {
      if (this.activity.toast != null) {
        this.activity.toast.cancel();
      }
      this.activity.toast = Toast.makeText(this.activity.getApplicationContext(), " 地区不能为空", Toast.LENGTH_LONG);
      this.activity.toast.show();
      return;
    }
    if (this.activity.addressEdit.getText().toString().isEmpty())
    {
      if (this.activity.toast != null) {
        this.activity.toast.cancel();
      }
      this.activity.toast = Toast.makeText(this.activity.getApplicationContext(), "详细地址不能为空", Toast.LENGTH_LONG);
      this.activity.toast.show();
      return;
    }
    // The pattern comes from the regist_tellnumber resource, and matches() needs the whole phone
    // text to fit it, so a partial match fails.
    if (!Pattern.compile(this.activity.getString(R.string.regist_tellnumber)).matcher(this.activity.phoneEdit.getText().toString()).matches())
    {
      if (this.activity.toast != null) {
        this.activity.toast.cancel();
      }
      this.activity.toast = Toast.makeText(this.activity, "手机号格式不正确", Toast.LENGTH_LONG);
      this.activity.toast.show();
      return;
    }
    if (AppUtils.isNetworkAvailable(this.activity.getApplicationContext()))
    {
      this.activity.screenHeight = ScreenUtils.getScreenHeight(this.activity);
      this.activity.screenWidth = ScreenUtils.getScreenWidth(this.activity);
      // Created once and then reused; AddressSaveHandler sets the field back to null after a
      // reply, so the next submit builds a new one from the width and height measured above.
      if (this.activity.loadingDialog == null)
      {
        this.activity.loadingDialog = LoadingDialog.createDialog(this.activity, Gravity.CENTER, this.activity.screenWidth.intValue(), this.activity.screenHeight.intValue(), 1);
        LoadingDialog.setMessage("");
      }
      this.activity.loadingDialog.show();
      // The save runs off this thread, so onClick returns at once while the dialog stays up.
      new Thread(this.activity.saveRunnable).start();
      return;
    }
    // Only reached without a network, and nothing is sent.
    Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
  }
}
