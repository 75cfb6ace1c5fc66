package com.fenlavio.oep.activity;

import android.content.DialogInterface;

final class AddAddressResultDialogListener
  implements DialogInterface.OnClickListener
{
  final AddressSaveHandler handler;
  
  AddAddressResultDialogListener(AddressSaveHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.handler.activity.setResult(-1);
    this.handler.activity.finish();
  }
}
