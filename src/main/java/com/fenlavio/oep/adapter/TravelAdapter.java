/*
 * Lists travel products. Each row shows an image loaded by Universal Image Loader plus the
 * product's name, subtitle, place and price. Row views are reused through a TravelViewHolder kept
 * in each view's tag.
 */
package com.fenlavio.oep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;

import java.util.List;

public final class TravelAdapter  extends BaseAdapter{
	private Context context;
	private List<Product> products;
	private DisplayImageOptions displayOptions = null;
	
	public TravelAdapter(Context context,List<Product> products) {
		this.context = context;
		this.products = products;
		// The banner icon stands in while an image loads, and the view is reset before loading so
		// a recycled row does not show its old image.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.showStubImage(R.drawable.icon_banner)
				.resetViewBeforeLoading().bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public int getCount() {
		// A null product list counts as empty.
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TravelViewHolder holder;
		View view = convertView;
		// A new row inflates the layout and looks up its five child views once.
		if (view == null) {
			holder = new TravelViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.oep_travel_item, null);
			holder.image = (ImageView) view.findViewById(R.id.iv_travel_img);
			holder.nameView = (TextView) view.findViewById(R.id.tv_travel_name);
			holder.daytimesView = (TextView) view.findViewById(R.id.iv_travel_daytimes);
			holder.placeView = (TextView) view.findViewById(R.id.tv_travel_address);
			holder.priceView = (TextView) view.findViewById(R.id.iv_travel_price);
			view.setTag(holder);
		} else {
			holder = (TravelViewHolder) view.getTag();
		}
		Product product = products.get(position);
		ImageLoader.getInstance().displayImage(product.getPath(), holder.image, displayOptions);
		holder.nameView.setText(product.getName());
		holder.daytimesView.setText(product.getSubTitle());
		holder.placeView.setText(product.getPlace());
		// The stored price is scaled by 0.01 before formatting, so 12345 becomes roughly 123.45.
		// That value is passed to AppUtils.formatPrice, and its text is placed after the "￥ "
		// prefix.
		holder.priceView.setText("￥ " + AppUtils.formatPrice(Double.valueOf( product.getPrice() * 0.01)) );
		return view;
	}
}
