/*
 * Worker-thread body for deleting from the address list: it calls requestDeleteAddress on the
 * activity and posts the returned text to deleteHandler under "result", the key
 * AddressManageDeleteHandler reads and parses.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class AddressManageDeleteRunnable
  implements Runnable
{
  final AddressManageActivity activity;
  
  AddressManageDeleteRunnable(AddressManageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    Looper.prepare();
    String str = this.activity.requestDeleteAddress();
    Message msg = this.activity.deleteHandler.obtainMessage();
    Bundle data = new Bundle();
    data.putString("result", str);
    msg.setData(data);
    this.activity.deleteHandler.sendMessage(msg);
    Looper.myLooper().quit();
    Looper.loop();
  }
}
