/*
 * Opens MessageSearch, passing the trimmed search text as keywords with spaces replaced by %20.
 * For example, " red shoes " becomes red%20shoes, and all other characters are passed as typed.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
	
	final MessageActivity activity;
	
	SearchClickListener(MessageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String keywords = activity.searchInput.getText().toString().trim().replace(" ", "%20");
		Intent intent = new Intent(activity, MessageSearch.class);
		intent.putExtra("keywords", keywords);
		activity.startActivity(intent);
	}

}
