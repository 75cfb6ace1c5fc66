/*
 * Second step of registration or password reset: it receives the phone number under the "tell"
 * extra, starts a resend countdown and lets the user resend the SMS code or submit the typed code.
 * Both actions need the network and run as background tasks. When a later screen returns RESULT_OK
 * for request 1, this screen passes RESULT_OK back and closes.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 注册 ---填写验证码页面
 */
public class PutSmsCodeActivity extends FragmentActivity implements OnClickListener{
	
	String phoneNumber;
	/**
	 * Filled from the input, trimmed, just before the verify task starts. It stays empty until
	 * Next is tapped.
	 */
	String smsCode = "";
	private TitleBarView titleBar;
	private EditText smsCodeInput;
	Button timerButton;
	private Button nextButton;
	
	/**
	 * Mode passed on to RegisterFinalActivity as "index": 0 registers, 1 resets the password.
	 */
	int state = 0;
	int smsWay = 0; // 验证码类型
	private RegisterSmsCountDownTimer countdownTimer;
	private ValidateSmsCodeNextStepTask verifyTask;

	/**
	 * 接收注册页面传来的手机号并开始倒计时
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oep_put_smscode);
		Intent it = getIntent();
		if(it != null){
			phoneNumber = it.getStringExtra("tell");
		}
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("输入验证码");
		
		smsCodeInput = (EditText) findViewById(R.id.register_sms_code);
		
		timerButton = (Button) findViewById(R.id.regist_timer_btn);
		timerButton.setOnClickListener(this);
		
		nextButton = (Button) findViewById(R.id.regist_next_btn);
		nextButton.setOnClickListener(this);
		
		// The countdown starts as soon as the screen opens, before any tap.
		countdownTimer = new RegisterSmsCountDownTimer(this);
		countdownTimer.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding RESULT_OK lets the screen that started this one close as well, so the whole
		// flow unwinds.
		if(resultCode == RESULT_OK && requestCode == 1){
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * button点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_timer_btn:
			if(AppUtils.isNetworkAvailable(this)){
				// A resend starts the task and creates a new countdown timer, and the field now
				// points to the new timer.
				new ValidateSmsCodeResultTask(this).execute();
				countdownTimer = new RegisterSmsCountDownTimer(this);
				countdownTimer.start();
			}else{
				Toast.makeText(this, "亲...请链接网络...", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.regist_next_btn:
			if(AppUtils.isNetworkAvailable(this)){
				smsCode = smsCodeInput.getText().toString().trim();
				// Only one verify task runs at a time. Taps while one is running start nothing,
				// though smsCode is still refreshed from the input.
				if(verifyTask == null || verifyTask.getStatus() == AsyncTask.Status.FINISHED){
					verifyTask = new ValidateSmsCodeNextStepTask(this);
					verifyTask.execute();
				}
			}else{
				Toast.makeText(this, "亲...请链接网络...", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
