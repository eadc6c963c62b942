/*
 * Base activity whose back key must be pressed twice within 2000 ms to exit: the first press shows
 * a toast and records the time, the second finishes the activity and ends the process.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

public class BaseActivity extends Activity {
	/**
	 * Starts at zero, so the first back press is always treated as the first of a pair.
	 */
	private long last;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - last) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				last = System.currentTimeMillis();
			} else {
				// 退出程序
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
