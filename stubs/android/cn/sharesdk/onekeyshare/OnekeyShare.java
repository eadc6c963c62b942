package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Stand-in for ShareSDK's one-key share: no platform can be reached, so show() shows nothing; it
 * records the link that was shared (lastSharedUrl) so that a test can see the call.
 */
public class OnekeyShare {

	/** The url of the last share shown. */
	public static String lastSharedUrl;

	private String url;

	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setPlatform(String platform) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSilent(boolean silent) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setText(String text) {
	}

	public void show(Context context) {
		lastSharedUrl = url;
	}
}
