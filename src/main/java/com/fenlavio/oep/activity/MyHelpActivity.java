/*
 * Shows a fixed help menu of four entries, each pairing a title with an icon, and passes item
 * clicks to a HelpItemClickListener built with this activity.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.HelpAdapter;
import com.fenlavio.oep.bean.ListNameValue;
import com.fenlavio.oep.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助
 * 
 *
 */
public class MyHelpActivity extends FragmentActivity{
	
	private TitleBarView titleBar;
	
	private ListView helpList;
	private List<ListNameValue> helpItems;
	private HelpAdapter helpAdapter;
	/**
	 * helpIcons and helpTitles are parallel arrays, so the icon and the title at the same index
	 * form one entry.
	 */
	private Integer[] helpIcons = {R.drawable.icon_help_about,R.drawable.icon_help_vip,
			R.drawable.icon_help_pay,R.drawable.icon_help_service};
	private String[] helpTitles = { "关于我们", "会员服务条款", "支付配送", "售后服务" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_help);
		
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("");
		
		helpList = (ListView) findViewById(R.id.help_listview);
		helpItems = new ArrayList<ListNameValue>();
		// The loop is bounded by helpIcons, so helpTitles must have at least as many entries.
		for (int i = 0; i < helpIcons.length; i++) {
			ListNameValue item = new ListNameValue();
			item.setName(helpTitles[i]);
			// The value holds the drawable resource id as a decimal string.
			item.setValue(String.valueOf(helpIcons[i]));
			helpItems.add(item);
		}
		helpAdapter = new HelpAdapter(this, helpItems);
		helpList.setAdapter(helpAdapter);
		
		helpList.setOnItemClickListener(new HelpItemClickListener(this));
	}
	
}
