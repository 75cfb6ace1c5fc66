/*
 * First registration screen: it takes a phone number, checks it against the pattern in the
 * regist_tellnumber string resource and requires the terms box to be ticked before starting a
 * background register task. The terms link opens the intro page with position 1. When a later
 * screen returns RESULT_OK for request 1, this screen passes it back and closes.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 注册页面----
 */
public class RegisterActivity extends FragmentActivity implements
		OnClickListener {

	private TitleBarView titleBar;

	private EditText phoneInput;

	private CheckBox agreeCheck;

	private Button nextButton;

	private TextView agreeText;
	
	String phone = "";

	private RegisterTask registerTask;

	/**
	 * 下一步及条款点击
	 */
	@Override
	public void onClick(View v) {
		// Either check sets this to false. Because of the else-if, only the first failing check
		// shows its toast.
		boolean dataValid = true;
		switch (v.getId()) {
		case R.id.register_agree_text:
			Bundle bundle = new Bundle();
			bundle.putInt("position", 1);
			AppUtils.startActivity(this, AboutIntroActivity.class, bundle);
			break;

		case R.id.regist_next_btn:
			if (AppUtils.isNetworkAvailable(this)) {
				// The phone is stored trimmed in a field before it is validated.
				phone = phoneInput.getText().toString().trim();
				if (!AppUtils.matchesPattern(getString(R.string.regist_tellnumber),phone)) {
					Toast.makeText(this, "电话号码格式不对!",Toast.LENGTH_SHORT).show();
					dataValid = false;
				} else if (!agreeCheck.isChecked()) {
					Toast.makeText(this,"亲.你还需同意我方的服务条款!", Toast.LENGTH_SHORT).show();
					dataValid = false;
				}
				if (dataValid) {
					// Only one register task runs at a time, and a tap while one is running is
					// dropped.
					if (registerTask == null|| registerTask.getStatus() == AsyncTask.Status.FINISHED) {
						registerTask = new RegisterTask(this);
						registerTask.execute();
					}
				}
			} else {
				Toast.makeText(this, "亲.请链接网络!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oep_register);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("注  册");

		phoneInput = (EditText) findViewById(R.id.register_tell);

		agreeCheck = (CheckBox) findViewById(R.id.register_chooseimg);

		agreeText = (TextView) findViewById(R.id.register_agree_text);
		agreeText.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.regist_next_btn);
		nextButton.setOnClickListener(this);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes RESULT_OK up and finishes, so a completed flow closes this screen too.
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
