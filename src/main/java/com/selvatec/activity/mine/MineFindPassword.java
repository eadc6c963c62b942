/*
 * Shows the password-recovery screen: it sets the title bar text and icons, then reads the user
 * name and e-mail entered by the user. The back icon and the submit button each get a listener
 * built around this activity. A handler built around this activity is created when the instance is
 * built, so it exists before onCreate runs. The fields are package-private, so those helper
 * classes in the same package can read the inputs and the progress dialog directly.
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

public class MineFindPassword extends Activity {

	private static String TAG = "MineFindPassword";
	private TextView titleText;
	private ImageView backImage;

	private ImageView dividerImage;
	EditText usernameInput;
	EditText emailInput;
	private Button submitButton;

	String username;
	String email;
	ProgressDialog progressDialog;

	/**
	 * Created when the instance is built, before onCreate, so it exists before any request started
	 * from the submit button can post to it.
	 */
	Handler handler = new FindPasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_find_password);

		titleText = (TextView) findViewById(R.id.title_top);
		titleText.setText("找回密码");

		backImage = (ImageView) findViewById(R.id.title_left);
		backImage.setImageResource(R.drawable.title_left);

		dividerImage = (ImageView) findViewById(R.id.title_div_left);
		dividerImage.setImageResource(R.drawable.title_divide);

		// The listener gets this activity so that it can act on the screen itself.
		backImage.setOnClickListener(new FindPasswordCloseListener(this));

		usernameInput = (EditText) findViewById(R.id.find_username);
		emailInput = (EditText) findViewById(R.id.find_email);
		submitButton = (Button) findViewById(R.id.find_submit);
		// Listeners are attached only after both inputs are looked up, so a click always finds
		// usernameInput and emailInput set.
		submitButton.setOnClickListener(new FindPasswordRequest(this));

	}
}
