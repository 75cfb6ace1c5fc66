/*
 * Dialog-style screen for invoice options: whether an invoice is wanted, whether the title is
 * personal or company, and the title text. It restores the previous choice from intent extras. The
 * radio buttons, layouts, name field and the hasInvoice and accounteeType fields stay
 * package-visible for the type, accountee, close and confirm listener classes attached here.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenlavio.oep.R;

/**
 * 发票信息: 是否开发票、个人/单位抬头
 */
public class InvoiceActivity extends Activity {

	private TextView backText;
	private RadioGroup typeGroup;
	private RadioGroup accounteeGroup;
	private RadioButton noRadio;
	private RadioButton companyRadio;
	private Button confirmButton;
	RadioButton yesRadio;
	RadioButton personRadio;
	View checkLayout;
	View contentLayout;
	EditText typeNameEdit;
	boolean hasInvoice;
	String accounteeType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invoice);
		backText = (TextView) findViewById(R.id.tv_back);
		typeGroup = (RadioGroup) findViewById(R.id.rg_invoice_type);
		yesRadio = (RadioButton) findViewById(R.id.rb_invoice_yes);
		noRadio = (RadioButton) findViewById(R.id.rb_invoice_no);
		accounteeGroup = (RadioGroup) findViewById(R.id.rg_invoice_accountee);
		personRadio = (RadioButton) findViewById(R.id.rb_invoice_person);
		companyRadio = (RadioButton) findViewById(R.id.rb_invoice_company);
		// checkLayout is the accountee radio group itself, not a separate container.
		checkLayout = accounteeGroup;
		contentLayout = findViewById(R.id.lin_invoice_content);
		typeNameEdit = (EditText) findViewById(R.id.et_invoice_name);
		confirmButton = (Button) findViewById(R.id.btn_confirm);

		Intent intent = getIntent();
		// The listeners are attached before the checked state is restored, so the setChecked calls
		// below notify them just as a user selection would.
		typeGroup.setOnCheckedChangeListener(new InvoiceTypeCheckListener(this));
		accounteeGroup.setOnCheckedChangeListener(new InvoiceAccounteeCheckListener(this));
		if (intent.getBooleanExtra("hasInvoice", false)) {
			yesRadio.setChecked(true);
			typeNameEdit.setText(intent.getStringExtra("accounteeContent"));
			// Accountee type "1" selects company; any other value, including a missing one, leaves
			// the group as the layout set it.
			if ("1".equals(intent.getStringExtra("accounteeType"))) {
				companyRadio.setChecked(true);
			}
		} else {
			noRadio.setChecked(true);
		}
		backText.setOnClickListener(new InvoiceCloseListener(this));
		confirmButton.setOnClickListener(new InvoiceConfirmListener(this));
	}
}
