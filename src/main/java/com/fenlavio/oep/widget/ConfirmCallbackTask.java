/*
 * Runnable posted after the confirm button closes the dialog; its only job is to call onConfirm on
 * the stored callback.
 */
package com.fenlavio.oep.widget;

final class ConfirmCallbackTask implements Runnable {
  private final ConfirmDialogCallback callback;
  final ConfirmClickListener owner;

  ConfirmCallbackTask(ConfirmClickListener owner, ConfirmDialogCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onConfirm();
  }

}
