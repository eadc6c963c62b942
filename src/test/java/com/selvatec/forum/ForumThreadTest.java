/*
 * Checks the thread-reading screen for thread 1 of forum 5, which setUp opens and waits on until
 * the page label reads 1/2, so the thread has two pages. Paging and refresh are checked through
 * the URL last handed to the WebView, while content is checked against the backend's HTML fetched
 * over HTTP. Replying goes through the reply helper, which waits past the progress dialog to the
 * result dialog. Favouriting and sharing are title-bar buttons, checked through toasts, the
 * backend's favorites array and the share class's recorded URL.
 */
package com.selvatec.forum;

import static com.selvatec.forum.ForumSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvatec.activity.BBSPalyActivity;
import com.selvatec.activity.R;
import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class ForumThreadTest {
	Backend backend;
	Activity activity;
	WebView web;
	TextView page;

	@Before
	public void setUp() throws Exception {
		backend = ForumSupport.startBackend();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSPalyActivity.class)
				.putExtra("tid", "1").putExtra("fid", "5").putExtra("subject", "跑步鞋一般穿多久换一双？");
		activity = Robolectric.buildActivity(BBSPalyActivity.class, intent).setup().get();
		web = (WebView) activity.findViewById(R.id.bbs_play_web);
		page = (TextView) activity.findViewById(R.id.bbs_play_pageshow);
		waitFor(() -> page.getText().toString().equals("1/2"));
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Robolectric's WebView shadow records the URL of the last loadUrl call and renders nothing,
	 * so content checks fetch the HTML themselves.
	 */
	String lastUrl() {
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void threadIsReadPageByPage() throws Exception {
		assertEquals(ApiUrls.forumHost + "/forum.php?mod=view2thread&tid=1&page=1", lastUrl());
		click(R.id.bbs_play_after);
		assertEquals("2/2", page.getText().toString());
		assertTrue(lastUrl().endsWith("tid=1&page=2"));
		// Page 2 carries the reply and not the opening post's text.
		String html = NetworkUtil.httpGet(lastUrl());
		assertTrue(html.contains("学到了，谢谢！") && !html.contains("欢迎大家讨论"));
		// Next on the last page keeps 2/2.
		click(R.id.bbs_play_after);
		assertEquals("2/2", page.getText().toString());
		web.loadUrl("http://127.0.0.1/elsewhere"); // a link in the page was followed
		// Refresh reloads the thread page for the current page number, not whatever URL the
		// WebView last showed.
		click(R.id.bbs_btn_refresh);
		assertTrue(lastUrl().endsWith("tid=1&page=2"));
		click(R.id.bbs_play_pre);
		assertEquals("1/2", page.getText().toString());
		assertTrue(lastUrl().endsWith("tid=1&page=1"));
	}

	/**
	 * Resetting the dialog shadow first makes the latest dialog one raised by this publish; the
	 * wait then skips the progress dialog shown while the request runs.
	 */
	AlertDialog reply(String text) throws Exception {
		click(R.id.bbs_play_btn);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_play_publish).getVisibility());
		((EditText) activity.findViewById(R.id.bbs_play_et_content)).setText(text);
		ShadowAlertDialog.reset();
		click(R.id.bbs_play_publish);
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void signedInUserRepliesFavouritesAndShares() throws Exception {
		ForumSupport.forumLogin();
		AlertDialog dialog = reply("鞋底磨平了就换");
		assertEquals("回帖", shadowOf(dialog).getTitle().toString());
		assertEquals("回复发布成功", shadowOf(dialog).getMessage().toString());
		// The reply shows on the thread's second page with the signed-in user's name in bold.
		assertTrue(NetworkUtil.httpGet(ApiUrls.forumHost + "/forum.php?mod=view2thread&tid=1&page=2")
				.contains("<b>testuser</b>"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the result closes the reply panel, showing relative_play again, and empties
		// the text box.
		waitFor(() -> activity.findViewById(R.id.relative_play).getVisibility() == View.VISIBLE);
		assertEquals("", ((EditText) activity.findViewById(R.id.bbs_play_et_content)).getText().toString());

		click(R.id.title_div_right);
		waitFor(() -> "信息收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray favorites = backend.data.getJSONObject("forum").getJSONArray("favorites");
		// The first stored favourite names thread 1 and user 1.
		assertEquals("1", favorites.getJSONObject(0).getString("id"));
		assertEquals("1", favorites.getJSONObject(0).getString("uid"));
		click(R.id.title_div_right);
		waitFor(() -> "抱歉，您已收藏，请勿重复收藏".equals(ShadowToast.getTextOfLatestToast()));

		click(R.id.title_right);
		// Sharing uses the viewthread link, not the view2thread one the WebView loads.
		assertEquals(ApiUrls.forumHost + "/forum.php?mod=viewthread&tid=1", OnekeyShare.lastSharedUrl);
	}

	@Test
	public void withoutForumSignInReplyAndFavouriteAreRefused() throws Exception {
		AlertDialog dialog = reply("没登录也想回复");
		assertEquals("请先登录后再操作", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		// Without sign-in, confirming the refusal leaves relative_play hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.relative_play).getVisibility());
		click(R.id.title_div_right);
		waitFor(() -> "请先登录后再操作".equals(ShadowToast.getTextOfLatestToast()));
		// The refused favourite leaves the backend's favorites empty.
		assertEquals(0, backend.data.getJSONObject("forum").getJSONArray("favorites").length());
	}
}
