/*
 * Turns a tap on the emoji grid into an inline image. It decodes the face bitmap for the tapped
 * position, spans it over that face's name text and appends the result to contentEdit, so the
 * editor shows the picture while the text holds the name.
 */
package com.selvatec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final BBSWriteActivity activity;

	EmojiItemClickListener(BBSWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The image index wraps by remainder, so with 20 images position 23 uses image 3.
		Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(),
				this.activity.faceImages[position % this.activity.faceImages.length]);
		ImageSpan imageSpan = new ImageSpan(this.activity.context, bitmap);
		// faceNames is indexed directly, so it needs an entry for every grid position.
		String str = this.activity.faceNames[position].substring(0, this.activity.faceNames[position]
				.length());
		SpannableString spannableString = new SpannableString(str);
		// The span runs from 0 to the name's length, so it covers the whole name text.
		spannableString.setSpan(imageSpan, 0, this.activity.faceNames[position].length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.activity.contentEdit.append(spannableString);
		Log.i(BBSWriteActivity.TAG, "" + spannableString);
	}
}
