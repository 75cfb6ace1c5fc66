/*
 * Opens the comment-writing screen for one product comment row, passing the row position, product
 * property id and order number as extras.
 */
package com.fenlavio.oep.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenlavio.oep.activity.MyCommentAddActivity;
import com.fenlavio.oep.bean.ProductComment;

final class CommentClickListener implements View.OnClickListener {
	final MyCommentAdapter owner;
	private final int position;
	private final ProductComment comment;
	CommentClickListener(MyCommentAdapter owner,int position,ProductComment comment) {
		this.owner = owner;
		this.position = position;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// The owner's context must be an Activity, because the launch casts it and calls
		// startActivityForResult with request code 50. The result comes back to that activity's
		// onActivityResult.
		Intent intent = new Intent(owner.context, MyCommentAddActivity.class);
		Bundle arguments = new Bundle();
		arguments.putInt("position", position);
		arguments.putInt("productPropertyId", comment.getProductPropertyId());
		arguments.putString("orderNo", comment.getOrderNo());
		intent.putExtras(arguments);
		((Activity)owner.context).startActivityForResult(intent, 50);
	}
}
