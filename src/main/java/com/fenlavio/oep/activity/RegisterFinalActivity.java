/*
 * Final screen of registration or password recovery, where the user enters the password to submit.
 * It takes the mode, the contact and the verification code from the launching intent, and a tap on
 * the submit button starts a PasswordSubmitTask, which reads these package-visible fields.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 设置密码 ---注册最后一步 / 找回、修改密码最后一步
 */
public class RegisterFinalActivity extends FragmentActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	private EditText passwordEdit;
	private PasswordSubmitTask submitTask;

	int index; // 0 注册, 1 重置密码
	String contact = ""; // 手机号或邮箱
	String validateCode = "";
	String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_final);
		// The launcher must supply the extras "index", "tell" (phone number or email) and
		// "validateCode".
		Bundle bundle = getIntent().getExtras();
		index = bundle.getInt("index");
		contact = bundle.getString("tell");
		validateCode = bundle.getString("validateCode");
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("");
		passwordEdit = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stored before the task starts because the task reads the password from this field, not
		// from the view.
		password = passwordEdit.getText().toString().trim();
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "亲.请链接网络!", Toast.LENGTH_SHORT).show();
		} else if (submitTask == null || submitTask.getStatus() == AsyncTask.Status.FINISHED) {
			submitTask = new PasswordSubmitTask(this);
			submitTask.execute();
		}
	}
}
