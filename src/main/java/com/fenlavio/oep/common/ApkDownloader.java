/*
 * Downloads an installer file and opens the system package installer on it. download creates the
 * target folder if needed, then starts a DownloadTask on a new thread with this downloader, the
 * URL and the target file. onDownloadFinished launches the installer for a file and does nothing
 * if the file is absent.
 */
package com.fenlavio.oep.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

/**
 * 下载新版本安装包, 进度发给 handler (msg.arg1 百分比), 完成后打开安装界面
 */
public final class ApkDownloader
{
	final Context context;
	final Handler handler;
	
	public ApkDownloader(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}
	
	public void download(String url, String dir, String fileName)
	{
		File folder = new File(dir);
		if (!folder.exists())
		{
			folder.mkdirs();
		}
		new Thread(new DownloadTask(this, url, new File(folder, fileName))).start();
	}
	
	void onDownloadFinished(File file)
	{
		if (!file.exists())
		{
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the start work from a non-activity Context such as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
