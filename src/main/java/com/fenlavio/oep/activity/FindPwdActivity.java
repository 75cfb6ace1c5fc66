/*
 * Screen where the user picks phone or email verification, either to recover a forgotten password
 * or to change it. A click sets verifyType, shows a loading dialog and starts a new thread running
 * FindPwdResultRunnable. requestFindPwd sends the loginName and type pairs and returns the
 * server's response string. The runnable and FindPwdResultHandler are both bound to this activity
 * and work on its fields.
 */
package com.fenlavio.oep.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.ListNameValue;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.TitleBarView;

import java.util.ArrayList;

/**
 * 找回/修改密码 ---选择验证方式(已绑定的手机或邮箱)
 */
public class FindPwdActivity extends FragmentActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	int indexClass; // 0 找回密码, 1 修改密码
	String userName = "";
	String verifyType = ""; // "1" 手机, "2" 邮箱
	String phone = "";
	String email = "";
	Dialog loadingDialog;
	Handler handler = new FindPwdResultHandler(this);

	/**
	 * 查询用户绑定的手机/邮箱，返回服务器结果
	 */
	String requestFindPwd() {
		ArrayList<ListNameValue> params = new ArrayList<ListNameValue>();
		ListNameValue nameParam = new ListNameValue();
		nameParam.setName("loginName");
		nameParam.setValue(userName);
		ListNameValue typeParam = new ListNameValue();
		typeParam.setName("type");
		typeParam.setValue(verifyType);
		params.add(nameParam);
		params.add(typeParam);
		return new HttpHelper(params, this).request("http://www.shop-api.example/api/1.0/customer/findPassword");
	}

	/**
	 * Only the reference is cleared; the dialog itself is not dismissed here.
	 */
	void resetLoadingDialog() {
		loadingDialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);
		indexClass = getIntent().getIntExtra("indexClass", 0);
		userName = getIntent().getStringExtra("userName");
		// In change mode, the stored phone number replaces any user name passed in the intent.
		if (indexClass == 1) {
			userName = UserPrefs.getPhone();
		}
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle(indexClass == 1 ? "修改密码" : "找回密码");
		findViewById(R.id.rel_phone_way).setOnClickListener(this);
		findViewById(R.id.rel_email_way).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Quick repeated clicks are dropped, so a burst of taps starts only one lookup thread.
		if (AppUtils.isFastClick()) {
			return;
		}
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "亲.请链接网络!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Any view other than the phone row counts as email; only the phone and email rows
		// register this listener.
		verifyType = v.getId() == R.id.rel_phone_way ? "1" : "2";
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.show();
		new Thread(new FindPwdResultRunnable(this)).start();
	}
}
