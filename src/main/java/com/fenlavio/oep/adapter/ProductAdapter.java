/*
 * Shows store products with image, name, subtitle, sale count, and a price whose form depends on
 * the type given at construction. getView inflates a row once and keeps its views in a
 * ProductViewHolder tag. It then rebinds every field on each call and resets any visibility that
 * an earlier product may have changed on a recycled row. Images load through the shared Universal
 * Image Loader, using options built once here.
 */
package com.fenlavio.oep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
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

public final class ProductAdapter extends BaseAdapter {
	private Context context;
	private List<Product> products;
	/**
	 * Set by the caller: 3 shows points instead of a price, and 4 shows a sale price beside a
	 * struck-out market price. Only 0 shows the send-include view; any other value shows the plain
	 * price.
	 */
	private int type;
	private DisplayImageOptions displayOptions =  null;
	 /* 新建一个DisplayImageOptions对象 */ 

	public ProductAdapter(Context context, List<Product> products, int type) {
		this.context = context;
		this.products = products;
		this.type = type;
		
		// Built once and reused for every image load: memory and disc cache, a stub drawable while
		// loading, the view cleared first, and RGB_565 decoding.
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
		// Expects a non-null list, since the size is read directly.
		return products.size();
	}

	@Override
	public final Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(int position, View conVertView, ViewGroup parent) {
		
		ProductViewHolder holder = null;
		if (conVertView == null) {
			holder = new ProductViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			conVertView = inflater.inflate(R.layout.store_product_item, null);
			holder.productImage = (ImageView) conVertView.findViewById(R.id.item_product_img);
			holder.titleView = (TextView) conVertView.findViewById(R.id.item_product_title);
			holder.introView = (TextView) conVertView.findViewById(R.id.item_product_intro);
			holder.salePriceView = (TextView) conVertView.findViewById(R.id.tv_product_saleprice);
			holder.priceView = (TextView) conVertView.findViewById(R.id.item_product_price);
			holder.sendIncludeView = (TextView) conVertView.findViewById(R.id.item_intro_sendinclude);
			holder.saleCountView = (TextView) conVertView.findViewById(R.id.item_saleCount);
			conVertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) conVertView.getTag();
		}
		Product product = products.get(position);
		ImageLoader.getInstance().displayImage(product.getPath(), holder.productImage, displayOptions);
		holder.titleView.setText(product.getName());
		// Products whose top category id is 200 hide the sale count and the price; the else branch
		// shows them again because a recycled row may have hidden them.
		if (product.getTopCategoryId() == 200) {
			holder.saleCountView.setVisibility(View.GONE);
			holder.priceView.setVisibility(View.GONE);
		} else {
			holder.saleCountView.setVisibility(View.VISIBLE);
			holder.priceView.setVisibility(View.VISIBLE);
		}
		// When the subtitle is empty, the intro view is cleared, since a recycled row may hold
		// another product's subtitle.
		if (!TextUtils.isEmpty(product.getSubTitle())) {
			holder.introView.setText(product.getSubTitle());
		} else {
			holder.introView.setText(null);
		}
		// For example, type 3 with a score of 500 shows "500积分". The other types derive a currency
		// value by multiplying by 0.01, so 1999 becomes 19.99.
		if (type == 3) {
			holder.priceView.setText(product.getScore() + "积分");
		} else if (type == 4) {
			holder.salePriceView.setText("￥ " + AppUtils.formatPrice(Double.valueOf(product.getPrice() * 0.01)));
			holder.salePriceView.setVisibility(View.VISIBLE);
			// The market price is drawn struck through, grey and at size 12, next to the sale
			// price.
			holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.priceView.setTextColor(Color.parseColor("#7a7a7a"));
			holder.priceView.setTextSize(12.0f);
			holder.priceView.setText("￥ " + AppUtils.formatPrice(Double.valueOf(product.getMarketPrice() * 0.01)));
		} else {
			holder.priceView.setText("￥ " + AppUtils.formatPrice(Double.valueOf(product.getPrice() * 0.01)));
		}
		// INVISIBLE rather than GONE keeps the view's space in the layout for the other types.
		if (type == 0) {
			holder.sendIncludeView.setVisibility(View.VISIBLE);
		} else {
			holder.sendIncludeView.setVisibility(View.INVISIBLE);
		}
		// For example, a sale count of 12 shows "已售12件".
		holder.saleCountView.setText("已售" + product.getSaleCount() + "件");
		return conVertView;
	}
}
