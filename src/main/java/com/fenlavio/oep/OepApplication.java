/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns the running application, and sets up the shared image loader with its default
 * configuration.
 */
package com.fenlavio.oep;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class OepApplication extends Application
{
	private static OepApplication instance;
	
	public static OepApplication getInstance()
	{
		return instance;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
