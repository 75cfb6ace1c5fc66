/*
 * Static helpers manage one shared loading dialog. Each show method dismisses the current dialog,
 * builds a new one into the static instance, clears its message and shows it. A horizontal layout
 * uses the CustomProgressDialog style, and a vertical one is sized and placed by the caller.
 * setMessage and dismissLoading act on whatever instance holds, and the frame animation starts
 * once the dialog's window gains focus.
 */
package com.fenlavio.oep.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.ScreenUtils;

public final class LoadingDialog extends Dialog
{
	/**
	 * Holds the most recently created dialog. dismissLoading resets it to null, but only if that
	 * dialog was showing.
	 */
	private static LoadingDialog instance = null;
	
	private LoadingDialog(Context context, int theme)
	{
		super(context, theme);
	}
	
	/**
	 * 创建水平加载框
	 * @param contex
	 */
	public static LoadingDialog createLoadingDialog(Context contex)
	{
		// Creates the dialog without showing it; showLoading calls show afterwards.
		instance = new LoadingDialog(contex, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.layout_custom_dialog_h);
		instance.setCanceledOnTouchOutside(false);
		
		return instance;
	}

	/**
	 * 创建加载框对话框
	 * @param contex 对话框上下文
	 * @param verticalStyle 0 为竖直 1为水平
	 */
	public static LoadingDialog createDialog(Context contex,int gravity,int width,int height,int verticalStyle)
	{
		// verticalStyle 0 picks the vertical layout with the given gravity, width and height. Any
		// other value uses the horizontal layout and ignores those three arguments.
		if (verticalStyle == 0)
		{
			instance = new LoadingDialog(contex, R.style.dialog);
			instance.setContentView(R.layout.layout_custom_dialog_v);
			instance.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
			
			Window window = instance.getWindow(); 
			window.setGravity(gravity);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.height = height; 
			lp.width = width;
			window.setAttributes(lp);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		}
		else
		{
			instance = new LoadingDialog(contex, R.style.CustomProgressDialog);
			instance.setContentView(R.layout.layout_custom_dialog_h);
		}
		instance.setCanceledOnTouchOutside(false);
		
		return instance;
	}
	
	public static LoadingDialog setMessage(String msg)
	{
		// Needs instance set by a create call first, or this line throws. A layout without
		// tv_loadingmsg is skipped silently.
		TextView txt_message = (TextView) instance.findViewById(R.id.tv_loadingmsg);
		if (txt_message != null)
			txt_message.setText(msg);
		
		return instance;
	}
	
	public static void dismissLoading()
	{
		try
		{
			// Only a showing dialog is dismissed; one created but never shown stays in instance.
			// Any exception from dismiss is printed and swallowed.
			if (instance != null && instance.isShowing())
	        {
				instance.dismiss();
				instance = null;
	        }
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void showLoading(Context context)
	{
		dismissLoading();
		instance = createLoadingDialog(context);
		setMessage("");
        instance.show();
	}

	public static void showBottom(Context context)
	{
		dismissLoading();
		// Full screen width and the screen height minus 65 dp, anchored to the bottom, so a 65 dp
		// band stays uncovered at the top.
		instance = createDialog(context, Gravity.BOTTOM
				, ScreenUtils.getScreenWidth(context)
				, ScreenUtils.getScreenHeight(context) - AppUtils.dip2px(context,65.0F)
				,0);
		setMessage("");
		instance.show();
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
	{
		// Assumes the current layout has loadingImageView with an AnimationDrawable background, or
		// the casts throw. The animation starts here because the window is attached by the time it
		// has focus.
		if (instance != null)
		{
			ImageView imageView = (ImageView)instance.findViewById(R.id.loadingImageView);
			AnimationDrawable ad = (AnimationDrawable)imageView.getBackground();
			ad.start();
		}
	}
}
