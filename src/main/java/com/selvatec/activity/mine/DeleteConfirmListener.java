/*
 * Confirm action of the delete dialog: looks up the favorite at the stored position, sends a
 * delete_collection GET with its rec id, drops it from favoriteList and posts 102 so the list
 * redraws.
 */
package com.selvatec.activity.mine;

import android.content.DialogInterface;
import android.os.Message;

import com.selvatec.net.AsyncTextRequest;
import com.selvatec.domain.ApiUrls;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	private final int position;
	
	DeleteConfirmListener(DeleteClickListener deleteListener, int position) {
		this.parent = deleteListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.holder.collection.favoriteProduct = parent.holder.collection.favoriteList.get(position);
		AsyncTextRequest.get(ApiUrls.userEndpoint
		  		 		   + "?act=delete_collection&collection_id=" + parent.holder.collection.favoriteProduct.getRecId(),
		  		 		   new com.loopj.android.http.AsyncHttpResponseHandler());
		// The local list is changed at once. The request's handler ignores the reply, so the
		// removal does not depend on what the server answers.
		parent.holder.collection.favoriteList.remove(parent.holder.collection.favoriteProduct);
		Message msg = new Message();
		msg.what = 102;
		parent.holder.collection.handler.sendMessage(msg);
	}
}
