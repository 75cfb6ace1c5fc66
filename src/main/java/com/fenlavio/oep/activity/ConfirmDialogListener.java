package com.fenlavio.oep.activity;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogListener
  implements View.OnClickListener
{
  final AddAddressActivity activity;
  
  ConfirmDialogListener(AddAddressActivity paramAddAddressActivity)
  {
    this.activity = paramAddAddressActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    localBuilder.setMessage("").setCancelable(false).setPositiveButton(android.R.string.ok, new ConfirmPositiveListener(this)).setNegativeButton(android.R.string.cancel, new ConfirmNegativeListener(this));
    localBuilder.create().show();
  }
}
