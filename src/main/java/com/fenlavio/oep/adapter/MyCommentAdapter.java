/*
 * Lists products the user can review. Each row shows the product image loaded by Universal Image
 * Loader, the product name, and an action button whose label and clickability follow the comment's
 * hasComment flag.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.ProductComment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class MyCommentAdapter extends BaseAdapter {
	private List<ProductComment> comments;
	/**
	 * Package-private so CommentClickListener can launch the comment screen from this context.
	 */
	Context context;
	private DisplayImageOptions displayOptions = null;

	public MyCommentAdapter(Context context, List<ProductComment> comments) {
		this.context = context;
		this.comments = comments;
		// Images are cached in memory and on disk, the view is cleared before each load, and
		// RGB_565 keeps bitmaps at 2 bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().resetViewBeforeLoading()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCommentViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new MyCommentViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.oep_my_comment_item, null);
			holder.image = (ImageView) view.findViewById(R.id.comment_product_img);
			holder.titleView = (TextView) view.findViewById(R.id.comment_product_title);
			holder.actionButton = (TextView) view.findViewById(R.id.comment_product_btn);
			view.setTag(holder);
		} else {
			holder = (MyCommentViewHolder) view.getTag();
		}
		ProductComment comment = comments.get(position);
		ImageLoader.getInstance().displayImage(comment.getPath(), holder.image, displayOptions);
		holder.titleView.setText(comment.getName());
		// A value of 0 shows the review prompt with a listener for this row. A value of 1 shows
		// the already-reviewed label and turns clicking off. Any other value leaves the button as
		// the recycled row last had it.
		if(comment.getHasComment() == 0){
			holder.actionButton.setText("我要评价");
			holder.actionButton.setClickable(true);
			// A new listener is built on each bind with this row's position and comment, so a
			// recycled button opens the comment it now shows.
			holder.actionButton.setOnClickListener(new CommentClickListener(this,position,comment));
		}else if(comment.getHasComment() == 1){
			holder.actionButton.setText("已评价");
			holder.actionButton.setClickable(false);
		}
		return view;
	}
}
