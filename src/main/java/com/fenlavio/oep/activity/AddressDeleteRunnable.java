/*
 * Worker-thread body for deleting an address: it calls AddAddressActivity.deleteAddress and hands
 * the returned text to the activity's deleteHandler in a Bundle under "result", the key
 * AddressDeleteHandler reads.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class AddressDeleteRunnable
  implements Runnable
{
  final AddAddressActivity activity;
  
  AddressDeleteRunnable(AddAddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    Looper.prepare();
    String str = AddAddressActivity.deleteAddress(this.activity);
    Message msg = this.activity.deleteHandler.obtainMessage();
    Bundle data = new Bundle();
    data.putString("result", str);
    msg.setData(data);
    this.activity.deleteHandler.sendMessage(msg);
    Looper.myLooper().quit();
    Looper.loop();
  }
}
