/*
 * Binds a list of MyMessage beans to list rows, showing each message's title, content and
 * formatted send time. getView reuses a recycled row through the MessageViewHolder kept in its
 * tag. On each bind it attaches a MessageClickListener to the row's detail area; the listener
 * holds this adapter and that row's message, so a tap opens the order detail for the message. The
 * context field is package-visible because the listener reads it to start the activity.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.MyMessage;
import com.fenlavio.oep.common.AppUtils;

import java.util.List;

public final class MessageAdapter extends BaseAdapter {
 /**
  * Package-visible so MessageClickListener can start activities through the adapter.
  */
 Context context;
 private List<MyMessage> messages;

public MessageAdapter(Context context, List<MyMessage> messages) {
		this.context = context;
		this.messages = messages;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return messages != null ? messages.size() : 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View conVertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		// Only a fresh row is inflated and has its child views looked up; the holder stored in the
		// tag lets later reuses skip findViewById.
		if (conVertView == null) {
			holder = new MessageViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			conVertView = inflater.inflate(R.layout.oep_message_item, null);
			holder.titleView = (TextView) conVertView.findViewById(R.id.tv_title);
			holder.descView = (TextView) conVertView.findViewById(R.id.tv_desc);
			holder.overdueImage = (ImageView) conVertView.findViewById(R.id.img_overdue);
			holder.timeView = (TextView) conVertView.findViewById(R.id.tv_time);
			holder.checkDetailLayout = (RelativeLayout) conVertView.findViewById(R.id.rel_check_detail);
			conVertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) conVertView.getTag();
		}
		
		MyMessage message = messages.get(position);
		holder.titleView.setText(message.getTitle());
		holder.descView.setText(message.getContent());
		holder.timeView.setText(AppUtils.formatTime(message.getSendTime()));
		// A new listener is set on every bind, because a recycled row would otherwise open the
		// order of the message it showed before.
		holder.checkDetailLayout.setOnClickListener(new MessageClickListener(this, message));
		
		return conVertView;
	}
}
