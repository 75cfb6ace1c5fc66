/*
 * Loads images into ImageViews off the UI thread. display records the view's latest URL, shows a
 * placeholder and submits an ImageLoadTask to a five-thread pool. The task calls loadBitmap, which
 * serves a disk cache file named by the URL's MD5, or else downloads, stores and re-reads the
 * image, and keeps a soft reference in memoryCache. The tasks read the package-private fields
 * memoryCache, lock, idle, loadEnabled and the visible range directly.
 */
package com.fenlavio.oep.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.fenlavio.oep.R;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public final class ImageLoader
{
	 /**
	  * Decodes the bounds only first, then halves the size while both halves stay at least
	  * thumbnailSize. Example: 1200x800 with 150 gives scale 4 (300x200), because a further
	  * halving to 150x100 would drop the height below 150. Returns null when reading fails.
	  */
	 private Bitmap decodeFile(File f)
	 {
	     Bitmap b = null;
	     int scale = 1;
	     
	     try 
	     {
	         BitmapFactory.Options o = new BitmapFactory.Options();
	         o.inJustDecodeBounds = true;
	         o.inPurgeable = true;
	         o.inInputShareable = true;
	         FileInputStream in = new FileInputStream(f);
	         BitmapFactory.decodeStream(in, null, o);  
	         in.close();

	         int width_tmp = o.outWidth;
	         int height_tmp = o.outHeight;
	         while (true) 
	         {
	             if (width_tmp / 2 < thumbnailSize || height_tmp / 2 < thumbnailSize) 
	             {
	                 break;
	             }
	             width_tmp /= 2;
	             height_tmp /= 2;
	             scale *= 2;
	         }
	         // decode with inSampleSize
	         BitmapFactory.Options o2 = new BitmapFactory.Options();
	         o2.inSampleSize = scale;
	         o2.inPurgeable = true;
	         o2.inInputShareable = true;
	         in = new FileInputStream(f);
	         b = BitmapFactory.decodeStream(in, null, o2);
	         in.close();
	     } 
	     catch (IOException e)
	     {
	    	 e.printStackTrace();
	     } 
	     return b;
	 }
	
	/**
	 * Returns the MD5 of the URL's default-charset bytes as 32 uppercase hex characters, which
	 * serve as the cache file name. Any failure yields null.
	 */
	private static String md5Hex(String url)
	{
		String hexStr = null;
		
		char hexChars[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		
		
		try
		{
			MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
			md5.update(url.getBytes());
			byte[] bytes = md5.digest();
			char[] hex = new char[(bytes.length) * 2];
			int k = 0;
			for (int i = 0; i < 16; i++)
			{
				byte b = bytes[i];
				hex[k++] = hexChars[b >>> 4 & 0xf];
				hex[k++] = hexChars[b & 0xf];
			}
			hexStr = new String(hex).toUpperCase();
		}
		catch (Exception ex)
		{
		}
		return hexStr;
	}
	
	private Integer thumbnailSize = 150;
	
	public Bitmap loadBitmap(String url) throws IOException
	{
		Bitmap result;
		String hex = md5Hex(url);
		File file = new File(cacheDir, hex);
        // Locks on the interned name, which is one shared object per distinct hex string.
        // Concurrent loads of the same URL therefore run one at a time and the later one finds the
        // file already written, while other URLs proceed in parallel.
        synchronized (hex.intern())
        {
        	if(file.exists())
        	{
        		result = decodeFile(file);
        		memoryCache.put(url, new SoftReference<Bitmap>(result));
        	}
        	else
        	{
	        	HttpGet httpGet = new HttpGet(url);
	    		HttpClient httpClient = new DefaultHttpClient();
	    		// Sets connect and read timeouts of 60 seconds each.
	    		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,60*1000);
	    		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,60*1000);
	    		HttpResponse httpResponse = httpClient.execute(httpGet);
	    		final HttpEntity entity = httpResponse.getEntity();
	            // Buffers the whole body in memory before decoding.
	            BufferedHttpEntity httpEntity = new BufferedHttpEntity(entity);
        		InputStream inputStream = httpEntity.getContent();
        		
        		
        		try
        		{
        			FlushedInputStream flushedStream = new FlushedInputStream(inputStream);
        			result = BitmapFactory.decodeStream(flushedStream);
        			file.createNewFile();
        			OutputStream stream = new FileOutputStream(file);
        			// The full-size image is saved as a quality-100 JPEG and recycled. Re-reading
        			// through decodeFile below means memoryCache holds only the downsampled copy.
        			result.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        			stream.flush();
        			stream.close();
	       	 	    result.recycle();
        		}
        		catch (Exception e)
        		{
        			// Removes a partial cache file and rethrows, so the failure reaches
        			// ImageLoadTask's catch.
        			file.delete();
        			throw e;
        		}
        		result = decodeFile(file);
        		memoryCache.put(url, new SoftReference<Bitmap>(result));
        	}
        	
        }
		
		return result;
	}
	
	/**
	 * Soft references let the collector reclaim bitmaps under memory pressure, so get() may return
	 * null and ImageLoadTask then reloads. The map is synchronized because pool threads write it
	 * concurrently.
	 */
	Map<String, SoftReference<Bitmap>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	
	ExecutorService executor;
	
	/**
	 * Weak keys let discarded views be collected. Each value is the last URL requested for that
	 * view.
	 */
	private Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	
	public ImageLoader()
	{
		executor = Executors.newFixedThreadPool(5);
		cacheDir =  new File(Environment.getExternalStorageDirectory(), "cache");
		if(!cacheDir.exists())
		{
			cacheDir.mkdirs();
		}
	}
	
	private File cacheDir;
	
	private final int placeholderRes = R.drawable.icon_default02;
	
	Object lock = new Object();
	
	boolean idle = true;
	
	boolean loadEnabled = true;
	
	int visibleFirst = 0;
	
	int visibleLast = 0;
	
	boolean isViewReused(ImageRequest imageRequest)
	{
		String tag = viewUrls.get(imageRequest.imageView);
		// A task continues only while its URL is still the view's latest. After display(v, A) and
		// then display(v, B), the task for A sees B and stops.
		if (tag == null || !tag.equals(imageRequest.url)) return true;
		return false;
	}
	
	public void display(ImageView imageView, String url, Integer priority, Boolean circular)
	{
		// The URL is recorded before submitting, so the task's first isViewReused check already
		// sees it.
		viewUrls.put(imageView, url);
		imageView.setImageResource(R.drawable.icon_default02);
		ImageRequest imageRequest = new ImageRequest(this, url, imageView, priority, circular);
		executor.submit(new ImageLoadTask(this, imageRequest));
	}
}
