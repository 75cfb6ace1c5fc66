/*
 * Binds a phone number or an email to the account. An indexClass extra of "0" means phone; any
 * other value, or none, means email. Requesting a code checks the entered name against the
 * matching regex resource, then runs ObtainCodeTask and starts a 120-second countdown. Binding
 * checks both inputs and runs UserBindTask. Each task receives this activity and is started only
 * when no earlier one of its kind is pending or running.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 用户绑定
 */
public class BindActivity extends FragmentActivity implements View.OnClickListener{
	private TitleBarView titleBarView;
	private EditText bindNameEdit;
	private EditText validateCodeEdit;
	TextView obtainCodeView;
	private Button bindButton;
	
	UserBindTask bindTask;
	ObtainCodeTask obtainCodeTask;
	String bindName = "";
	String validateCode = "";
	String indexClass = "";
	String bindType = "";
	String bindHint = "";
	
	BindCountDownTimer countDownTimer;
	private Toast toast;
	
	TextView tipsView;
	@Override
	public void onClick(View v) {
		// A click that AppUtils.isFastClick flags is ignored entirely.
		if(!AppUtils.isFastClick())
			switch (v.getId()) {
			/*************************获取验证码*************************/
			case R.id.tv_obtain_code:
				bindName = bindNameEdit.getText().toString().trim();
				if("0".equals(indexClass)){//手机号码
					if(!AppUtils.matchesPattern(getString(R.string.regist_tellnumber), bindName)){
						Toast.makeText(BindActivity.this, bindHint+"", Toast.LENGTH_SHORT).show();
						// The break leaves the switch, so an invalid name starts neither the task
						// nor the countdown.
						break;
					}
				}else{//邮箱
					if(!AppUtils.matchesPattern(getString(R.string.regist_email), bindName)){
						Toast.makeText(BindActivity.this, bindHint+"", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				// A task that is still pending or running is not duplicated; only a missing or
				// FINISHED one is replaced.
				if(obtainCodeTask == null || obtainCodeTask.getStatus() == AsyncTask.Status.FINISHED ){
					obtainCodeTask = (ObtainCodeTask) new ObtainCodeTask(
							BindActivity.this).execute();
				}
					// The countdown runs 120 * 1000 = 120000 ms in 1000 ms steps, giving 120
					// ticks. It starts after any valid name, whether or not a new task was
					// launched.
					countDownTimer = new BindCountDownTimer(BindActivity.this,
							120 * 1000, 1000);
					countDownTimer.start();
				break;
			/*************************绑定*************************/
			case R.id.btn_bind:
				// bindName keeps the value checked when the code was requested. The edit box is
				// read again only if no code was requested, so a later edit is not picked up.
				if(TextUtils.isEmpty(bindName)){
					bindName = bindNameEdit.getText().toString().trim();
				}
				validateCode = validateCodeEdit.getText().toString().trim();
				// The code is checked first, so when both fields are empty the code message is the
				// one shown.
				if (TextUtils.isEmpty(validateCode)) {
					AppUtils.showToast(BindActivity.this, toast, "");
					break;
				}
				if (TextUtils.isEmpty(bindName)) {
					AppUtils.showToast(BindActivity.this, toast, ""+bindHint);
					break;
				}
				if(bindTask == null || bindTask.getStatus() == AsyncTask.Status.FINISHED ){
					bindTask = (UserBindTask) new UserBindTask(
							BindActivity.this).execute();
				}
				break;
			}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		Intent intent = this.getIntent();
		indexClass = intent.getStringExtra("indexClass");
		bindType = intent.getStringExtra("type");
		if("0".equals(indexClass)){
			bindHint = "";
		}else{
			bindHint = "";
		}
		
		titleBarView = (TitleBarView) this.findViewById(R.id.oep_title_bar);
		bindNameEdit = (EditText) this.findViewById(R.id.et_bind_name);
		validateCodeEdit = (EditText) this.findViewById(R.id.et_validate_code);
		obtainCodeView = (TextView) this.findViewById(R.id.tv_obtain_code);
		obtainCodeView.setOnClickListener(this);
		bindButton = (Button) this.findViewById(R.id.btn_bind);
		bindButton.setOnClickListener(this);
		tipsView = (TextView) this.findViewById(R.id.tv_tips);
		titleBarView.setTitle(""+bindHint);
		// A bindType of "0" asks for an account to bind; any other value asks for a new one.
		if("0".equals(bindType)){
			bindNameEdit.setHint("请输入要绑定的"+bindHint);
		}else{
			bindNameEdit.setHint("请输入要绑定的新"+bindHint);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks once the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
