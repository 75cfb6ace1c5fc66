/*
 * Shows a reservation product's detail page from the data held in AboutReservationActivity's
 * static fields: prices, quantity picker, reservation progress, an image pager with dot indicators
 * and a countdown. onActivityCreated splits the countdown milliseconds into days, hours, minutes
 * and seconds and starts a CountDownRunnable thread, which asks CountDownHandler once a second to
 * decrement and redraw them until all reach zero. The page listener, handler and runnable share
 * state with this fragment through its package-private fields. Clicks keep the quantity between 1
 * and the reservable amount and open either the confirmation or the login screen.
 */
package com.fenlavio.oep.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutReservationActivity;
import com.fenlavio.oep.activity.ConfirmReservationActivity;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.adapter.ImagePagerAdapter;
import com.fenlavio.oep.bean.Image;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.ReservationProductDetailResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情fragment
 */
public final class ReservationProductDetailFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set by ProductImagePageListener to the index after the selected page; read as the pager's
	 * starting item.
	 */
	int imagePosition;
	private ImagePagerAdapter imageAdapter;
	/**
	 * One indicator per image, rebuilt by showDots and indexed by page position in
	 * ProductImagePageListener.
	 */
	ImageView[] dots;
	private ViewPager viewPager;
	private ViewGroup dotContainer;
	private TextView priceView;// 商品价格
	private TextView originalPriceView;// 商品原价
	TextView minutesView;// 倒计时分.
	TextView secondsView;// 倒计时秒
	private ImageView minusButton;// 减号
	private ImageView addButton;;// 加号
	private TextView numberView;// 数量
	private TextView numberHint;// 数量提示
	private TextView rateView;// 进度百分比
	private int subscribeAmount;// 预约数量
	private ProgressBar progressBar;// 进度
	private TextView meetNumberView;// 达到数量
	private Button reserveButton;// 预约按钮

	/**
	 * subscribePrice is shown divided by 100 and passed unscaled to confirmation; quantity starts
	 * at 1.
	 */
	private int quantity, subscribePrice, subscribeStatus;
	private Toast toast;
	private FragmentActivity activity;
	private ReservationProductDetailResult detail;
	private List<Image> images;

	public ReservationProductDetailFragment() {
		imagePosition = 0;
		quantity = 1;

		days = 0;
		hours = 0;
		minutes = 0;
		seconds = 0;
		running = true;
		// A Handler built without a Looper binds to the Looper of the thread running this
		// constructor, so ticks are handled there.
		timerHandler = new CountDownHandler(this);
	}

	private void showDots() {
		// Does nothing without an image list; the container is emptied first so repeated calls
		// don't stack extra dots, and only the first dot starts highlighted.
		if (images != null) {
			int size = images.size();
			dots = new ImageView[size];
			dotContainer.removeAllViews();
			for (int i = 0; i < size; i++) {
				dots[i] = new ImageView(getActivity());
				dots[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				if (i == 0)
					dots[i].setBackgroundResource(R.drawable.icon_bullet_l);
				else
					dots[i]
							.setBackgroundResource(R.drawable.icon_bullet_r);

				dotContainer.addView(dots[i]);
			}
		}
	}

	private void showToast(String message) {
		// Cancelling the previous toast keeps rapid taps from queueing messages behind each other.
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// Any exception while binding, such as a null view or product detail, prints, shows a
		// toast and finishes the host activity.
		try {
			priceView = (TextView) activity
					.findViewById(R.id.product_detail_price);
			originalPriceView = (TextView) activity
					.findViewById(R.id.tv_product_befor_price);
			minusButton = (ImageView) activity
					.findViewById(R.id.iv_product_detail_number_jian);
			minusButton.setOnClickListener(this);
			addButton = (ImageView) activity
					.findViewById(R.id.iv_product_detail_number_add);
			addButton.setOnClickListener(this);
			numberView = (TextView) activity
					.findViewById(R.id.tv_product_detail_number);
			numberHint = (TextView) activity
					.findViewById(R.id.tv_product_number_hint);
			rateView = (TextView) activity.findViewById(R.id.tv_product_rate);
			meetNumberView = (TextView) activity
					.findViewById(R.id.tv_meet_product_munber);
			reserveButton = (Button) activity
					.findViewById(R.id.btn_reservation_product);
			reserveButton.setOnClickListener(this);
			progressBar = (ProgressBar) activity
					.findViewById(R.id.progress_bar);
			dayView = (TextView) activity
					.findViewById(R.id.tv_day);
			hoursView = (TextView) activity
					.findViewById(R.id.tv_hours);
			minutesView = (TextView) activity
					.findViewById(R.id.tv_minutes);
			secondsView = (TextView) activity
					.findViewById(R.id.tv_seconds);
			AboutReservationActivity.viewPager.requestDisallowInterceptTouchEvent(true);// 解决父子viewpager滑动冲突问题
			images = new ArrayList();
			viewPager = (ViewPager) getView().findViewById(
					R.id.ViewPager);
			dotContainer = (ViewGroup) getView().findViewById(
					R.id.viewGroup);
			detail = AboutReservationActivity.productDetail;
			propertyId = AboutReservationActivity.productId;
			subscribeAmount = detail.getResult().getSubscribeAmount();
			subscribePrice = detail.getResult().getSubscribePrice();
			subscribeStatus = detail.getResult().getSubscribeStatus();
			// Status 0 leaves the button active; 1 and every other value show the completed style
			// and disable it.
			if (subscribeStatus == 0) {
				reserveButton.setBackgroundResource(R.drawable.icon_immediately_btn);
				reserveButton.setText("");
				reserveButton.setTextColor(Color.parseColor("#e46039"));
			} else if (subscribeStatus == 1) {
				reserveButton.setBackgroundResource(R.drawable.completed_btn);
				reserveButton.setText("");
				reserveButton.setTextColor(Color.parseColor("#8b9096"));
				reserveButton.setEnabled(false);
			} else {
				reserveButton.setBackgroundResource(R.drawable.completed_btn);
				reserveButton.setText("");
				reserveButton.setTextColor(Color.parseColor("#8b9096"));
				reserveButton.setEnabled(false);
			}
			// The price is scaled by 0.01 before formatting, so 1999 becomes about 19.99.
			priceView.setText(String.valueOf(AppUtils.formatPrice(Double.valueOf((double) detail.getResult().getPrice().intValue() * 0.01D))));
			originalPriceView.setText(String.valueOf(AppUtils.formatPrice(Double.valueOf(subscribePrice * 0.01D))));
			numberView.setText(String.valueOf(quantity));
			numberHint.setText("（可预购的数量：" + detail.getResult().getSubscribeAmount() + ")");
			rateView.setText(detail.getResult().getSubscribePercent() + "%");
			progressBar.setProgress(detail.getResult().getSubscribePercent()
					.intValue());
			meetNumberView.setText(detail.getResult().getSubscribeQuantity() + "");
			// With no product images the pager gets no adapter and no dots are drawn.
			if (detail.getResult().getProductImages().size() > 0 && !detail.getResult().getProductImages().isEmpty()) {
				if (images != null && images.size() > 0)
					images.clear();
				images = detail.getResult().getProductImages();
				imageAdapter = new ImagePagerAdapter(activity, images);
				viewPager.setAdapter(imageAdapter);
				imageAdapter.notifyDataSetChanged();
				viewPager.setOnPageChangeListener(new ProductImagePageListener(
						this));
				viewPager.setCurrentItem(imagePosition);
				showDots();
			}
			// Negative remaining time is clamped to zero, then split: 90,061,000 ms gives 1 day, 1
			// hour, 1 minute and 1 second, and leftover milliseconds are dropped.
			long timeLong = detail.getResult().getCountDownTime();
			if (timeLong < 0L)
				timeLong = 0L;
			long[] timeInLong = null;
			long day = timeLong / DateUtils.DAY_IN_MILLIS;
			long allLeaveHour = timeLong % DateUtils.DAY_IN_MILLIS;
			long hour = allLeaveHour / DateUtils.HOUR_IN_MILLIS;
			long allLeaveMinute = allLeaveHour % DateUtils.HOUR_IN_MILLIS;
			long minute = allLeaveMinute / DateUtils.MINUTE_IN_MILLIS;
			long allLeaveSecond = allLeaveMinute % DateUtils.MINUTE_IN_MILLIS;
			long second = allLeaveSecond / DateUtils.SECOND_IN_MILLIS;
			timeInLong = (new long[] { day, hour, minute, second });
			// The fields are filled before the ticking thread starts so the first tick reads the
			// split values.
			days = timeInLong[0];
			hours = timeInLong[1];
			minutes = timeInLong[2];
			seconds = timeInLong[3];
			(new Thread(new CountDownRunnable(this))).start();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public final void onClick(View v) {
		// Clicks are ignored whenever AppUtils.isFastClick() returns true.
		if (!AppUtils.isFastClick()) {
			switch (v.getId()) {
				case R.id.iv_product_detail_number_jian:// 减少按钮
					quantity--;
					// Quantity never drops below 1; going under shows a toast and resets it.
					if (quantity <= 0) {
						showToast("亲.不能再减了！");
						quantity = 1;
					}
					numberView.setText(String.valueOf(quantity));
					break;
				case R.id.iv_product_detail_number_add:// 增加按钮
					quantity++;
					// Quantity is capped at the reservable amount; if that amount is 0 the cap
					// gives 0, which the next check raises back to 1.
					if (quantity > subscribeAmount) {
						showToast("亲.不能超过预约数量！");
						quantity = subscribeAmount;
					}
					if (quantity == 0)
						quantity = 1;
					numberView.setText(String.valueOf(quantity));
					break;
				case R.id.btn_reservation_product:// 立即预约
					// A logged-in user goes to confirmation with the property id, quantity,
					// subscribe price and name; otherwise a toast is shown and the login screen
					// opens.
					if (UserPrefs.isLoggedIn()) {
						Bundle bundle = new Bundle();
						bundle.putInt("productPropertyId", propertyId);
						bundle.putInt("productNumber", quantity);
						bundle.putInt("productPrice", subscribePrice);
						bundle.putString("productName", detail.getResult()
								.getName());
						AppUtils
								.startActivity(activity, ConfirmReservationActivity.class, bundle);
						break;
					} else {
						showToast("");
						AppUtils.startActivity(activity, LoginActivity.class);
						break;
					}
			}
		}
	}

	private int propertyId;
	/**
	 * Countdown state read and written by CountDownHandler on each tick.
	 */
	long days;
	long hours;
	long minutes;
	long seconds;
	/**
	 * Read by CountDownRunnable's loop on its own thread and cleared by CountDownHandler once the
	 * countdown hits zero, which ends that loop.
	 */
	boolean running;



	Handler timerHandler;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.oep_reservation_product_detail, container, false);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Dismisses the shared loading dialog through LoadingDialog's static call.
		LoadingDialog.dismissLoading();
	}

	/**
	 * Written by CountDownHandler; days are shown unpadded, hours with a leading zero below 10.
	 */
	TextView dayView;
	TextView hoursView;

}
