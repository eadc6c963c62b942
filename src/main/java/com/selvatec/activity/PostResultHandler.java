/*
 * Drives the write screen after network replies. Code 41 shows the server message in a dialog, and
 * code 42 resets the shared PhotoLoader state and submits the post.
 */
package com.selvatec.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.selvatec.activity.photo.PhotoLoader;

class PostResultHandler extends Handler {
	final BBSWriteActivity activity;

	PostResultHandler(BBSWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 41:
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("发表新帖");
			// fromHtml renders any markup in the server's text.
			builder.setMessage(Html.fromHtml(this.activity.dialogMessage));
			builder.setPositiveButton("确定", new PostDialogOkListener(this));
			builder.create().show();
			break;
		case 42:
			// PhotoLoader's lists and counter are static, so every screen that reads them sees
			// them emptied. The adapter refresh then shows the empty grid.
			PhotoLoader.paths.clear();
			PhotoLoader.selectedNames.clear();
			PhotoLoader.loadedCount = 0;
			PhotoLoader.bitmaps.clear();
			activity.photoAdapter.notifyDataSetChanged();

			// 图片上传完成后提交帖子
			String title = activity.titleEdit.getText().toString();
			String text = activity.contentEdit.getText().toString();
			activity.submitPost(activity.forumId, title, text);
			break;
		}
	}
}
