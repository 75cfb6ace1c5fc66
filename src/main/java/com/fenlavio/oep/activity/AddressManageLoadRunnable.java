package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class AddressManageLoadRunnable
  implements Runnable
{
  final AddressManageActivity activity;
  
  AddressManageLoadRunnable(AddressManageActivity paramAddressManageActivity)
  {
    this.activity = paramAddressManageActivity;
  }
  
  @Override
  public final void run()
  {
    Looper.prepare();
    if (this.activity.addresses != null) {
      this.activity.addresses.clear();
    }
    String str = this.activity.requestAddressList();
    Message localMessage = this.activity.loadHandler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.putString("result", str);
    localMessage.setData(localBundle);
    this.activity.loadHandler.sendMessage(localMessage);
    Looper.myLooper().quit();
    Looper.loop();
  }
}
