/*
 * Lets the user rate a purchased product and write a comment, then submits both with a
 * CommentSubmitTask. The product, the order and the list position come from the launching intent.
 * The rating starts from the bar's progress after it is set to 5 and follows every change after
 * that.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 我的评论(评论按钮)
 *
 */
public class MyCommentAddActivity extends FragmentActivity implements OnClickListener, OnRatingBarChangeListener {

	private TitleBarView titleBar;
	
    private RatingBar ratingBar;
    private EditText commentText;
    private TextView submitButton;

    /**
     * These fields are package-private, so other classes in this package that hold the activity
     * can read them. Missing extras leave the numbers at 0 and orderNo null.
     */
    int productPropertyId, rating, position;
    String orderNo, commentContent;
    
    private CommentSubmitTask submitTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment_add);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			productPropertyId = bundle.getInt("productPropertyId");
			orderNo = bundle.getString("orderNo");
			position = bundle.getInt("position");
		}
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("");
		
		ratingBar = (RatingBar) findViewById(R.id.my_comment_ratingBar);
		ratingBar.setIsIndicator(false);
		ratingBar.setProgress(5);
		// Reads the progress back so that rating holds the bar's starting value even if the user
		// never touches it.
		rating = ratingBar.getProgress();
		ratingBar.setOnRatingBarChangeListener(this);
		commentText = (EditText) findViewById(R.id.my_comment_item_commentText);
		submitButton = (TextView) findViewById(R.id.comment_submit_btn);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps that AppUtils.isFastClick reports as too quick are ignored.
		if (!AppUtils.isFastClick()) {
			switch (v.getId()) {
				case R.id.comment_submit_btn:
					// The text is read and trimmed on every tap; no emptiness check is made here.
					commentContent = commentText.getText().toString().trim();
					boolean isNetOk = AppUtils.isNetworkAvailable(this);
					if(isNetOk){
						// A tap while an earlier submission has not finished does nothing.
						if(submitTask != null && submitTask.getStatus()!=AsyncTask.Status.FINISHED){
							break;
						}
						submitTask = (CommentSubmitTask) new CommentSubmitTask(this).execute();
					}else{
						Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	}

	@Override
	public void onRatingChanged(RatingBar itemRatingBar, float rating, boolean fromUser) {
		switch (itemRatingBar.getId()) {
			case R.id.my_comment_ratingBar:
				  // The float rating is truncated, so 3.5 stars is stored as 3.
				  this.rating = (int) rating;
				  break;
		}
	}
}
