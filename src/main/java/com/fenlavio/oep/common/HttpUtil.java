/*
 * Sends URL-encoded POST forms and returns the response body, either raw through postForm or
 * parsed by Gson into a given class through post. Every request passes through serverUrl, so
 * setting AppConfig.serverUrl sends all calls to another base while keeping their paths. A non-200
 * status throws HttpStatusException before the body is read, and malformed JSON surfaces as
 * ParseException.
 */
package com.fenlavio.oep.common;

import com.fenlavio.oep.http.HttpStatusException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.apache.http.ParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口请求: POST 表单, 返回 JSON 解析为指定的类
 */
public final class HttpUtil
{
	/**
	 * Used for both connecting and reading, in milliseconds, so each phase may wait up to 15
	 * seconds.
	 */
	private final static int TIMEOUT = 15000;
	
	public static <T> T post(String url, Map<String, String> params, Class<T> cls) throws ParseException, HttpStatusException, IOException
	{
		StringBuilder form = new StringBuilder();
		if (params != null)
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				appendParam(form, entry.getKey(), entry.getValue());
			}
		}
		String body = postForm(url, form.toString());
		try
		{
			return new Gson().fromJson(body, cls);
		}
		catch (JsonParseException e)
		{
			throw new ParseException(e.getMessage());
		}
	}
	
	static void appendParam(StringBuilder form, String name, String value) throws IOException
	{
		// Null values are dropped entirely, so the server sees the field as missing rather than
		// empty.
		if (value == null)
		{
			return;
		}
		// '&' goes only between pairs: a=1 then b=2 gives "a=1&b=2".
		if (form.length() > 0)
		{
			form.append('&');
		}
		form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}
	
	/**
	 * POST 表单, 返回响应内容; 状态码非200时抛出 HttpStatusException
	 */
	static String postForm(String url, String form) throws HttpStatusException, IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
		try
		{
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Reading the response code completes the request, so the form must be fully written
			// and closed before it.
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
			{
				throw new HttpStatusException(code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				bytes.write(buffer, 0, count);
			}
			in.close();
			return bytes.toString("UTF-8");
		}
		finally
		{
			// Runs after success and after every exception, releasing the connection.
			connection.disconnect();
		}
	}
	
	/**
	 * AppConfig.serverUrl 非空时替换地址的 scheme://host[:port], 保留路径
	 */
	static String serverUrl(String url)
	{
		if (AppConfig.serverUrl == null)
		{
			return url;
		}
		// The kept path starts at the first '/' after "://", so any query after the path is kept
		// too; a URL with no path maps to the configured base alone.
		int start = url.indexOf("://");
		int path = url.indexOf('/', start < 0 ? 0 : start + 3);
		return AppConfig.serverUrl + (path < 0 ? "" : url.substring(path));
	}
}
