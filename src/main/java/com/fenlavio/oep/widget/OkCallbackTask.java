/*
 * Runnable posted after the ok button closes the dialog. Like the confirm path, it calls
 * onConfirm.
 */
package com.fenlavio.oep.widget;

final class OkCallbackTask implements Runnable {
  private final ConfirmDialogCallback callback;
  final OkClickListener owner;
  
  OkCallbackTask(OkClickListener owner, ConfirmDialogCallback callback) {
	this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onConfirm();
  }

}
