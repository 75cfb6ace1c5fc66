/*
 * Settings screen with rows for the about page and the QR code card, plus a logout button. The
 * button is hidden when no user is logged in; tapping it clears the stored user data and closes
 * the screen.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 设置: 关于、二维码名片、退出登录
 */
public class SettingActivity extends FragmentActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	private RelativeLayout aboutLayout;
	private RelativeLayout qrCodeLayout;
	private Button logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("设置");
		aboutLayout = (RelativeLayout) findViewById(R.id.rel_about);
		aboutLayout.setOnClickListener(this);
		qrCodeLayout = (RelativeLayout) findViewById(R.id.rel_qr_code);
		qrCodeLayout.setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);
		// Checked only in onCreate, so logging in while this screen stays open does not show the
		// button again.
		if (!UserPrefs.isLoggedIn()) {
			logoutButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The click is ignored whenever AppUtils.isFastClick() returns true.
		if (AppUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.rel_about:
			AppUtils.startActivity(this, AboutOepActivity.class);
			break;
		case R.id.rel_qr_code:
			AppUtils.startActivity(this, QrCodeActivity.class);
			break;
		case R.id.btn_logout:
			// Clears the stored login; the screen then finishes instead of redrawing itself.
			UserPrefs.clear();
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			finish();
			break;
		}
	}
}
