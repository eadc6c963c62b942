/*
 * Handler for the picking screen. Message 0, sent by ImageGridAdapter.toggle when a tick is
 * refused, shows a short toast about the six-picture limit; other codes are ignored.
 */
package com.selvatec.activity.photo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Message 0: the picking limit was reached.
 */
class ImageGridHandler extends Handler {
	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "最多选择6张图片", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
