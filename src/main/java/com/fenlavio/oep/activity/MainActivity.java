/*
 * Hosts the three main tabs (home, shopping cart and my center) and handles leaving the app.
 * onCreate builds the fragment list in that order, picks the starting tab from the currentTab
 * extra, hands both to MainTabController and starts a VersionCheckTask. A back press finishes the
 * activity only if exitPressed is still set from an earlier press. The first press sets the flag
 * and schedules a MainTimerTask on the Timer 2000 ms later.
 */
package com.fenlavio.oep.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.MainTabController;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.home.HomeFragment;
import com.fenlavio.oep.home.MyHomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主menu
 *
 */
public class MainActivity extends FragmentActivity {

	private RadioGroup tabGroup;
	RadioButton homeTab;
	RadioButton cartTab;
	RadioButton myCenterTab;
	/**
	 * Read from the currentTab extra: 1 selects the cart, 2 selects my center, and any other value
	 * changes no button here.
	 */
	private int currentTab; //判断主界面用

	private Timer timer = null;
	private TimerTask timerTask;
	/**
	 * Set by the first back press; resetExitFlag clears it.
	 */
	boolean exitPressed = false;// 退出程序标志（判断两次按返回键用）
	public List<Fragment> fragments = new ArrayList<Fragment>();

	String versionNo="";//最新版本号
	TextView progressText;
	ProgressBar progressBar; // 下载
	/**
	 * Created by showDownloadDialog, which also fills progressText and progressBar from its
	 * layout.
	 */
	Dialog progressDialog;

	/**
	 * 对比数据是否改变
	 */
	public static Boolean isChanged(String value1, String value2) {
		// Only a non-empty first value that differs from the second counts as changed: ("2.1",
		// "2.0") gives true, while (null, "2.0") and ("2.0", "2.0") give false.
		if (TextUtils.isEmpty(value1)) {
			return false;
		} else if (value1.equals(value2)) {
			return false;
		} else {
			return true;
		}
	}
	Handler handler = new DownloadProgressHandler(this);

	/**
	 * 显示下载进度对话框
	 */
	static void showDownloadDialog(MainActivity activity) {
		activity.progressDialog = new Dialog(activity, R.style.DialogStyle);
		// The dialog cannot be cancelled by the user, so it stays up until code dismisses it.
		activity.progressDialog.setCancelable(false);
		View view = LayoutInflater.from(activity).inflate(R.layout.progress_dialog_download, null);
		activity.progressText = (TextView) view.findViewById(R.id.tv_progress);
		activity.progressBar = (ProgressBar) view.findViewById(R.id.my_progressbar);
		activity.progressDialog.setContentView(view);
		activity.progressDialog.show();
	}

	static void resetExitFlag(MainActivity activity) {
		activity.exitPressed = false;
	}

	/**
	 * 捕捉返回事件按钮
	 */
	@Override
	public void onBackPressed() {
		if (exitPressed) {
			finish();
		} else {
			exitPressed = true;
			Toast.makeText(this, "再按一次退出乐购生活", Toast.LENGTH_SHORT).show();
			timerTask = new MainTimerTask(this);
			// timer is created in onCreate, so it already exists when any back press arrives.
			timer.schedule(timerTask, 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		boolean isNetOk = AppUtils.isNetworkAvailable(this);
		if (!isNetOk) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}

		homeTab = (RadioButton) findViewById(R.id.main_tab_home);
		cartTab = (RadioButton) findViewById(R.id.main_tab_shopcart);
		myCenterTab = (RadioButton) findViewById(R.id.main_tab_mycenter);
		timer = new Timer();

		// The order matters: index 1 is the cart and index 2 is my center, matching the currentTab
		// values handled below.
		fragments.add(new HomeFragment());
		fragments.add(new ShopCartTabActivity());
		fragments.add(new MyHomeFragment());
		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		Bundle extras = getIntent().getExtras();

		 //从登入界面或者注册界面返回
		if (extras != null) {
			// getInt returns 0 when the key is missing, so extras without currentTab fall through
			// both branches.
			currentTab = extras.getInt("currentTab");
			if (currentTab == 2) {
				homeTab.setTextColor(Color.parseColor("#767676"));
				cartTab.setTextColor(Color.parseColor("#767676"));
				myCenterTab.setTextColor(Color.parseColor("#4ead0f"));
				homeTab.setChecked(false);
				myCenterTab.setChecked(true);
			} else if (currentTab == 1) {
				homeTab.setTextColor(Color.parseColor("#767676"));
				cartTab.setTextColor(Color.parseColor("#4ead0f"));
				myCenterTab.setTextColor(Color.parseColor("#767676"));
				homeTab.setChecked(false);
				cartTab.setChecked(true);
			}
		}

		// The controller receives currentTab as the initially selected tab index.
		new MainTabController(this, fragments, tabGroup, currentTab)
				.setTabChangeListener(new MainTabSelectListener(this));

		new VersionCheckTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
