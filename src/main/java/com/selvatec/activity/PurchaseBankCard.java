/*
 * Shows the bank account text passed in the "bankcard" extra below a fixed prompt. btnOK sets
 * result code 28 with an intent naming PurchaseCartActivity, then closes the screen so the caller
 * receives that result.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class PurchaseBankCard extends Activity {

	private String bankCard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.purchase_bank_card);
		TextView textView = (TextView)findViewById(R.id.bankcar_tv_text);
		
		Intent intent = getIntent();
		bankCard = intent.getStringExtra("bankcard");
		textView.setText("请汇到这些帐户：\n" + bankCard);
	}

	public void btnOK (View v) { 
		Intent intent = new Intent(); 
		intent.setClass(this, PurchaseCartActivity.class); 
		setResult(28, intent); 
		finish(); 
	} 
}
