package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the AliPay payment SDK (billing), which cannot be had here. pay() answers
 * "not paid" (status 6001, the user cancelled); only a test's own call to setPaid(true) makes it
 * answer paid (status 9000).
 */
public class AliPay {

	private static boolean paid;

	public static void setPaid(boolean value) {
		paid = value;
	}

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
