/*
 * Handles a tap on one advertising banner page. It reads the owner adapter's advertise entry at
 * this listener's position and splits its url at the first '#'. It then opens either a product
 * screen or an HTML page screen through AppUtils.startActivity, using the owner's context.
 */
package com.fenlavio.oep.adapter;

import android.os.Bundle;
import android.view.View;

import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.AdvertiseHtmlActivity;
import com.fenlavio.oep.common.AppUtils;

final class AdvertiseClickListener implements View.OnClickListener {
	
	final AdvertisePagerAdapter owner;
	private final int position;

	AdvertiseClickListener(AdvertisePagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A null or empty advertise list makes the tap do nothing.
		if (owner.advertises != null && owner.advertises.size() > 0) {
			String url = owner.advertises.get(position).getUrl().toString();
			// url is "type#value": 1 = product property id, 2 = html page url
			if (url.contains("#") ) {
				// Only the first '#' splits the url. For example, "1#42" gives type "1" and id 42,
				// and "2#a#b" gives page value "a#b". Any other type does nothing.
				int index = url.indexOf("#");
				String typeStr = url.substring(0, index).toString();
				if (typeStr.equals("1")) {
					index = index + 1;
					// Integer.parseInt throws NumberFormatException if the text after '#' is not a
					// decimal int.
					int proPropertyId = Integer.parseInt(url.substring(index,url.length()).toString());
					Bundle args = new Bundle();
					args.putInt("productPropertyId", proPropertyId);
					AppUtils.startActivity(owner.context,AboutProductActivity.class, args);
				} else if (typeStr.equals("2")) {
					index = index + 1;
					String urlHtml = url.substring(index,url.length()).toString();
					Bundle args = new Bundle();
					args.putString("urlHtml", urlHtml);
					AppUtils.startActivity(owner.context,AdvertiseHtmlActivity.class, args);
				}
			}
		}
	}
}
