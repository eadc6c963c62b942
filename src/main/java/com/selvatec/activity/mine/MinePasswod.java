/*
 * onCreate shows the title bar, binds the old, new and repeated password inputs, and attaches
 * PasswordChangeTask to the submit button and PasswordBackClickListener to the back image. The
 * inputs, the text fields, progressDialog and handler are package-level, so those helper classes,
 * which receive this activity, can reach them.
 */
package com.selvatec.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.activity.R;

/**
 * 密码管理界面
 *
 */
public class MinePasswod extends Activity {
	
	/**
	 * Static, so the flag outlives this activity and is shared by every instance; it starts false
	 * and is not changed in this class.
	 */
	public static boolean passwordChanged = false;
	
	private TextView titleView;
	private ImageView titleLeft;
	private ImageView titleDivLeft;
	
	EditText oldPasswordInput, newPasswordInput, renewPasswordInput;
	String oldPasswordText, newPasswordText, renewPasswordText;
	
	private Button submitButton;
	
	ProgressDialog progressDialog;
	Handler handler = new PasswordHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_password);
		
		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("密码管理");
		
		titleLeft = (ImageView) findViewById(R.id.title_left);
		titleLeft.setImageResource(R.drawable.title_left);
		titleDivLeft = (ImageView) findViewById(R.id.title_div_left);
		titleDivLeft.setImageResource(R.drawable.title_divide);
		
		titleLeft.setOnClickListener(new PasswordBackClickListener(this));
		
        oldPasswordInput = (EditText) findViewById(R.id.password_old);
        newPasswordInput = (EditText) findViewById(R.id.password_new);
        renewPasswordInput = (EditText) findViewById(R.id.password_renew);
        
		
		submitButton = (Button) findViewById(R.id.password_submit);
		
		submitButton.setOnClickListener(new PasswordChangeTask(this));

	}
}
