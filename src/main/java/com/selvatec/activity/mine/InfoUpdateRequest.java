package com.selvatec.activity.mine;

import android.os.Message;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

class InfoUpdateRequest implements View.OnClickListener {

	final MineInformation information;
	
	InfoUpdateRequest(MineInformation information) {
		this.information = information;
	}
	
	@Override
	public void onClick(View v) {
		String birthday = information.birthdayText.getText().toString();
		String genderLabel = information.genderText.getText().toString();
		String sex = "0";
		if (genderLabel.equals("男")) {
			sex = "1";
		} else if (genderLabel.equals("女")) {
			sex = "2";
		}
		if (NetworkUtil.isNetworkAvailable(information)) {
			RequestParams params = new RequestParams();
			params.put("act", "edit_profile");
			params.put("birthday", birthday);
			params.put("sex", sex);
			params.put("email", information.currentEmail);
			AsyncTextRequest.post(ApiUrls.userEndpoint, params, new UpdateInfoCallback(this, birthday, genderLabel));
		} else {
			NetworkUtil.showNetworkError(information);
		}
		Message msg = new Message();
		msg.what = 101;
		information.handler.sendMessage(msg);
	}

}
