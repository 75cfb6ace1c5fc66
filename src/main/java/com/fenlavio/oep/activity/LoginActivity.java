/*
 * Signs a user in either with a name and password or through QQ or Weibo authorization, and stores
 * the returned profile. The login button starts a LoginTask once both trimmed fields are non-empty
 * and no earlier task is still running. Each platform button records loginType and then authorizes
 * through ShareSDK. The success, error and cancel callbacks each post a Message to handleMessage
 * whose arg1 is 1, 2 or 3. On success with a network, handleMessage copies the platform token and
 * user id into fields and starts loginRunnable on a new thread; requestThirdPartyLogin reads
 * loginType, userId and accessToken to build the server request.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.ListNameValue;
import com.fenlavio.oep.bean.UserInfo;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登入界面
 *
 */
public class LoginActivity extends FragmentActivity implements
		Callback,OnClickListener,PlatformActionListener{

	private TitleBarView titleBar;
	private EditText nameEdit;
	private EditText passwordEdit;
	private TextView loginButton;
	private TextView findPwdButton;
	private TextView registerButton;
	private ImageView qqLoginButton;
	private ImageView weiboLoginButton;

	/**
	 * Kept so that a second tap on the login button is ignored while this task has not reached
	 * FINISHED.
	 */
	private LoginTask loginTask;//login
	private Toast toast;
	String userName="",password="";//登入帐号密码
	/**
	 * Filled in handleMessage from the platform's PlatformDb when authorization succeeds.
	 */
	String accessToken = ""; // 第三方登入token
	String userId = ""; // 第三方登入ID

	/**
	 * Created lazily in handleMessage and set back to null whenever it is dismissed, so null means
	 * no dialog is showing.
	 */
	LoadingDialog progressDialog = null;
	/**
	 * Set to "1" by the QQ button and "2" by the Weibo button before authorization;
	 * requestThirdPartyLogin picks the id parameter name and the endpoint from it.
	 */
	String loginType = "";

	Runnable loginRunnable = new LoginResultRunnable(this);
	Handler handler = new LoginResultHandler(this);

	/**
	 * 第三方登入请求，返回服务器结果
	 */
	static String requestThirdPartyLogin(LoginActivity activity) {
		String result = "";
		ArrayList<ListNameValue> params = new ArrayList<ListNameValue>();
		ListNameValue idParam = new ListNameValue();
		// For loginType "1" the id is sent as openId and for "2" as uid; any other value leaves
		// the id parameter unnamed.
		if ("1".equals(activity.loginType)) {
			idParam.setName("openId");
		} else if ("2".equals(activity.loginType)) {
			idParam.setName("uid");
		}
		idParam.setValue(activity.userId);
		ListNameValue tokenParam = new ListNameValue();
		tokenParam.setName("accessToken");
		tokenParam.setValue(activity.accessToken);
		ListNameValue sourceParam = new ListNameValue();
		sourceParam.setName("source");
		// Every third-party request sends the fixed source value 4 after the id and the token.
		sourceParam.setValue("4");
		params.add(idParam);
		params.add(tokenParam);
		params.add(sourceParam);
		HttpHelper request = new HttpHelper(params, activity);
		// Only types 1 and 2 send a request; otherwise result keeps its initial value and nothing
		// goes to the network.
		if ("1".equals(activity.loginType)) {
			result = request.request("https://api.shop.example/api/1.0/customer/loginByTencent");
		} else if ("2".equals(activity.loginType)) {
			result = request.request("https://api.shop.example/api/1.0/customer/loginByWeibo");
		}
		return result;
	}

	private void authorizePlatform(Platform plat) {
		// The listener must be registered before authorize() so that onComplete, onError or
		// onCancel receive the outcome.
		plat.setPlatformActionListener(this);
		plat.authorize();
	}

	/**
	 * Takes the activity as a parameter instead of using this, so it can be called without an
	 * instance method.
	 */
	static void showMessage(LoginActivity activity, String text) {
		activity.showToast(text);
	}

	/**
	 * 保存登入用户信息
	 */
	static void saveUserInfo(UserInfoResult result) {
		// The result must carry a non-null UserInfo, otherwise the getters below throw
		// NullPointerException.
		UserInfo info = result.getResult();
		UserPrefs.setLoginName(info.getLoginName());
		// The numeric id and score are stored as strings, so id 42 is saved as "42".
		UserPrefs.setUserId(String.valueOf(info.getId()));
		UserPrefs.setScore(String.valueOf(info.getScore()));
		UserPrefs.setToken(info.getToken());
	}

	static void clearProgressDialog(LoginActivity activity) {
		activity.progressDialog = null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Integer screenWidth = ScreenUtils.getScreenWidth(this);
		Integer screenHeight = ScreenUtils.getScreenHeight(this);
		// The dialog is built once per cycle, sized from the screen's width and height, and shown
		// for every outcome.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.createDialog(LoginActivity.this, 80, screenHeight, screenWidth, 1);
			progressDialog.setMessage("");
		}
		progressDialog.show();
		Platform plat = (Platform) msg.obj;
		switch (msg.arg1) {
			case 1: {   // 成功
				PlatformDb db = plat.getDb();
				accessToken = db.getToken();
				userId = db.getUserId();
				if (AppUtils.isNetworkAvailable(getApplicationContext())) {
					// Returns before the final dismiss, so the dialog stays up while loginRunnable
					// runs on its own thread.
					new Thread(loginRunnable).start();
					return false;
				} else {
					showToast("");
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				}
			}
			break;
			case 2: {   // 失败
				// Failure and cancel both show the platform's name in a short toast after closing
				// the dialog.
				String text = plat.getName() + "";
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			}
			break;
			case 3: {   // 取消
				String text = plat.getName() + "";
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			}
			break;
		}

		// Catches any path that still holds a dialog, such as an arg1 other than 1, 2 or 3.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used both for RegisterActivity and for the FindPwdActivity opened in
		// onCreate, so RESULT_OK from either closes this screen with result code 1000 for the
		// caller.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			setResult(1000);
			finish();
		}
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		// arg1 3 selects the cancel branch in handleMessage.
		msg.arg1 = 3;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_btn:
				boolean isNetOk = AppUtils.isNetworkAvailable(this);
				if(isNetOk){
					// A tap while the earlier task is pending or running does nothing.
					if(loginTask != null && loginTask.getStatus()!=AsyncTask.Status.FINISHED){
						break;
					}
					userName = nameEdit.getText().toString().trim();
					password = passwordEdit.getText().toString().trim();
					// Both values are trimmed first, so a field of only spaces counts as empty and
					// no task starts.
					if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(password)){
						showToast("亲.用户名或者密码不能为空!");
					}else{
						loginTask = (LoginTask) new LoginTask(this).execute();
					}
				}else{
					showToast("");
				}
				break;
			case R.id.find_pwd:
				AppUtils.startActivity(this, FindPasswordActivity.class);
				break;
			case R.id.register:
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.iv_login_qq:
				// loginType must be set before authorization, because handleMessage and
				// requestThirdPartyLogin read it after the callback arrives.
				loginType = "1";
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				authorizePlatform(qq);
				break;
			case R.id.iv_login_wb:
				loginType = "2";
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				authorizePlatform(weibo);
				break;
		}
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		// arg1 1 selects the success branch; the res map is not used, since the token and id are
		// read from the platform's PlatformDb instead.
		msg.arg1 = 1;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With indexClass 1 the password recovery screen opens at once, before this layout is
			// even set.
			if (bundle.getInt("indexClass") == 1) {
				Intent intent = new Intent();
				intent.setClass(this, FindPwdActivity.class);
				intent.putExtra("indexClass", 1);
				startActivityForResult(intent,1);
			}
		}

		setContentView(R.layout.oep_login);
		titleBar = (TitleBarView)findViewById(R.id.oep_title_bar);
		titleBar.setTitle("");
		
		nameEdit = (EditText)findViewById(R.id.login_name);
		passwordEdit = (EditText)findViewById(R.id.login_password);
		
		loginButton = (TextView)findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		findPwdButton = (TextView)findViewById(R.id.find_pwd);
		findPwdButton.setOnClickListener(this);
		registerButton = (TextView)findViewById(R.id.register);
		registerButton.setOnClickListener(this);

		qqLoginButton = (ImageView) findViewById(R.id.iv_login_qq);
		qqLoginButton.setOnClickListener(this);
		weiboLoginButton = (ImageView) findViewById(R.id.iv_login_wb);
		weiboLoginButton.setOnClickListener(this);
		// A saved phone number is copied into userName and the name field, so the user only has to
		// type the password.
		if (!TextUtils.isEmpty(UserPrefs.getPhone())) {
			//已保存手机号时自动填入
			userName = UserPrefs.getPhone();
			nameEdit.setText(userName);
		}

		// Runs in onCreate, so the SDK is initialised before any platform button can be tapped.
		ShareSDK.initSDK(this);
	}


	@Override
	public void onError(Platform plat, int action, Throwable throwable) {
		// The stack trace is printed, and arg1 2 selects the failure branch.
		throwable.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 显示消息提示
	 * @param text
	 */
	void showToast(String text){
		// Cancelling the previous toast makes quick successive messages replace each other instead
		// of queuing.
		if(toast!=null){
			toast.cancel();
		}
		toast = Toast.makeText(LoginActivity.this, text, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * 按返回键处理 
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to MainActivity on tab 2 with FLAG_ACTIVITY_CLEAR_TOP, plays the exit
		// animation and finishes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("currentTab", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.overridePendingTransition(0,R.anim.new_dync_out_to_left);
			this.finish();
		}
		return super.onKeyDown(keyCode, event); 
	} 
	
}
