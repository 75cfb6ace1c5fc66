/*
 * Account-and-security menu with three rows. The password row opens LoginActivity with int
 * indexClass 1. The phone and email rows open BindActivity when the matching value (bindPhone or
 * bindPortBox) is empty, and ChangeBindActivity otherwise, passing both bound values.
 * AccountInfoLoadTask runs on create and again whenever a bind screen returns RESULT_OK for
 * request 1.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 账户与安全
 */
public class AccountSafetyActivity extends FragmentActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	private RelativeLayout modifyPasswordLayout;
	private RelativeLayout phoneBindLayout;
	private RelativeLayout portBoxBindLayout;
	private int indexClass = 1;
	TextView phoneText;
	TextView emailText;
	String bindPhone = "";
	String bindPortBox = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_safety);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("账户与安全");
		modifyPasswordLayout = (RelativeLayout) findViewById(R.id.rel_modify_password);
		modifyPasswordLayout.setOnClickListener(this);
		phoneBindLayout = (RelativeLayout) findViewById(R.id.rel_phone_bind);
		phoneBindLayout.setOnClickListener(this);
		portBoxBindLayout = (RelativeLayout) findViewById(R.id.rel_portbox_bind);
		portBoxBindLayout.setOnClickListener(this);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		emailText = (TextView) findViewById(R.id.tv_email);
		loadAccountInfo();
	}

	@Override
	public void onClick(View v) {
		// AppUtils.isFastClick filters out rapid repeated taps, so a double tap does not open two
		// screens.
		if (!AppUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.rel_modify_password:
				// 修改密码
				Bundle bundle = new Bundle();
				bundle.putInt("indexClass", indexClass);
				AppUtils.startActivity(this, LoginActivity.class, bundle);
				break;
			case R.id.rel_phone_bind:
				// 更换绑定手机
				Intent intent;
				// The phone row sends string indexClass "0" and the email row sends "1". These are
				// strings, unlike the int indexClass used for the password row.
				if (TextUtils.isEmpty(bindPhone)) {
					intent = new Intent(this, BindActivity.class);
					intent.putExtra("indexClass", "0");
					intent.putExtra("type", "0");
				} else {
					intent = new Intent(this, ChangeBindActivity.class);
					intent.putExtra("bindPhone", bindPhone);
					intent.putExtra("bindPortBox", bindPortBox);
					intent.putExtra("indexClass", "0");
				}
				// Request code 1 is what onActivityResult checks before reloading the account
				// info.
				startActivityForResult(intent, 1);

				break;
			case R.id.rel_portbox_bind:
				// 更换绑定邮箱
				Intent intent1;
				if (TextUtils.isEmpty(bindPortBox)) {
					intent1 = new Intent(this, BindActivity.class);
					intent1.putExtra("indexClass", "1");
					intent1.putExtra("type", "0");
				} else {
					intent1 = new Intent(this, ChangeBindActivity.class);
					intent1.putExtra("bindPortBox", bindPortBox);
					intent1.putExtra("bindPhone", bindPhone);
					intent1.putExtra("indexClass", "1");
				}
				startActivityForResult(intent1, 1);
				break;
			}
		}

	}

	AccountInfoLoadTask loadTask;

	private void loadAccountInfo(){
		// A new load starts only when none exists or the previous one has finished, so a running
		// load is never duplicated.
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = (AccountInfoLoadTask) new AccountInfoLoadTask(this)
					.execute();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 1 triggers a reload; a cancelled bind screen leaves the
		// current values.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				loadAccountInfo();
			}
		}
	}
}
