/*
 * Shows a fixed no-network screen: the "无网络" title, a back button handled by
 * NoInternetCloseListener, and a connect-to-network message.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class NoInternet extends Activity {
	
	private TextView titleView;
	private ImageView backButton;
	private ImageView dividerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty);
		setContentView(R.layout.empty);
		
		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("无网络");
		
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.title_left);

		dividerView = (ImageView) findViewById(R.id.title_div_left);
		dividerView.setImageResource(R.drawable.title_divide);
		
		// The message goes into the text view with id "empty" from the empty layout.
		TextView emptyText = (TextView) findViewById(R.id.empty);
		emptyText.setText("亲，请连接网络！");
		
		// The listener is given this activity so it can act on the screen.
		backButton.setOnClickListener(new NoInternetCloseListener(this));
	}
}
