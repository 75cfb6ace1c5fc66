/*
 * Caches the name and icon views of one help row for HelpAdapter.
 */
package com.fenlavio.oep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HelpViewHolder {
	final HelpAdapter owner;
	HelpViewHolder(HelpAdapter owner) {
		this.owner = owner;
	}

	TextView nameView;
	ImageView iconView;
}
