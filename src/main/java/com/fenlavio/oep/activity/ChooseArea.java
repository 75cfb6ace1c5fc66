/*
 * Screen for picking a region from a server-supplied list, one level at a time. onCreate shows a
 * loading dialog and starts loadTask on a new thread, unless the network is down, in which case it
 * closes at once. The shared fields regionCode, depth, returning and resultBuffer hold the current
 * level and its pending results. The back key resets them to the top level "0/0" and reloads; at
 * the top level it returns a result to the caller and finishes.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.widget.LoadingDialog;

/**
 * <p>Description:选择指定地区</p>
 * 地区选择主界面
 */
public class ChooseArea extends Activity {
	/**
	 * 文本控件
	 */
	private TextView titleView;//标题栏
	/**
	 * Its click listener is attached in onResume, not onCreate.
	 */
	private TextView backView;//返回
	
	/**
	 *选择地区 
	 */
	//地区id
	String regionCode = "0/0";
	//当前地区名
	TextView areaNameView;
	//子节点容器
	LinearLayout contentContainer;
	/**
	 * Set in onCreate only after the network check passes; used to size the loading dialog.
	 */
	Integer screenWidth;
	Integer screenHeight;
	//加载对话框
	LoadingDialog loadingDialog = null;
	//结果缓冲
	StringBuffer resultBuffer = new StringBuffer();
	String pendingText = "";
	String pendingId = "";
	
	//选择层级
	int depth = 0;
	
	/**
	 * 异步加载对象
	 */
	Runnable loadTask = new AreaLoadRunnable(this);
	/**
	 * onPause and onDestroy remove any pending posts of loadTask from this handler.
	 */
	Handler handler = new AreaHandler(this);
	
	//是否是返回(或回到)上一级
	boolean returning = false;
	
	//从服务器获取当前地区的子地区数据
	String loadRegions() {
		// Appends the current regionCode to the endpoint path, so "0/0" asks for the top level,
		// and returns the response text from HttpHelper.
		return new HttpHelper(this).request("http://www.area-service.example/api/1.0/region/get/" + regionCode);
	}
	
	//向子节点容器添加一个地区条目
	void addAreaItem(Integer id, String name) {
		// Inflated without a parent; the item is attached to contentContainer at the end of this
		// method.
		View itemView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.oep_city_index_item, null);
		TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
		// The region id becomes the view id and the name is stored as the tag, so both travel with
		// the clicked view.
		nameView.setId(id);
		nameView.setText(name);
		nameView.setTag(name);
		nameView.setOnClickListener(new AreaInputListener(this));
		contentContainer.addView(itemView);
	}
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_area);

		
		titleView=(TextView)findViewById(R.id.tv_title);
		titleView.setText("");
		
		backView=(TextView)findViewById(R.id.tv_back);
		

		
		
		//选择地区部分
		areaNameView = (TextView)findViewById(R.id.tv_area_name);
		contentContainer = (LinearLayout)findViewById(R.id.lin_content_container);
		//执行子地区的加载
		if(!AppUtils.isNetworkAvailable(getApplicationContext()))
		{
			// Returning here skips the dialog and the load thread.
			finish();
			Toast.makeText(ChooseArea.this, "", Toast.LENGTH_SHORT).show();
			return;
		}
		screenHeight = ScreenUtils.getScreenHeight(this);
		screenWidth = ScreenUtils.getScreenWidth(this);
		if(loadingDialog == null)
		{ 
			// The dialog fills the screen width and the height minus 65dp, converted to pixels,
			// and sits at the bottom.
			loadingDialog = LoadingDialog.createDialog(this, Gravity.BOTTOM,
					screenWidth, screenHeight - AppUtils.dip2px(getApplicationContext(), 65.0F), 0);
			loadingDialog.setMessage("");
		}
		loadingDialog.show();
		new Thread(loadTask).start();
	}
	
	/**
	 * @see android.app.Activity#onDestroy()
	 */
	protected void onDestroy() {
		super.onDestroy();
		
		handler.removeCallbacks(loadTask);
	}
	
	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 * Press back to return to the top level, or close when already there
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK )
		{
			if(depth != 0)
			{
				// Marks the coming reload as a return to the top level.
				returning = true;
				if(AppUtils.isNetworkAvailable(getApplicationContext()))
				{
					if(loadingDialog == null)
					{ 
						loadingDialog = LoadingDialog.createDialog(this, Gravity.BOTTOM,
								screenWidth, screenHeight, 1);
						loadingDialog.setMessage("");
					}
					loadingDialog.show();
					// The top-level code and a fresh buffer stop earlier results from mixing into
					// the reload.
					regionCode = "0/0";
					areaNameView.setText("");
					resultBuffer = null;
					resultBuffer = new StringBuffer();
					new Thread(loadTask).start();
				}
				else 
				{
					finish();
					Toast.makeText(ChooseArea.this, "", Toast.LENGTH_SHORT).show();
				}
				// Reset on both the online and offline paths.
				depth = 0;
				return true;
			}
			else 
			{
				//保持地区id和地区名称，并传递给前一个activity
				Intent result = getIntent();
				result.putExtra("area_id", "");
				result.putExtra("area_name", "");
				//返回结果
				setResult(RESULT_OK, result);
				finish();
				overridePendingTransition(0, R.anim.new_dync_out_to_left);
			}
		}
		
		// Reached for other keys and after the top-level back finish.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	protected void onPause() {
		super.onPause();
		
		handler.removeCallbacks(loadTask);
		
	}
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	protected void onResume() {
		super.onResume();
		
		// A new listener is created on each resume.
		backView.setOnClickListener(new AreaNavigateListener(this));
	}
	
	
}
