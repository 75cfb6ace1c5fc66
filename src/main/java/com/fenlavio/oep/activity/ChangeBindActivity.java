/*
 * Replaces the phone number or email already bound to the account. The indexClass extra picks the
 * case, "0" for phone and anything else for email. onCreate copies the old value into currentBind,
 * sets currentBindType to "0" or "1" and shows the old value masked. Requesting a code runs
 * ChangeObtainCodeTask with a 120-second countdown, and the verify-way row opens a two-item
 * chooser handled by ChangeBindDialogListener. Submitting a non-empty code runs UserInfoTask, and
 * an OK result for request code 1 finishes this screen with OK as well.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 更换绑定（修改）
 *
 */
public class ChangeBindActivity extends FragmentActivity implements View.OnClickListener{
	private TitleBarView titleBarView;
	TextView oldBindNameView;
	private EditText validateCodeEdit;
	TextView obtainCodeView;
	private TextView submitView;
	TextView tipsView;
	TextView tipsView1;
	private RelativeLayout verifyWayLayout;
	TextView verifyWayView;
	ChangeObtainCodeTask obtainCodeTask;
	ChangeBindCountDownTimer countDownTimer;
	private UserInfoTask submitTask;
	
	String indexClass = "";
	String verifyLabel = "";//手机号码或者关联的邮件
	String bindPhone = "";//手机号码
	String bindPortBox = "";//关联的邮件
	String validateCode = "";
	String currentBind = "";
	String currentBindType = ""; 
	/**
	 * Items of the verify-way chooser; the tapped index is passed to ChangeBindDialogListener.
	 */
	final String[] verifyWayOptions = new String[]{"", ""};
	
	private Toast toast;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*************************获取验证码*************************/
		case R.id.tv_obtain_code://获取验证码
			// Code requests are not validated here. A running task is left alone, but the
			// countdown is rebuilt and restarted on every tap.
			if(obtainCodeTask == null || obtainCodeTask.getStatus() == AsyncTask.Status.FINISHED ){
				obtainCodeTask = (ChangeObtainCodeTask) new ChangeObtainCodeTask(
						ChangeBindActivity.this).execute();
			}
			countDownTimer = new ChangeBindCountDownTimer(ChangeBindActivity.this,
					120 * 1000, 1000);
			countDownTimer.start();
			break;
		/*************************验证方式选择*************************/
		case R.id.rel_verify_way:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(verifyWayOptions,  new ChangeBindDialogListener(this));
			builder.create().show();
			break;
		/*************************提交*************************/
		case R.id.btn_submit01:
			if(TextUtils.isEmpty(validateCodeEdit.getText().toString())){
				// Cancelling the previous toast keeps repeated taps from queueing up messages.
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(this,"" ,Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
			// The code is stored untrimmed, so text made only of spaces passes the empty check.
			validateCode = validateCodeEdit.getText().toString();
			// UserInfoTask receives this activity and is started only when no earlier one is
			// pending or running.
			if(submitTask == null || submitTask.getStatus() == AsyncTask.Status.FINISHED ){
				submitTask = (UserInfoTask) new UserInfoTask(ChangeBindActivity.this).execute();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for request code 1 ends this screen and passes OK back to its own caller;
		// any other result leaves the screen open.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 1){
				this.setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bind);
		Intent intent = this.getIntent();
		bindPhone = intent.getStringExtra("bindPhone");//原注册号码
		bindPortBox = intent.getStringExtra("bindPortBox");//原关联邮箱
		indexClass = intent.getStringExtra("indexClass");//判断是手机绑定修改还是邮箱修改
		// A missing indexClass falls into the email branch.
		if("0".equals(indexClass)){//表示更改手机号
			verifyLabel = "";
			currentBind = bindPhone;//当前绑定更新为老的绑定号码
			currentBindType = "0";//绑定类型类型为手机
		}else{//表示更改邮箱
			verifyLabel = "";
			currentBind = bindPortBox;//当前绑定更新为老的绑定邮箱
			currentBindType = "1";//绑定类型类型为邮箱
		}
		
		titleBarView = (TitleBarView) this.findViewById(R.id.oep_title_bar);
		oldBindNameView = (TextView) this.findViewById(R.id.tv_old_bind_name);
		validateCodeEdit = (EditText) this.findViewById(R.id.et_validate_code);
		obtainCodeView = (TextView) this.findViewById(R.id.tv_obtain_code);
		obtainCodeView.setOnClickListener(this);
		submitView =(TextView) this.findViewById(R.id.btn_submit01);
		submitView.setOnClickListener(this);
		tipsView = (TextView) this.findViewById(R.id.tv_tips);
		tipsView1 = (TextView) this.findViewById(R.id.tv_tips1);
		verifyWayLayout = (RelativeLayout) this.findViewById(R.id.rel_verify_way);
		verifyWayLayout.setOnClickListener(this);
		verifyWayView = (TextView) this.findViewById(R.id.tv_verify_way);
		verifyWayView.setText(verifyLabel+"");
		titleBarView.setTitle(""+verifyLabel+"");
		tipsView.setText("您当前绑定的"+verifyLabel+"");
		// The old value is shown through AppUtils.maskPhone or AppUtils.maskEmail rather than in
		// full.
		if("0".equals(indexClass)){//表示更改手机号
			oldBindNameView.setText(AppUtils.maskPhone(bindPhone));
		}else{
			oldBindNameView.setText(AppUtils.maskEmail(bindPortBox));
		}
	}
}
