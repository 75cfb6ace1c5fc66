/*
 * Screen for entering a phone or email verification code during password recovery or change. The
 * obtain button starts SendSmsCodeTask and a countdown of 120 s with 1 s ticks on timerButton. The
 * next button trims the entered code into smsCode and runs SmsCodeVerifyTask; both tasks receive
 * this activity and its package-visible fields.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 找回/修改密码 ---获取并填写手机或邮箱验证码
 */
public class FindPwdSmsCodeActivity extends FragmentActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	private EditText codeEdit;
	Button timerButton;
	TextView tipsView;
	SmsCountDownTimer timer;
	private SmsCodeVerifyTask verifyTask;

	Integer indexClass; // 0 手机验证码, 1 邮箱验证码
	int indexWay; // 0 找回密码, 1 修改密码
	String phone = ""; // 手机号或邮箱
	String smsCode = "";
	int smsWay = 1; // 验证码类型
	int state = 1; // 设置密码页面: 0 注册, 1 重置密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd_sms_code);
		Bundle bundle = getIntent().getExtras();
		// getExtras is used without a null check, so this screen needs the indexWay, phone and
		// indexClass extras.
		indexWay = bundle.getInt("indexWay");
		phone = bundle.getString("phone");
		indexClass = bundle.getInt("indexClass");
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		// indexClass is unboxed here; 0 selects the phone wording and any other value the email
		// wording.
		titleBar.setTitle(indexClass == 0 ? "手机验证" : "邮箱验证");
		TextView contactView = (TextView) findViewById(R.id.tv_contact);
		// phone holds either a phone number or an email address, and it is masked according to
		// indexClass.
		contactView.setText(indexClass == 0 ? AppUtils.maskPhone(phone) : AppUtils.maskEmail(phone));
		codeEdit = (EditText) findViewById(R.id.et_validate_code);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		timerButton = (Button) findViewById(R.id.btn_obtain_code);
		timerButton.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons do nothing but toast when there is no network connection.
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "亲...请链接网络...", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.btn_obtain_code:
			new SendSmsCodeTask(this).execute();
			// 120 * 1000L gives 120000 ms, with a tick every 1000 ms; each tap builds and starts a
			// fresh timer.
			timer = new SmsCountDownTimer(this, 120 * 1000L, 1000L);
			timer.start();
			break;
		case R.id.btn_next:
			smsCode = codeEdit.getText().toString().trim();
			// Verification starts only if no earlier verify task is still pending or running.
			if (verifyTask == null || verifyTask.getStatus() == AsyncTask.Status.FINISHED) {
				verifyTask = new SmsCodeVerifyTask(this);
				verifyTask.execute();
			}
			break;
		}
	}
}
