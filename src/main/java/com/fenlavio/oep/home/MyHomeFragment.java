/*
 * Personal-center screen that shows either a logged-in panel with name, avatar, score and message
 * icon, or a logged-out panel with login and register links. onActivityCreated must run before the
 * first onResume because it binds every view and creates the image loader that refreshUserInfo
 * uses. Each resume, and each return from login with result 1000 on request 1, calls
 * refreshUserInfo. That method fills the panel from UserPrefs and, when the network is up, starts
 * a UserInfoTask that later writes the score and message icon back into this fragment's fields.
 * Protected rows open their screen when logged in; otherwise they show a prompt and start login
 * for a result.
 */
package com.fenlavio.oep.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AccountSafetyActivity;
import com.fenlavio.oep.activity.AddressManageActivity;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.activity.MyCommentActivity;
import com.fenlavio.oep.activity.MyFavoriteActivity;
import com.fenlavio.oep.activity.MyHelpActivity;
import com.fenlavio.oep.activity.MyOrderActivity;
import com.fenlavio.oep.activity.MyReservationActivity;
import com.fenlavio.oep.activity.MyShoppingCard;
import com.fenlavio.oep.activity.MyselfMessageActivity;
import com.fenlavio.oep.activity.RegisterActivity;
import com.fenlavio.oep.activity.SettingActivity;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.ImageLoader;
import com.fenlavio.oep.common.UserPrefs;

public final class MyHomeFragment extends Fragment implements View.OnClickListener{
	private FragmentActivity activity;
	private View rootView;
	private LinearLayout loggedInLayout;
	private RelativeLayout loggedOutLayout;
	private TextView loginTextView, registerTextView;
	private RelativeLayout myOrderLayout, myCollectLayout, myAppraiseLayout,
			addressManageLayout,accountSafetyLayout, helpCenterLayout, myMessageLayout,reservationLayout;
	private ImageView headPhotoView;
	private ImageLoader photoLoader;
	private RelativeLayout shoppingCardLayout;
	private TextView titleView;
	private TextView nameView; // 姓名
	/**
	 * Package-visible so UserInfoTask can write the fetched score into it.
	 */
	TextView scoreView; // 分数
	private RelativeLayout settingLayout;
	/**
	 * Package-visible so UserInfoTask can show or hide it by message count; onResume hides it when
	 * logged out.
	 */
	ImageView messageIcon ;
	/**
	 * Boxed count set by UserInfoTask from the server result.
	 */
	Integer messageCount;
	/**
	 * Holds the latest profile fetch so refreshUserInfo can tell whether one is still pending.
	 */
	private UserInfoTask userInfoTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container; the views are looked up later through
		// getView() in onActivityCreated.
		View view = inflater.inflate(R.layout.fragment_my_home, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = getView();
		activity = getActivity();
		titleView=(TextView) rootView.findViewById(R.id.tv_title);
		titleView.setText("个人中心");
		loggedInLayout = (LinearLayout) rootView.findViewById(R.id.login_true);
		loggedOutLayout= (RelativeLayout) rootView.findViewById(R.id.login_false);
		loginTextView=(TextView) rootView.findViewById(R.id.login_textview);
		registerTextView=(TextView) rootView.findViewById(R.id.register_textview);
		myOrderLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_my_order);
		myCollectLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_my_collect);
		myAppraiseLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_my_appraise);
		addressManageLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_address_manage);
		accountSafetyLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_account_safety);
		helpCenterLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_help_center);
		myMessageLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_myself_message);
		headPhotoView = (ImageView) rootView.findViewById(R.id.iv_headPhoto);
		nameView=(TextView) rootView.findViewById(R.id.tv_user_name);
		scoreView=(TextView) rootView.findViewById(R.id.tv_user_score);
		settingLayout=(RelativeLayout) rootView.findViewById(R.id.rel_setting);
		settingLayout.setOnClickListener(this);
		shoppingCardLayout=(RelativeLayout) rootView.findViewById(R.id.rel_my_shoppingcard);
		shoppingCardLayout.setOnClickListener(this);
		messageIcon=(ImageView) rootView.findViewById(R.id.img_message);
		
		loginTextView.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
		myOrderLayout.setOnClickListener(this);
		myCollectLayout.setOnClickListener(this);
		myAppraiseLayout.setOnClickListener(this);
		addressManageLayout.setOnClickListener(this);
		accountSafetyLayout.setOnClickListener(this);
		helpCenterLayout.setOnClickListener(this);
		myMessageLayout.setOnClickListener(this);
		reservationLayout = (RelativeLayout) rootView.findViewById(R.id.rel_my_reservation);
		reservationLayout.setOnClickListener(this);
		// Created last, but before the first onResume, because refreshUserInfo needs it to load
		// the avatar.
		photoLoader = new ImageLoader();
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}


	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1000 is required, and request code 1 is what every login and register
		// launch in onClick uses, so the panel refreshes only if the user actually ended up logged
		// in.
		if (resultCode ==1000) {
			if (requestCode == 1 && UserPrefs.isLoggedIn()) {
				refreshUserInfo();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, so a logout done elsewhere switches the display
		// back to the logged-out panel here.
		if (UserPrefs.isLoggedIn()) {
			refreshUserInfo();
		} else {
			loggedInLayout.setVisibility(View.GONE);
			loggedOutLayout.setVisibility(View.VISIBLE);
			messageIcon.setVisibility(View.GONE);

		}
	}

	@Override
	public void onClick(View v) {
		// Drops rapid repeat taps, as judged by AppUtils.isFastClick, before any screen is opened.
		if (AppUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		// Login and register both use request code 1 so that onActivityResult refreshes the panel
		// after either one.
		case R.id.login_textview:
			Intent intent = new Intent(activity, LoginActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.register_textview:
			Intent intent1 = new Intent(activity, RegisterActivity.class);
			startActivityForResult(intent1, 1);
			break;
		// Settings opens without a login check.
		case R.id.rel_setting:
			AppUtils.startActivity(activity, SettingActivity.class);
			break;
		case R.id.rel_my_order:
			// Guarded rows share one pattern: open the screen when logged in, else toast a login
			// prompt and start LoginActivity with request code 1 so a successful login refreshes
			// this panel.
			if (UserPrefs.isLoggedIn()){
			AppUtils.startActivity(activity, MyOrderActivity.class);
			}else {
				Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent3 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent3, 1);
			}
			break;
		case R.id.rel_my_shoppingcard:
			if (UserPrefs.isLoggedIn()){
				Bundle bundle2 = new Bundle();
				// The key "indexClass" is passed as the string "1", not an int, so MyShoppingCard
				// must read it as a string.
				bundle2.putString("indexClass", "1");
				AppUtils.startActivity(activity,MyShoppingCard.class, bundle2);
				}else{
					Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();		
					Intent intent2 = new Intent(activity, LoginActivity.class);
					startActivityForResult(intent2, 1);
				}
			break;
		case R.id.rel_my_collect:
			if (UserPrefs.isLoggedIn()) {
				AppUtils.startActivity(activity, MyFavoriteActivity.class);
				
			}else{
				Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();				
				Intent intent2 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent2, 1);
			}
			break;
		case R.id.rel_my_appraise:
			if (UserPrefs.isLoggedIn()){
				AppUtils.startActivity(activity, MyCommentActivity.class);
			}else{
				Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();
				Intent intent2 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent2, 1);
			}
			break;
		case R.id.rel_myself_message:
			if (UserPrefs.isLoggedIn()) {
				AppUtils.startActivity(activity, MyselfMessageActivity.class);
			}else{
				Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();
				Intent intent2 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent2, 1);
			}
			break;
		case R.id.rel_address_manage:
			
			if (UserPrefs.isLoggedIn()) {
				AppUtils.startActivity(activity, AddressManageActivity.class);
			} else {
				Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();			
			Intent intent3 = new Intent(activity, LoginActivity.class);
			startActivityForResult(intent3, 1);
			}
			break;
		case R.id.rel_account_safety:
			if (UserPrefs.isLoggedIn()){
				AppUtils.startActivity(activity, AccountSafetyActivity.class);
			}else{
				Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();
				Intent intent2 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent2, 1);
			}
			break;
		// Help center opens without a login check.
		case R.id.rel_help_center:
			AppUtils.startActivity(activity, MyHelpActivity.class);
			break;
			
		case R.id.rel_my_reservation:
			if (UserPrefs.isLoggedIn()){
				AppUtils.startActivity(activity, MyReservationActivity.class);
			}else{
				Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();				
				Intent intent2 = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent2, 1);
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Switches to the logged-in panel and fills it from locally stored prefs first, so the screen
	 * shows data before any network reply.
	 */
	private void refreshUserInfo() {
		loggedInLayout.setVisibility(View.VISIBLE);
		loggedOutLayout.setVisibility(View.GONE);
		// Falls back to the phone number when no name is stored; TextUtils.isEmpty treats null and
		// "" alike as missing.
		if(!TextUtils.isEmpty(UserPrefs.getName())){
			 nameView.setText(UserPrefs.getName());
		}else{
			nameView.setText(UserPrefs.getPhone());
		}
		if (TextUtils.isEmpty(UserPrefs.getIcon())) {
			headPhotoView.setImageResource(R.drawable.icon_touxiang);
		} else {
			// Loads the stored avatar URL; the 1000 and true arguments go straight to
			// ImageLoader.display.
			photoLoader.display(headPhotoView, UserPrefs.getIcon(),1000, true);
		}
		if (AppUtils.isNetworkAvailable(activity)) {
			// Starts a new fetch only when none exists or the previous one has finished, so
			// repeated resumes don't stack requests.
			if (userInfoTask == null
					|| userInfoTask.getStatus() == AsyncTask.Status.FINISHED) {
				userInfoTask = (UserInfoTask) new UserInfoTask(this).execute();
			}
		} else {
			// Offline path: shows the last saved score, or "0" when none was ever saved.
			if (!TextUtils.isEmpty(UserPrefs.getScore())) {
				scoreView.setText(UserPrefs.getScore());
			} else {
				scoreView.setText("0");
			}
		}
	}
	
	}
