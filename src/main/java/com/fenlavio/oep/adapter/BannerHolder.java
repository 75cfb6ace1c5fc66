/*
 * Holds one banner page view for the advertise pager. It looks up the page's banner ImageView on
 * the first request and returns that cached view after that.
 */
package com.fenlavio.oep.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fenlavio.oep.R;

final class BannerHolder {
	final AdvertisePagerAdapter owner;

	BannerHolder(AdvertisePagerAdapter owner, View view) {
		this.owner = owner;
		this.itemView = view;
	}

	private View itemView;

	final ImageView getBannerImage() {
		if (bannerImage == null) {
			bannerImage = (ImageView) itemView.findViewById(R.id.banner);
		}
		return bannerImage;
	}

	private ImageView bannerImage;
}
