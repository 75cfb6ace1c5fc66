package com.fenlavio.oep.activity;

import android.content.DialogInterface;

final class AddAddressResultDialogListener
  implements DialogInterface.OnClickListener
{
  final AddressSaveHandler handler;
  
  AddAddressResultDialogListener(AddressSaveHandler paramAddAddressStatusHandler)
  {
    this.handler = paramAddAddressStatusHandler;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.handler.activity.setResult(-1);
    this.handler.activity.finish();
  }
}
