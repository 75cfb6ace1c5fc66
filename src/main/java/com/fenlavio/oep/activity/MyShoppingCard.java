/*
 * Lists the user's shopping cards and lets them add one. On create it reads the indexClass extra,
 * binds the layout and starts a ShoppingCardLoadTask. addCardView inflates one row per card into
 * cardContainer. When indexClass is "0", the choice hint and each row's go marker become visible.
 * The add button opens AddShoppingCard with request code 1, and an OK result for that code starts
 * a fresh load.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarView;

/***
 * 我的购物卡
 * 
 */

public class MyShoppingCard extends FragmentActivity implements View.OnClickListener {

	Toast toast;
	private TitleBarView titleBar;
	private Button addButton;
	TextView noCardView;
	LinearLayout cardContainer, cardShowLayout;
	private TextView choiceView;
	private ShoppingCardLoadTask loadTask;// 购物卡加载任务
	private String indexClass = "";

	private void loadCards() {
		// A pending or running task is left alone, so the load from onCreate and one from an
		// add-card result never overlap. A finished AsyncTask cannot be executed again, which is
		// why a new instance is made.
		if (loadTask == null
				|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = new ShoppingCardLoadTask(this);
			loadTask.execute();
		}
	}

	// 余额以分为单位
	void addCardView(Integer viewId, String cardNo, Integer balance) {
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.shoppingcard_item, null);
		// The row takes viewId, its card-number text takes viewId + 1000 and its balance text
		// takes viewId + 2000. For example, viewId 5 gives ids 5, 1005 and 2005. Ids stay distinct
		// across rows while the viewIds in use span fewer than 1000.
		view.setId(viewId);
		TextView cardNoView = (TextView) view.findViewById(R.id.tv_shopping_card);
		cardNoView.setId(viewId.intValue() + 1000);
		cardNoView.setText("卡号：" + AppUtils.formatCardNo(cardNo));
		// The tag keeps the raw card number, without the "卡号：" prefix or formatting, for code that
		// reads the row later.
		cardNoView.setTag(cardNo);
		TextView moneyView = (TextView) view.findViewById(R.id.tv_shopping_card_money);
		moneyView.setId(viewId.intValue() + 2000);
		// The balance is in fen, so 1234 becomes 12.34 before formatPrice. balance must be
		// non-null because intValue is called on it.
		moneyView.setText("￥" + AppUtils.formatPrice(Double.valueOf(balance.intValue() * 0.01)));
		TextView goView = (TextView) view.findViewById(R.id.tv_card_go);
		if (isIndexZero()) {
			goView.setVisibility(View.VISIBLE);
		}
		view.setOnClickListener(new ShoppingCardClickListener(this));
		cardContainer.addView(view);
	}

	void showToast(String msg) {
		// Cancelling the previous toast lets a new message replace the old one instead of queueing
		// behind it.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	final Boolean isIndexZero() {
		// Comparing from the literal side means a null indexClass, which happens when the extra is
		// absent, gives false instead of throwing.
		if ("0".equals(indexClass)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// Request code 1 matches the startActivityForResult in onClick, so only a successful
			// return from AddShoppingCard triggers a reload.
			if (requestCode == 1) {
				loadCards();
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_shoppingcard:
			Intent intent = new Intent(MyShoppingCard.this, AddShoppingCard.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopiing_card);
		indexClass = getIntent().getStringExtra("indexClass");
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("我的购物卡");
		cardContainer = (LinearLayout) findViewById(R.id.lin_content_container);
		addButton = (Button) findViewById(R.id.btn_add_shoppingcard);
		addButton.setOnClickListener(this);
		noCardView = (TextView) findViewById(R.id.tv_no_shoppingcard);
		cardShowLayout = (LinearLayout) findViewById(R.id.lin_content_show);
		choiceView = (TextView) findViewById(R.id.tv_choice_shoppingcard);
		if (isIndexZero()) {
			choiceView.setVisibility(View.VISIBLE);
		}
		loadCards();
	}

}
