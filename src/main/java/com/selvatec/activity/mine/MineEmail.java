/*
 * Shows the email-editing screen: it sets the title and icons, and builds a listener with this
 * activity for the back image (EmailCloseListener) and the submit button (EmailConfirmListener).
 */
package com.selvatec.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.activity.R;

public class MineEmail extends Activity {

	private TextView titleText;
	private ImageView titleLeftImage;
	
	private ImageView titleDividerImage;
	
	private Button submitButton;
	
	/**
	 * Package-private, unlike the views above; email is never assigned in this class.
	 */
	EditText emailInput;
	String email;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_email);
        
        titleText = (TextView)findViewById(R.id.title_top);
        titleText.setText("编辑邮箱");
        
        titleLeftImage = (ImageView)findViewById(R.id.title_left);
        titleLeftImage.setImageResource(R.drawable.title_left);
        
        titleDividerImage = (ImageView)findViewById(R.id.title_div_left);
        titleDividerImage.setImageResource(R.drawable.title_divide);
        
        titleLeftImage.setOnClickListener(new EmailCloseListener(this));
        
        emailInput = (EditText)findViewById(R.id.mine_et_email);
        
		submitButton	=	(Button)findViewById(R.id.email_submit);
		// Submit behavior lives entirely in EmailConfirmListener, which receives this activity.
		submitButton.setOnClickListener(new EmailConfirmListener(this));
		
    }
}
