/*
 * Screen for the first step of password recovery. It sets the title, wires the back control to
 * FindPasswordCloseListener and the next button to FindPasswordSubmitListener, and keeps the user
 * name field and the phone, dialog and screen size fields package-visible for those listener
 * classes.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.widget.LoadingDialog;

/**
 * 找回密码 ---输入用户名/手机号/邮箱
 */
public class FindPasswordActivity extends FragmentActivity {

	EditText userNameEdit;
	String phone = "";
	LoadingDialog loadingDialog;
	Integer screenHeight;
	Integer screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		((TextView) findViewById(R.id.tv_title)).setText("找回密码");
		findViewById(R.id.tv_back).setOnClickListener(new FindPasswordCloseListener(this));
		userNameEdit = (EditText) findViewById(R.id.et_user_name);
		findViewById(R.id.btn_next).setOnClickListener(new FindPasswordSubmitListener(this));
	}
}
