/*
 * Lists the user's reservations from ReservationProduct beans with image, name, original price,
 * amount paid, quantity with unit, a deadline or ended label, and one action button. The subscribe
 * status decides the deadline label, the button's text, enabled state and colors, and which views
 * show. Each bind also sets a new ReservationClickListener on the button, which reads the
 * package-visible context to open the confirm-order screen for that reservation. Rows are inflated
 * once and reused through a ReservationViewHolder stored in the tag.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.ReservationProduct;
import com.fenlavio.oep.common.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class ReservationAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so ReservationClickListener can start activities with it.
	 */
	Context context;
	private List<ReservationProduct> reservations;
	
	private DisplayImageOptions displayOptions = null;
	
public ReservationAdapter(Context context, List<ReservationProduct> reservations) {
		this.context = context;
		this.reservations = reservations;
		
		// Images are cached in memory and on disc, show a stub while loading, have the view
		// cleared first, and decode as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory() 
		.cacheOnDisc()
		.showStubImage(R.drawable.icon_default01)
		.resetViewBeforeLoading() 
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return reservations != null ? reservations.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return reservations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View conVertView, ViewGroup parent) {
		
		ReservationViewHolder holder = null;
		// A row is inflated and its ten views looked up only when nothing is recycled; otherwise
		// the holder comes back from the tag.
		if (conVertView == null) {
			holder = new ReservationViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			conVertView = inflater.inflate(R.layout.oep_my_reservation_item, null);
			holder.productImage = (ImageView) conVertView.findViewById(R.id.item_img);
			holder.titleView = (TextView) conVertView.findViewById(R.id.item_title);
			holder.priceView = (TextView) conVertView.findViewById(R.id.tv_price);
			holder.paidView = (TextView) conVertView.findViewById(R.id.tv_account_paid);
			holder.endTimeView = (TextView) conVertView.findViewById(R.id.tv_end_time);
			holder.purchasedView = (TextView) conVertView.findViewById(R.id.tv_full_purchased);
			holder.numView = (TextView) conVertView.findViewById(R.id.tv_num);
			holder.cancelButton = (Button) conVertView.findViewById(R.id.but_cancel);
			holder.paidHintView = (TextView) conVertView.findViewById(R.id.tv_account_paid_hint);
			holder.endTimeHintView  = (TextView) conVertView.findViewById(R.id.tv_end_time_hint);
			conVertView.setTag(holder);
		} else {
			holder = (ReservationViewHolder) conVertView.getTag();
		}
		
		ReservationProduct product = reservations.get(position);
		ImageLoader.getInstance().displayImage(product.getPath(), holder.productImage, displayOptions);
		holder.titleView.setText(product.getName());
		// 原售价
		holder.priceView.setText("￥" + AppUtils.formatPrice(Double.valueOf(product.getPrice() * 0.01)));
		// 支付金额
		holder.paidView.setText("￥" + AppUtils.formatPrice(Double.valueOf(product.getSubscribedPrice() * 0.01)));
		// For example, an amount of 2 with unit name "box" shows "2box".
		holder.numView.setText("" + product.getAmount() + product.getUnitName());
		// a recycled row may have hidden the paid amount
		holder.paidHintView.setVisibility(View.VISIBLE);
		holder.paidView.setVisibility(View.VISIBLE);
		// Status 1 shows the reservation deadline with a disabled grey button, and 2 shows the
		// payment deadline with an enabled pay button. Status 3 shows the ended label with a
		// disabled refund button; any other value shows ended with a disabled done button and also
		// hides the paid amount. Every branch sets the visibility of the end time, its hint and
		// the ended label, so a recycled row keeps none of another status's layout.
		int subscribeStatus = product.getSubscribeStatus();
		// 预约成功，等待发售
		if (subscribeStatus == 1) {
			holder.endTimeHintView.setText("预约截止时间：");
			holder.endTimeView.setText(product.getDate());
			holder.cancelButton.setText("已预约");
			holder.cancelButton.setEnabled(false);
			holder.cancelButton.setBackgroundResource(R.drawable.full_purchase_btn);
			holder.cancelButton.setTextColor(Color.parseColor("#8b9096"));
			holder.endTimeView.setVisibility(View.VISIBLE);
			holder.endTimeHintView.setVisibility(View.VISIBLE);
			holder.purchasedView.setVisibility(View.GONE);
		// 预约成功，预约结束，等待支付
		} else if (subscribeStatus == 2) {
			holder.endTimeHintView.setText("付款截止时间：");
			holder.endTimeView.setText(product.getDate());
			holder.cancelButton.setText("付款");
			// Only status 2 enables the button, so only those rows can reach the confirm-order
			// screen from it.
			holder.cancelButton.setEnabled(true);
			holder.cancelButton.setBackgroundResource(R.drawable.icon_appoinment_btn);
			holder.cancelButton.setTextColor(Color.parseColor("#e46039"));
			holder.purchasedView.setVisibility(View.GONE);
			holder.endTimeView.setVisibility(View.VISIBLE);
			holder.endTimeHintView.setVisibility(View.VISIBLE);
			holder.purchasedView.setVisibility(View.GONE);
		} else if (subscribeStatus == 3) {
			holder.purchasedView.setText("已结束");
			holder.cancelButton.setText("退款中");
			holder.cancelButton.setEnabled(false);
			holder.cancelButton.setBackgroundResource(R.drawable.full_purchase_btn);
			holder.cancelButton.setTextColor(Color.parseColor("#8b9096"));
			holder.endTimeView.setVisibility(View.GONE);
			holder.endTimeHintView.setVisibility(View.GONE);
			holder.purchasedView.setVisibility(View.VISIBLE);
		} else {
			holder.purchasedView.setText("已结束");
			holder.cancelButton.setText("已完成");
			holder.cancelButton.setEnabled(false);
			holder.cancelButton.setBackgroundResource(R.drawable.full_purchase_btn);
			holder.cancelButton.setTextColor(Color.parseColor("#8b9096"));
			holder.endTimeView.setVisibility(View.GONE);
			holder.endTimeHintView.setVisibility(View.GONE);
			holder.purchasedView.setVisibility(View.VISIBLE);
			holder.paidHintView.setVisibility(View.GONE);
			holder.paidView.setVisibility(View.GONE);
		}
		
		// The listener is replaced on each bind so a recycled row acts on its current reservation;
		// a disabled button does not deliver the click.
		holder.cancelButton.setOnClickListener(new ReservationClickListener(this, product));
		return conVertView;
	}
}
