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
    Message localMessage = this.activity.deleteHandler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.putString("result", str);
    localMessage.setData(localBundle);
    this.activity.deleteHandler.sendMessage(localMessage);
    Looper.myLooper().quit();
    Looper.loop();
  }
}
