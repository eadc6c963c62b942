/*
 * Checks the comment box on click: blank or whitespace-only input shows a toast, and anything else
 * is passed as typed, untrimmed, to submitComment.
 */
package com.selvatec.activity;

import android.view.View;
import android.widget.Toast;

class SendCommentClickListener implements View.OnClickListener {
    final MessageEditActivity activity;

    SendCommentClickListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String string = this.activity.commentEdit.getText().toString();
        if (string.trim().equals("")) {
            Toast.makeText(this.activity, "评论内容不能为空。", 0).show();
        } else {
            this.activity.submitComment(string);
        }
    }
}
