/*
 * Builds and shows a non-cancelable confirm dialog from the dialog layout. Its cancel, confirm and
 * ok buttons each get a listener that dismisses the dialog and later reports to one
 * ConfirmDialogCallback. The window width is set to 80 percent of the screen's shorter side, and
 * the shown Dialog is returned so the caller can keep it.
 */
package com.fenlavio.oep.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlavio.oep.R;

public final class ConfirmDialog {
	
	/**
	 * context must be an Activity, because the width code below casts it. point and toast fill the
	 * two text views.
	 */
	public static Dialog showConfirmDialog(Context context,String point,String toast,ConfirmDialogCallback listener)
	{
		Dialog dialog = new Dialog(context, R.style.DialogStyle);
		// The back key cannot cancel the dialog, so only a button press ends it.
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		dialog.setContentView(view);
		((TextView)view.findViewById(R.id.point)).setText(point);
		((TextView)view.findViewById(R.id.toast)).setText(toast);
		// Hiding ok and showing the divider gives the two-button form. ok still gets a listener
		// below.
		view.findViewById(R.id.ok).setVisibility(View.GONE);
		view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		view.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(dialog, listener));
		view.findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(dialog, listener));
		view.findViewById(R.id.ok).setOnClickListener(new OkClickListener(dialog, listener));

		
		Window window = dialog.getWindow();		
		WindowManager.LayoutParams lp = window.getAttributes(); 
		// In landscape heightPixels is the shorter side, so both branches size by the short edge.
		// For example, 1080 / 10 * 8 = 864 px, and the division truncates first.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			DisplayMetrics dm = new DisplayMetrics(); 
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			lp.width = dm.heightPixels/10*8;
		}
		else
		{
			DisplayMetrics dm = new DisplayMetrics(); 
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			lp.width = dm.widthPixels/10*8;
		}
		
		window.setAttributes(lp);
		
		dialog.show();
		return dialog;
	}
}
