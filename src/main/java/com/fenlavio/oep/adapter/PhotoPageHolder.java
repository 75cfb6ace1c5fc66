/*
 * Holds one image pager page. It looks up the page's photo ImageView on the first request and
 * returns that cached view on later calls.
 */
package com.fenlavio.oep.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fenlavio.oep.R;

final class PhotoPageHolder{
	final ImagePagerAdapter owner;
	private View itemView;
	private ImageView image;

	PhotoPageHolder(ImagePagerAdapter owner,View itemView) {
		this.owner = owner;
		this.itemView = itemView;
	}

	final ImageView getImageView(){
		if(image == null){
			image = (ImageView) itemView.findViewById(R.id.photo_entry_photo);
		}
		return image;
	}
}
