/*
 * Turns comment-screen codes into UI work on the handler's thread: 40 shows a not-logged-in toast,
 * 41 the network error, 42 hides the loading view and redraws the comment list, and 45 reads the
 * submit reply held in responseText and shows it in a dialog. The dialog's OK button goes to
 * CommentResetListener, which reloads the comments.
 */
package com.selvatec.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class CommentHandler extends Handler {
    final MessageEditActivity activity;

    CommentHandler(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 40:
                Toast.makeText(this.activity, "尚未登录，评论失败", 0).show();
                break;
            case 41:
                com.selvatec.util.NetworkUtil.showNetworkError(this.activity);
                break;
            case 42:
                this.activity.loadingLayout.setVisibility(4);
                this.activity.commentAdapter.notifyDataSetChanged();
                break;
            case 45:
                try {
                    // A null responseText shows no dialog at all, and a reply that is not JSON is
                    // only logged.
                    if (this.activity.responseText != null) {
                        JSONObject jSONObject = new JSONObject(this.activity.responseText);
                        String text = jSONObject.optString("error");
                        String successText = jSONObject.optString("success");
                        // Success text wins; if it is empty but error is set, the reply's message
                        // field is shown, so for {"error":"x","message":"y"} the dialog reads y.
                        // With neither, the dialog body is empty.
                        if (!successText.equals("")) {
                            text = successText;
                        } else if (!text.equals("")) {
                            text = jSONObject.optString("message");
                        } else {
                            text = "";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setTitle("发表资讯评论");
                        builder.setMessage(text);
                        builder.setPositiveButton("确定", new CommentResetListener(this));
                        builder.create().show();
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                break;
        }
    }
}
