/*
 * Registration screen. onCreate sets the title bar and finds the username, password, confirmation
 * and email inputs. It attaches RegisterBackClickListener to the back image and
 * RegisterClickListener to the submit button, each built with this activity. The inputs and the
 * four string fields are package-level so those listeners can reach them; nothing in this class
 * reads the inputs.
 */
package com.selvatec.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.activity.R;

public class MineRegister extends Activity {
	private final String TAG = "MineRegister";
	
	private TextView titleView;
	private ImageView titleLeft;
	private ImageView titleDivLeft;
	
	EditText usernameEdit, passwordEdit, confirmEdit, emailEdit;
	
	private Button submitButton;
	
	/**
	 * These fields are not assigned in this class and stay null until another class sets them.
	 */
	String username, password, confirmPassword, email;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_register);
		
		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("注册用户");
		
		titleLeft = (ImageView) findViewById(R.id.title_left);
		titleLeft.setImageResource(R.drawable.title_left);
		titleDivLeft = (ImageView) findViewById(R.id.title_div_left);
		titleDivLeft.setImageResource(R.drawable.title_divide);
		
		titleLeft.setOnClickListener(new RegisterBackClickListener(this));
		
        usernameEdit = (EditText) findViewById(R.id.register_username);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        confirmEdit = (EditText) findViewById(R.id.register_repassword);
        emailEdit = (EditText) findViewById(R.id.register_email);
        
		
		submitButton = (Button) findViewById(R.id.register_submit);
		
		submitButton.setOnClickListener(new RegisterClickListener(this));
	}
}
