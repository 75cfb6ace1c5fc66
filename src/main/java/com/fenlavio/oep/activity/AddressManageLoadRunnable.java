/*
 * Worker-thread body that reloads the address list: it fetches the list text with
 * requestAddressList and posts it to loadHandler under the "result" key.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class AddressManageLoadRunnable
  implements Runnable
{
  final AddressManageActivity activity;
  
  AddressManageLoadRunnable(AddressManageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    Looper.prepare();
    // The list is cleared first because AddressManageResultHandler appends each parsed address to
    // this same list; without this, a reload would repeat every entry.
    if (this.activity.addresses != null) {
      this.activity.addresses.clear();
    }
    String str = this.activity.requestAddressList();
    Message msg = this.activity.loadHandler.obtainMessage();
    Bundle data = new Bundle();
    data.putString("result", str);
    msg.setData(data);
    this.activity.loadHandler.sendMessage(msg);
    Looper.myLooper().quit();
    Looper.loop();
  }
}
