/*
 * Copies an HTTP response body into a file on a worker thread and sends the owner's handler one
 * progress message per chunk read. It then calls owner.onDownloadFinished with the file, on both
 * the success path and the exception path. A non-200 response writes nothing, and a result of at
 * most one byte is deleted first, so the callback must check whether the file exists.
 */
package com.fenlavio.oep.common;

import android.content.Intent;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask implements Runnable
{
	final ApkDownloader owner;
	private final String url;
	private final File file;
	private final boolean broadcastOnFinish;
	
	DownloadTask(ApkDownloader owner, String url, File file)
	{
		this.owner = owner;
		this.url = url;
		this.file = file;
		this.broadcastOnFinish = false;
	}
	
	public final void run()
	{
		HttpURLConnection connection;
		InputStream inputStream;
		FileOutputStream fileOut;
		try
		{
			connection = (HttpURLConnection)new URL(url).openConnection();
			connection.connect();
			final int length = connection.getContentLength();
		    final int responseCode = connection.getResponseCode();
		    if (responseCode == HttpURLConnection.HTTP_OK)
		    {
		    	inputStream = connection.getInputStream();
		        fileOut = new FileOutputStream(file);
		        final byte[] data = new byte[BUFFER_SIZE];
		        int count;
		        long current = 0;
		        while((count = inputStream.read(data)) != -1)
		        {
		        	current += count;
		        	// Gives the percent of the announced content length read so far; 4096 of 8192
		        	// bytes gives 50. Because current is a long, the product current * 100 does
		        	// not overflow int on large files.
		        	int percent = (int) (current * 100 / length);
		        	Message message = owner.handler.obtainMessage();
		        	message.arg1 = percent;
		        	owner.handler.sendMessage(message);
		        	fileOut.write(data, 0, count);
		        }
		        fileOut.flush();
		        fileOut.close();
		        inputStream.close(); 
		    }
		    connection.disconnect();
		    if(broadcastOnFinish)
		    {	
		    	Intent intentBroadcast = new Intent();
		    	intentBroadcast.setAction(ACTION_DOWNLOAD_COMPLETE);
		    	owner.context.sendBroadcast(intentBroadcast);
		    }
		    if (file.exists() && file.isFile() && file.length() <= 1)
		    {
		    	file.delete();
		    }
		    owner.onDownloadFinished(file);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Drops any partial file, so the callback sees no file after a failure.
			file.delete();
			owner.onDownloadFinished(file);
		}
	}
	
	private final static int BUFFER_SIZE = 8192;
	
	public static final String ACTION_DOWNLOAD_COMPLETE = "";
}
