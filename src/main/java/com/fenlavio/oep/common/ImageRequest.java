/*
 * Carries one display request from ImageLoader.display to its tasks: the target view, the URL, a
 * priority compared with the visible range, and whether to crop it circular.
 */
package com.fenlavio.oep.common;

import android.widget.ImageView;

final class ImageRequest
{
	final ImageLoader loader;
	public String url;
	public ImageView imageView;
	Integer priority;
	Boolean circular;
	public ImageRequest(ImageLoader loader, String url, ImageView imageView, Integer priority, Boolean circular)
	{
		 this.loader = loader;
		 this.url = url;
		 this.imageView = imageView;
		 this.priority = priority;
		 this.circular = circular;
	}
}
