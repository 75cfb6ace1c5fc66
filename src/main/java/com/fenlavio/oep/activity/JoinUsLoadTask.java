/*
 * Loads an article page for the activity's tab in the background and shows the first article's
 * HTML in the web view. The shared loading dialog is shown before the request and dismissed first
 * in onPostExecute. If no content ends up set, a placeholder text view is shown instead.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.fenlavio.oep.api.ArticleApi;
import com.fenlavio.oep.bean.Article;
import com.fenlavio.oep.result.ArticleResult;
import com.fenlavio.oep.widget.LoadingDialog;

/**
 *加入我们  
 *
 */
final class JoinUsLoadTask  extends AsyncTask {

	final JoinUsActivity activity;
	
	
	JoinUsLoadTask(JoinUsActivity activity) {
		super();
		this.activity = activity;
	}

	
	private ArticleResult loadArticle() {
		
		ArticleResult result = null;
		try {
			// Any exception, not only network ones, is printed and yields null.
			result = ArticleApi.loadArticles(this.activity.tabId, this.activity.currentPage, this.activity.pageSize);
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		
		return loadArticle(); 
	}
	
	protected final void onPostExecute(Object obj) {
		ArticleResult result = (ArticleResult)obj;
		try {
			
			LoadingDialog.dismissLoading();
			// A null reply or an empty object list throws here and is caught, which leads to the
			// placeholder below.
			if (result.getResult() != null) {
				this.activity.articleContent =  ((Article)result.getResult().getObjs().get(0)).getContent();
				this.activity.webView.loadDataWithBaseURL(null, activity.articleContent, "text/html", "utf-8", null);
				this.activity.webView.setWebChromeClient(	new JoinUsWebChromeClient(this));
			}
		
		}catch(Exception e) {
			e.printStackTrace();
		}
		if(TextUtils.isEmpty(this.activity.articleContent)){
			this.activity.noneView.setVisibility(View.VISIBLE);
			this.activity.noneView.setText("亲.暂无信息..！");
	    }
		super.onPostExecute(result);
	}
	
	protected final void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(this.activity);
	}

}
