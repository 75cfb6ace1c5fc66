/*
 * Confirmation screen shown after a password is set. Both the title-bar back button and the
 * hardware back key open LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, play an exit animation and
 * finish this screen. The search callback does nothing.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.fenlavio.oep.R;
import com.fenlavio.oep.widget.TitleBarListener;
import com.fenlavio.oep.widget.TitleBarView;

public class PasswordSettingSuccessActivity extends FragmentActivity implements
		TitleBarListener {
	private TitleBarView titleBar;

	@Override
	public final void onBackClick() {
		Intent intent = new Intent(PasswordSettingSuccessActivity.this,
				LoginActivity.class);
		// CLEAR_TOP means that if a LoginActivity is already in the task, the activities above it,
		// including this one, are removed and it comes to the front.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// This must follow startActivity to apply: 0 means no enter animation, and this screen
		// leaves with new_dync_out_to_left.
		overridePendingTransition(0, R.anim.new_dync_out_to_left);
		finish();
	}

	@Override
	public final void onSearchClick() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent().getExtras();
		setContentView(R.layout.password_setting_sucess);
		this.titleBar = ((TitleBarView) findViewById(R.id.oep_title_bar));
		this.titleBar.setTitle("完成");
		this.titleBar.setTitleBarListener(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This repeats onBackClick so the hardware back key goes to login as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
             Intent intent = new Intent(PasswordSettingSuccessActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, R.anim.new_dync_out_to_left);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
