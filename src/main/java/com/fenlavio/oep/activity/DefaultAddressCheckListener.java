/*
 * Records the default-address checkbox state in the checkbox's tag, "1" when checked and "0" when
 * not, and shows a toast only when the box becomes checked.
 */
package com.fenlavio.oep.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

final class DefaultAddressCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AddAddressActivity activity;
  
  DefaultAddressCheckListener(AddAddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      // The earlier toast is cancelled so that quick toggling does not stack messages.
      if (this.activity.toast != null) {
        this.activity.toast.cancel();
      }
      this.activity.defaultCheck.setTag("1");
      this.activity.toast = Toast.makeText(this.activity.getApplicationContext(), "该地址设为默认地址", Toast.LENGTH_LONG);
      this.activity.toast.show();
      return;
    }
    this.activity.defaultCheck.setTag("0");
  }
}
