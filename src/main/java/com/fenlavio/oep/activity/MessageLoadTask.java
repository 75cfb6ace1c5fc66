/*
 * Background task that loads one page of the user's messages, ten per page, into
 * MyselfMessageActivity. On a non-empty status-1 page it appends the messages, stores the server
 * total in messageCount and updates lastPage and nextPage, or sets noMoreMessages. The loading
 * dialog brackets the request, and an empty list ends with the empty view shown and the list
 * hidden.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.view.View;

import com.fenlavio.oep.bean.MyMessage;
import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.BaseResult;
import com.fenlavio.oep.result.PageResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 加载我的消息
 */
final class MessageLoadTask extends AsyncTask<Object, Object, MessageLoadTask.MessageResult> {

	/** 消息分页结果 */
	static final class MessageResult extends BaseResult<PageResult<MyMessage>> {
	}

	final MyselfMessageActivity activity;

	MessageLoadTask(MyselfMessageActivity activity) {
		this.activity = activity;
	}

	private MessageResult loadMessages() {
		try {
			// 会员ID、页码、每页条数
			String[] params = { UserPrefs.getCustomerId(), String.valueOf(activity.nextPage), "10" };
			// The customer id, the requested page and the fixed page size of 10 replace the client
			// code placeholder in the message query template.
			String url = ApiUrls.customerMessageUrl.replace(AppConfig.clientCode, AppUtils.joinParams(params));
			return HttpUtil.post(url, null, MessageResult.class);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected MessageResult doInBackground(Object... params) {
		return loadMessages();
	}

	@Override
	protected void onPostExecute(MessageResult result) {
		super.onPostExecute(result);
		try {
			// Page state changes only for a status-1 result that holds at least one message; any
			// other response keeps the current pages.
			if (result != null && result.getStatus() == 1 && result.getResult().getObjs().size() > 0) {
				activity.messages.addAll(result.getResult().getObjs());
				activity.messageAdapter.notifyDataSetChanged();
				// messageCount holds the server total, not the number loaded so far.
				activity.messageCount = result.getResult().getTotal();
				// Ceiling division by 10; for example, 41 messages give 41/10+1 = 5 pages, and 40
				// give exactly 4.
				activity.lastPage = activity.messageCount % 10 != 0 ? activity.messageCount / 10 + 1
						: activity.messageCount / 10;
				// Ten or fewer messages fit on this page, so it is marked last and noMoreMessages
				// blocks further loading; otherwise nextPage moves on for the following request.
				if (activity.messageCount <= 10) {
					activity.lastPage = activity.nextPage;
					activity.noMoreMessages = true;
				} else {
					activity.nextPage++;
				}
				activity.listView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checked after the try block, so the empty view appears whenever no message has ever been
		// loaded, even after a failure; GONE also removes the list from the layout.
		if (activity.messages.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}
		LoadingDialog.dismissLoading();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(activity);
	}
}
