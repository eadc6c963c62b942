/*
 * When the result dialog's OK is clicked, empties the comment list, redraws it and shows the
 * loader before reloading the comments for msgId, then clears the input box. Clearing first
 * matters because CommentsCallback only appends rows.
 */
package com.selvatec.activity;

import android.content.DialogInterface;

class CommentResetListener implements DialogInterface.OnClickListener {
    final CommentHandler handler;

    CommentResetListener(CommentHandler commentHandler) {
        this.handler = commentHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.handler.activity.loadingLayout.setVisibility(0);
        this.handler.activity.comments.clear();
        this.handler.activity.commentAdapter.notifyDataSetChanged();
        this.handler.activity.loadComments(this.handler.activity.msgId);
        this.handler.activity.commentEdit.setText("");
    }
}
