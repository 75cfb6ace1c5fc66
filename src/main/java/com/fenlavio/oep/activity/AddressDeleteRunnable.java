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
    Message localMessage = this.activity.deleteHandler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.putString("result", str);
    localMessage.setData(localBundle);
    this.activity.deleteHandler.sendMessage(localMessage);
    Looper.myLooper().quit();
    Looper.loop();
  }
}
