/*
 * On a successful comment submit, dismisses the progress dialog, posts code 45 and keeps the raw
 * reply in responseText, which CommentHandler parses for the result dialog.
 */
package com.selvatec.activity;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

class SubmitCallback extends AsyncHttpResponseHandler {
    final MessageEditActivity activity;

    SubmitCallback(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override // AsyncHttpResponseHandler
    public void onSuccess(String response) {
        this.activity.progressDialog.dismiss();
        Message message = new Message();
        message.what = 45;
        this.activity.handler.sendMessage(message);
        this.activity.responseText = response;
    }
}
