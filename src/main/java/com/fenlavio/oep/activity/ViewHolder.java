/*
 * Caches one address row's text views so recycled rows skip lookups.
 */
package com.fenlavio.oep.activity;

import android.widget.TextView;

final class ViewHolder {
    ViewHolder() {

    }

	TextView address;
	TextView defaultTag;
    TextView editLabel;
	TextView phone;
    TextView receiver;
}
