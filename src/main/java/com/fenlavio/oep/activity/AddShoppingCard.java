/*
 * Form that takes a card number and password and checks that neither is empty. It stores the
 * trimmed values in cardNumber and cardPassword, then starts AddShoppingCardTask unless one is
 * already running. Messages go through showToast, which replaces any toast still on screen.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 添加购物卡
 */
public class AddShoppingCard extends FragmentActivity implements
		View.OnClickListener {

	private TitleBarView titleBar;
	private EditText cardNumberEdit;
	private EditText cardPwdEdit;
	private Button addButton;
	private Toast toast;
	private AddShoppingCardTask addTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_shoppingcard);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("添加购物卡");
		cardNumberEdit = (EditText) findViewById(R.id.et_shopping_card);
		cardPwdEdit = (EditText) findViewById(R.id.et_shopping_card_pwd);
		addButton = (Button) findViewById(R.id.btn_add_shoppingcard);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_shoppingcard:
			// Emptiness is checked on the untrimmed text, so input made only of spaces passes here
			// and becomes an empty string after trimming.
			if (TextUtils.isEmpty(cardNumberEdit.getText().toString())) {
				showToast("请输入购物卡号");
			} else if (TextUtils.isEmpty(cardPwdEdit.getText().toString())) {
				showToast("请输入购物卡密码");
			} else {
				// These fields are set before the task starts, and the task is built with this
				// activity.
				cardNumber = cardNumberEdit.getText().toString().trim();
				cardPassword = cardPwdEdit.getText().toString().trim();
				if (addTask == null
						|| addTask.getStatus() == AsyncTask.Status.FINISHED) {
					addTask = (AddShoppingCardTask) new AddShoppingCardTask(this)
							.execute();
				}
			}
			break;
		default:
			break;
		}
	}

	final void showToast(String message) {
		// Cancelling the previous toast makes the new message show at once instead of waiting
		// behind the old one.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	String cardNumber = "";
	String cardPassword = "";

}
