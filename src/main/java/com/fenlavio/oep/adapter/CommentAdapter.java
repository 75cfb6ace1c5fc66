/*
 * Binds a list of ProductComment reviews to a list widget, one row per review. getView inflates
 * the row layout only when no recycled view is passed in, caches its four widgets in a
 * ReviewViewHolder stored as the view's tag, and on later calls reuses that holder so each bind
 * only sets three texts and a rating. The list passed to the constructor is kept, not copied.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.ProductComment;

import java.util.List;

/**
 * One row per review of a product: the reviewer, the rating, the review text and its time.
 */
public final class CommentAdapter extends BaseAdapter {
	private List<ProductComment> comments;
	Context context;

	public CommentAdapter(Context context, List<ProductComment> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows instead of failing.
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder holder;
		View view = convertView;
		// A null convertView means no recycled row is available; otherwise the holder tagged on it
		// earlier is reused, which relies on every row view having been built by this method.
		if (view == null) {
			holder = new ReviewViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.oep_product_comment_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.comment_customer_name);
			holder.starBar = (RatingBar) view.findViewById(R.id.comment_star);
			holder.contentView = (TextView) view.findViewById(R.id.comment_content);
			holder.timeView = (TextView) view.findViewById(R.id.comment_time);
			view.setTag(holder);
		} else {
			holder = (ReviewViewHolder) view.getTag();
		}
		ProductComment comment = comments.get(position);
		holder.nameView.setText(comment.getCustomerName());
		// The star value is an int, so a review without a rating shows as 0 stars.
		holder.starBar.setRating(comment.getStar());
		holder.contentView.setText(comment.getContent());
		holder.timeView.setText(comment.getCommentTime());
		return view;
	}
}
