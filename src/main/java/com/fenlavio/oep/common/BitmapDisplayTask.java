/*
 * Runs on the UI thread to place a finished bitmap into the request's ImageView, and does nothing
 * if the view has meanwhile been bound to a different URL.
 */
package com.fenlavio.oep.common;

import android.graphics.Bitmap;

final class BitmapDisplayTask implements Runnable
{
	final ImageLoader loader;
	Bitmap bitmap;
	ImageRequest request;
	public BitmapDisplayTask(ImageLoader loader, Bitmap bitmap, ImageRequest request)
	{
		 this.loader = loader;
		 this.bitmap = bitmap;
		 this.request = request;
	}
	
	public void run()
	{
		if (loader.isViewReused(request)) return;
		if (bitmap != null)
		{
			request.imageView.setImageBitmap(bitmap);
			bitmap.isRecycled();
			bitmap = null;
		}
	}
}
