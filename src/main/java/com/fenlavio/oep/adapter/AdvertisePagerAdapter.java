/*
 * Builds one ViewPager page per advert on demand and removes it when the pager discards it. The
 * advert list is kept by reference, so its size at each getCount call sets the page count. Images
 * load through the shared ImageLoader, cached in memory and on disk, with the banner icon shown
 * until each one arrives.
 */
package com.fenlavio.oep.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Advertise;

import java.util.List;

/**
 * Pager of banner adverts: each page shows the advert's image and opens its target when tapped.
 */
public final class AdvertisePagerAdapter extends PagerAdapter {
	List<Advertise> advertises;
	FragmentActivity context;
	private DisplayImageOptions displayOptions = null;

	public AdvertisePagerAdapter(FragmentActivity context, List<Advertise> advertises) {
		this.context = context;
		this.advertises = advertises;
		// RGB_565 uses two bytes per pixel instead of four, halving bitmap memory but dropping
		// alpha.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.showStubImage(R.drawable.icon_banner).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return advertises.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.advertise_pager_item, null);
		BannerHolder holder = new BannerHolder(this, view);
		// Each page's click listener receives its position, which selects the advert it opens.
		ImageLoader.getInstance().displayImage(advertises.get(position).getSrc(), holder.getBannerImage(),
				displayOptions);
		view.setOnClickListener(new AdvertiseClickListener(this, position));
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// The page view itself is the key object that instantiateItem returns, so identity is the
		// match; this is why the page can be added at index 0.
		return container == object;
	}
}
