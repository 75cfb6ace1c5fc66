package com.fenlavio.oep.widget;

final class ConfirmCallbackTask implements Runnable {
  private final UpdateDialogListener callback;
  final ConfirmClickListener owner;

  ConfirmCallbackTask(ConfirmClickListener owner, UpdateDialogListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onConfirm();
  }

}
