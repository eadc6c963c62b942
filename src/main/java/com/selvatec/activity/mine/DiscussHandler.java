/*
 * Handler for MineDiscuss that reacts to message codes from its load callbacks. Each known code
 * first hides the loading view. Code 100 then shows the network error, while 110 (from
 * CommentListCallback), 112 (from UserCommentCallback) and 113 refresh the comment, thread and
 * reply adapters.
 */
package com.selvatec.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvatec.util.NetworkUtil;

class DiscussHandler extends Handler {
	final MineDiscuss discuss;
	
	DiscussHandler(MineDiscuss mineDiscuss) {
		this.discuss = mineDiscuss;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			discuss.loadingView.setVisibility(View.INVISIBLE);
			NetworkUtil.showNetworkError(discuss);
			break;
		case 110:  // 评论列表加载刷新
			discuss.loadingView.setVisibility(View.INVISIBLE);
			discuss.commentAdapter.notifyDataSetChanged();
			break;
		case 112:  // 评论发帖列表加载刷新
			discuss.loadingView.setVisibility(View.INVISIBLE);
			discuss.threadAdapter.notifyDataSetChanged();
			break;
		case 113:
			discuss.loadingView.setVisibility(View.INVISIBLE);
			discuss.replyAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
