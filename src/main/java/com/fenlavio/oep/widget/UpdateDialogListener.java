package com.fenlavio.oep.widget;

public interface UpdateDialogListener
{
	void onConfirm();
	
	void onCancel();
}
