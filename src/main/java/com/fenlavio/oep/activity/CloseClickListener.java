package com.fenlavio.oep.activity;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final AddAddressActivity activity;
  
  CloseClickListener(AddAddressActivity paramAddAddressActivity)
  {
    this.activity = paramAddAddressActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
