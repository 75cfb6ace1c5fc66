/*
 * Shows a list of images, one per ViewPager page. Each page is inflated once per position, and the
 * picture at that image's path is loaded through Universal Image Loader into the page's
 * PhotoPageHolder image view.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Image;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImagePagerAdapter extends PagerAdapter {
	private List<Image> images;
	private Context context;
	private View currentView;
	/**
	 * Holds page views keyed by position. destroyItem detaches a page but leaves it in this map,
	 * so a revisited position reuses its view, and the map keeps at most one view per position.
	 */
	private Map<Integer, View> viewCache = new HashMap<Integer, View>();
	private DisplayImageOptions displayOptions = null;

	public ImagePagerAdapter(Context context, List<Image> images) {
		this.context = context;
		this.images = images;
		// Loaded bitmaps are cached in memory and on disk, and the view is cleared before each
		// load. RGB_565 uses 2 bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.resetViewBeforeLoading().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// images must be non-null, because size() is called on it directly.
		return images.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		currentView = viewCache.get(position);
		if (null == currentView) {
			currentView = LayoutInflater.from(context).inflate(
					R.layout.dialog_photo_entry_item, null);
			PhotoPageHolder holder = new PhotoPageHolder(this, currentView);
			currentView.setTag(holder);
		}
		PhotoPageHolder holder = (PhotoPageHolder) currentView.getTag();
		// The image is requested on every instantiation, cached views included, so a reused page
		// shows the current path.
		ImageLoader.getInstance().displayImage(images.get(position).getPath(), holder.getImageView(),
				displayOptions);
		viewCache.put(position, currentView);
		((ViewPager) container).addView(currentView, 0);
		// Returning the view itself lets isViewFromObject match the page by identity.
		return currentView;
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
