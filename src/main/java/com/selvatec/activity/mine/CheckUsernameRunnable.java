/*
 * Runs off the UI thread to register a new account in three blocking HTTP steps. It first checks
 * the username, then the email, then posts the registration form. It reads every value from the
 * register screen that its listener holds. Results are shown as toasts from this worker thread.
 */
package com.selvatec.activity.mine;

import android.os.Looper;
import android.widget.Toast;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class CheckUsernameRunnable implements Runnable {

	final RegisterClickListener clickListener;
	
	CheckUsernameRunnable(RegisterClickListener listener) {
		
		clickListener = listener;
	}

	@Override
	public void run() {
		try {
			// Both the username and the email checks are sent before either answer is examined, so
			// the email is checked even when the username will be rejected.
			String username = NetworkUtil.httpGet(ApiUrls.userEndpoint
					+ "?act=is_registered&username="
					+ URLEncoder.encode(clickListener.activity.username, "UTF-8"));
			// A null email response is not tested here. Passing it to the JSON parser throws, and
			// the catch block then reports a network error.
			if (username != null) {
				JSONObject usernameObj = new JSONObject(username);
				String userBack = usernameObj.optString("success");
				System.out.println("username=" + username);
				System.out.println("userBack=" + userBack);
				
				// check email
				String email = NetworkUtil.httpGet(ApiUrls.userEndpoint
						+ "?act=check_email&email="
						+ URLEncoder.encode(clickListener.activity.email, "UTF-8"));
				JSONObject emailObj = new JSONObject(email);
				System.out.println("email=" + email);
				String emailSuccess = emailObj.optString("success");
				System.out.println("emailSuccess=" + emailSuccess);

				// A username reply whose error field is the string "false" leads to the message
				// that the name is already in use. The email reply is only consulted when this
				// test fails.
				if (usernameObj.optString("error").equals("false")) {
					// Toast needs a looper on the calling thread. Quit is requested before loop,
					// so loop returns instead of blocking the worker thread.
					Looper.prepare();
					Toast.makeText(clickListener.activity,
							"用户名已被使用！",
							Toast.LENGTH_SHORT).show();
					Looper.myLooper().quit();
					Looper.loop();
				} else if (emailObj.optString("error").equals("false")) {
					
					Looper.prepare();
					Toast.makeText(clickListener.activity,
							"邮箱不正确或已被注册！",
							Toast.LENGTH_SHORT).show();
					Looper.myLooper().quit();
					Looper.loop();
					
				} else {
					
					System.out.println("username=" + clickListener.activity.username + " email="
							+ clickListener.activity.email);
					// Form fields for the registration POST. The password is sent as typed, after
					// the listener has confirmed that both entries match.
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("act", "act_register"));
					pairs.add(new BasicNameValuePair("username",
							clickListener.activity.username));
					pairs.add(new BasicNameValuePair("password",
							clickListener.activity.password));
					pairs.add(new BasicNameValuePair("email",
							clickListener.activity.email));
					
					String infor = NetworkUtil.httpPost(ApiUrls.userEndpoint, pairs);
					System.out.println("infor=" + infor);
					JSONObject json = new JSONObject(infor);
					
					String error = json.optString("error");
					String success = json.optString("success");
					
					// A non-empty error takes priority over success. If both fields are empty, no
					// message is shown.
					if(!error.equals("")) {
						Looper.prepare();
						Toast.makeText(clickListener.activity,
								error, Toast.LENGTH_SHORT).show();
						Looper.myLooper().quit();
						Looper.loop();
					} else if (!success.equals("")) {
						Looper.prepare();
						Toast.makeText(clickListener.activity,
								success, Toast.LENGTH_SHORT).show();
						Looper.myLooper().quit();
						Looper.loop();
					}
					
				}

			} else {
				
				Looper.prepare();
				NetworkUtil.showNetworkError(clickListener.activity);
				Looper.myLooper().quit();
				Looper.loop();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the requests or from JSON parsing ends here with a generic
			// network error.
			Looper.prepare();
			NetworkUtil.showNetworkError(clickListener.activity);
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

}
