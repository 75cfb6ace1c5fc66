/*
 * Handles the single ok button. It dismisses the dialog, then posts an OkCallbackTask so that the
 * callback's onConfirm runs afterwards.
 */
package com.fenlavio.oep.widget;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

final class OkClickListener implements View.OnClickListener {
  private final Dialog dialog;
  private final ConfirmDialogCallback callback;

  OkClickListener(Dialog dialog, ConfirmDialogCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    Handler handler = new Handler();
	  // The 200 ms delay on the calling thread's looper lets the dismissal finish before the
	  // callback runs.
	  handler.postDelayed( new OkCallbackTask(this,callback) , 200);
  }

}
