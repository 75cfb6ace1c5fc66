/*
 * Builds a URL-encoded form from the name/value pairs given at construction and posts it through
 * HttpUtil.postForm. Any exception, including a non-200 status, is logged and becomes an empty
 * string, so callers see a failure and an empty body alike.
 */
package com.fenlavio.oep.common;

import android.content.Context;

import com.fenlavio.oep.bean.ListNameValue;

import java.util.ArrayList;

/**
 * 接口请求: POST 表单参数, 返回响应内容, 失败时返回""
 */
public final class HttpHelper
{
	private final ArrayList<ListNameValue> params;
	
	public HttpHelper(Context context)
	{
		this(null, context);
	}
	
	public HttpHelper(ArrayList<ListNameValue> params, Context context)
	{
		this.params = params;
	}
	
	public String request(String url)
	{
		try
		{
			StringBuilder form = new StringBuilder();
			if (params != null)
			{
				for (ListNameValue param : params)
				{
					HttpUtil.appendParam(form, param.getName(), param.getValue());
				}
			}
			return HttpUtil.postForm(url, form.toString());
		}
		catch (Exception e)
		{
			AppLog.e("request " + url, e);
		}
		return "";
	}
}
