/*
 * Shows the QR code card screen and only sets the title bar text on create.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenlavio.oep.R;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 二维码
 */
public class QrCodeActivity extends Activity {
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("二维码名片");
	}
}
