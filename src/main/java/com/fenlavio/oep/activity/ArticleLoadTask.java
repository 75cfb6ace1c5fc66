/*
 * Fetches a page of articles for the activity's channelId, pageIndex and pageSize off the UI
 * thread while a loading dialog is shown, then renders the first article's HTML in the activity's
 * WebView. onPreExecute shows the dialog and doInBackground calls the API. onPostExecute dismisses
 * the dialog and either loads the content or reveals the error view.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebViewClient;

import com.fenlavio.oep.api.ArticleApi;
import com.fenlavio.oep.bean.Article;
import com.fenlavio.oep.result.ArticleResult;
import com.fenlavio.oep.widget.LoadingDialog;

final class ArticleLoadTask extends AsyncTask<Object, Object, Object> {
	private final ShanZiLifeActivity activity;

	ArticleLoadTask(ShanZiLifeActivity activity) {
		this.activity = activity;
	}

	private ArticleResult fetchArticle() {
		ArticleResult articleResult = null;

		// Any exception is printed and swallowed, so a failed request reaches onPostExecute as
		// null.
		try {
			articleResult = ArticleApi.loadArticles(this.activity.channelId, this.activity.pageIndex,
					this.activity.pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return articleResult;
	}

	protected final Object doInBackground(Object[] params) {
		return fetchArticle();
	}

	protected final void onPostExecute(Object result) {

		ArticleResult articleResult = (ArticleResult) result;
		// A null result or a null inner result shows the error view, and so does an empty object
		// list. A null result and an empty list both throw inside this try and land in the catch.
		try {
			LoadingDialog.dismissLoading();
			if (articleResult.getResult() != null) {
				Article article = (Article) articleResult.getResult().getObjs().get(0);
				this.activity.articleWebView.loadDataWithBaseURL(null, article.getContent(), "text/html", "utf-8", null);
				this.activity.articleWebView.setWebChromeClient(new ArticleChromeClient(this));
				this.activity.articleWebView.setWebViewClient(new WebViewClient());
			} else {
				this.activity.errorView.setVisibility(View.VISIBLE);
			}
		} catch (Exception local) {
			this.activity.errorView.setVisibility(View.VISIBLE);
			local.printStackTrace();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(this.activity);
	}
}
