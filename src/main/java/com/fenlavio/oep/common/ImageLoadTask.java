/*
 * Background job submitted by ImageLoader.display. It gets a bitmap from the memory cache or from
 * loadBitmap, optionally crops it to a centred circle, and posts a BitmapDisplayTask to the view.
 * It checks isViewReused before and after loading, so work for a view already rebound to another
 * URL is dropped.
 */
package com.fenlavio.oep.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

final class ImageLoadTask implements Runnable
{
	 final ImageLoader loader;
	 ImageRequest request;
	 ImageLoadTask(ImageLoader loader, ImageRequest request)
	 {
	  this.loader = loader;
	  this.request = request;
	 } 

	 public void run()
	 {
		 if (loader.isViewReused(request)) return;
		 Bitmap bitmap = null;
		 try
		 {
			 // While the loader is not idle, the worker blocks on loader.lock until another thread
			 // notifies it.
			 if(!loader.idle)
			 { 
				 synchronized(loader.lock) { try { loader.lock.wait(); } catch (InterruptedException e) { e.printStackTrace(); } } 
			 }
			 if (loader.idle && loader.loadEnabled)
			 {
				 if (loader.memoryCache.containsKey(request.url)) bitmap = loader.memoryCache.get(request.url).get();
				 if(bitmap == null)
				 {
					 bitmap = loader.loadBitmap(request.url);
				 }
				 
			 }
			 // requests inside the visible range are served even when loading is disabled
			 if (loader.idle && request.priority <= loader.visibleLast && request.priority >= loader.visibleFirst)
			 {
				if (!loader.memoryCache.containsKey(request.url))
				{
					bitmap = loader.loadBitmap(request.url);
				}
				else
				{
					bitmap = loader.memoryCache.get(request.url).get();
					if(bitmap == null)
					{
						bitmap = loader.loadBitmap(request.url);
					}
				}
			 }
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
		 if (loader.isViewReused(request)) return;
		 if(bitmap != null)
		 {
			 if(request.circular)
			 {
				 Bitmap circularBitmap;
				 float left, top, right, bottom;
				 int width = bitmap.getWidth();
				 int height = bitmap.getHeight();
				 float radius;
				 // Crops to the largest square. A 200x300 bitmap keeps source rect (0,0,200,200)
				 // and a 300x200 bitmap keeps (50,0,250,200). Both give a 200x200 output with
				 // radius 100, halved in integer arithmetic.
				 if (width <= height)
				 {
					 radius = width / 2;
					 left = 0;
					 top = 0;
					 right = width;
					 bottom = width;
					 height = width;
				 }
				 else
				 {
					 radius = height / 2;
					 left = (width - height) / 2;
					 top = 0;
					 right = width - left;
					 bottom = height;
					 width = height;
				 }
				 
				 circularBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				 Canvas canvas = new Canvas(circularBitmap);
				 Paint paint = new Paint();
				 final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);		
				 final Rect dst = new Rect(0,0,width,height);		
				 final RectF rectF = new RectF(dst);
				 paint.setAntiAlias(true);																			
				 // Clears to transparent, then fills a circle, drawn as a rounded rect whose
				 // radius is half its side. SRC_IN then keeps bitmap pixels only inside that
				 // circle, and ARGB_8888 supplies the alpha this needs.
				 canvas.drawARGB(0, 0, 0, 0);
				 paint.setColor(0xFF424242);																		
				 canvas.drawRoundRect(rectF, radius, radius, paint);
				 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				 canvas.drawBitmap(bitmap, src, dst, paint);
				 
				 bitmap = circularBitmap;
			 }
			 BitmapDisplayTask displayTask = new BitmapDisplayTask(loader, bitmap, request);
			 // For priority 1000 the view's context is cast to Activity, so it must be one.
			 if (request.priority == 1000) ((Activity)request.imageView.getContext()).runOnUiThread(displayTask);
			 request.imageView.post(displayTask);
		 }
	 }
}
