/*
 * OK button of the delete confirmation: it shows the shared loading indicator and then runs the
 * activity's deleteRunnable on a new thread. The indicator stays up until
 * LoadingDialog.dismissLoading is called.
 */
package com.fenlavio.oep.activity;

import android.content.DialogInterface;

import com.fenlavio.oep.widget.LoadingDialog;

final class ConfirmPositiveListener
  implements DialogInterface.OnClickListener
{
  final ConfirmDialogListener listener;
  
  ConfirmPositiveListener(ConfirmDialogListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    LoadingDialog.showLoading(this.listener.activity);
    new Thread(this.listener.activity.deleteRunnable).start();
  }
}
