/*
 * Shows a fixed title and a version line built from the app's version name.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 关于页面，显示版本号
 */
public class AboutOepActivity extends FragmentActivity {

	private TitleBarView titleBar;
	private TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_about);
		titleBar = (TitleBarView)findViewById(R.id.oep_title_bar);
		titleBar.setTitle("关于");
		versionText = (TextView)findViewById(R.id.oep_version);
		// For a version name of 1.2 this shows 版本号：V1.2（Android）.
		versionText.setText("版本号：V"+ AppUtils.getVersionName(this)+"（Android）");
	}

}
