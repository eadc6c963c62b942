/*
 * Exercises the news screens against a Backend from NewsTestSupport.startBackend.
 * MessageDetailActivity covers paging, liking and sharing an article, MessageEditActivity its
 * comments, and MessageSearch its results and pull-to-refresh paging. open builds an activity from
 * string extras given as name and value pairs. article finds an article's JSON in the backend data
 * so a test can check what the server stored. Waits go through NewsTestSupport.waitUntil with a
 * label. tearDown clears MyApplication.session, which one test sets by hand.
 */
package com.selvatec.activity;

import static com.selvatec.news.NewsTestSupport.drag;
import static com.selvatec.news.NewsTestSupport.startBackend;
import static com.selvatec.news.NewsTestSupport.text;
import static com.selvatec.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Session;
import com.selvatec.ui.PullToRefreshView;

import replacement.Backend;

/** Reading an article, liking, sharing, its comments, and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsReaderTest {

	Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = startBackend();
	}

	@After
	public void tearDown() {
		// MyApplication.session is static, so a session left by one test would make later tests
		// run signed in.
		MyApplication.session = null;
		backend.stop();
	}

	<T extends Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent();
		// Extras come in name, value pairs; an odd count makes extras[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	JSONObject article(String id) throws Exception {
		// The loop has no end test: an id that is not there makes getJSONObject run past the end
		// and throw JSONException.
		for (int i = 0;; i++) {
			JSONObject a = backend.data.getJSONObject("news").getJSONArray("articles").getJSONObject(i);
			if (a.getString("id").equals(id)) {
				return a;
			}
		}
	}

	@Test
	public void readerShowsPageCountAndMovesWithinIt() throws Exception {
		final MessageDetailActivity a = open(MessageDetailActivity.class, "msgId", "3", "msgTitle", "帆布鞋的清洗方法");
		final WebView web = (WebView) a.findViewById(R.id.msg_web);
		// Each page of the article is this URL with its page number appended, and opening the
		// screen loads page 1.
		String page = ApiUrls.phoneHost + "/info_article2.php?id=3&PB_page=";
		assertEquals(page + 1, shadowOf(web).getLastLoadedUrl());
		waitUntil("1/2", () -> "1/2".equals(text(a.getWindow().getDecorView(), R.id.msg_tv_page)));

		// Each click has an expected page label and whether it loads. Next goes 1/2 to 2/2 and
		// loads page 2, and next at the last page loads nothing. Refresh reloads page 2, previous
		// goes back to page 1, and previous at page 1 loads nothing.
		int[] clicks = { R.id.msg_iv_after, R.id.msg_iv_after, R.id.msg_btn_refresh, R.id.msg_iv_pre, R.id.msg_iv_pre };
		String[] shown = { "2/2", "2/2", "2/2", "1/2", "1/2" };
		int[] loads = { 1, 0, 1, 1, 0 };
		for (int i = 0; i < clicks.length; i++) {
			// Loading about:blank first means a click that loads nothing leaves about:blank as the
			// last URL, so it cannot be mistaken for an earlier load.
			web.loadUrl("about:blank");
			a.findViewById(clicks[i]).performClick();
			assertEquals(shown[i], text(a.getWindow().getDecorView(), R.id.msg_tv_page));
			// The expected URL takes the page from the label's first character, e.g. "2/2" gives
			// page + '2'.
			assertEquals(loads[i] == 0 ? "about:blank" : page + shown[i].charAt(0), shadowOf(web).getLastLoadedUrl());
		}

		a.findViewById(R.id.msg_btn_edit).performClick();
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(MessageEditActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("3", comments.getStringExtra("msgId"));
		assertEquals("帆布鞋的清洗方法", comments.getStringExtra("msgTitle"));
	}

	@Test
	public void aLikeIsCountedOncePerReaderAndTheToastShowsTheAnswer() throws Exception {
		MessageDetailActivity a = open(MessageDetailActivity.class, "msgId", "5", "msgTitle", "运动鞋尺码对照表");
		// title_div_right is the like button. The answer toast carries the count, and the
		// backend's likes field must show the one like.
		a.findViewById(R.id.title_div_right).performClick();
		waitUntil("like answer", () -> "点赞成功，共有1人点赞".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, article("5").getInt("likes"));
		a.findViewById(R.id.title_div_right).performClick();
		waitUntil("second like refused", () -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		// The second like is refused and the stored count stays 1.
		assertEquals(1, article("5").getInt("likes"));
	}

	@Test
	public void shareHandsTheArticleLinkToTheSharingService() throws Exception {
		// lastSharedUrl is static, so it is reset to make sure the value read below comes from
		// this click.
		OnekeyShare.lastSharedUrl = null;
		MessageDetailActivity a = open(MessageDetailActivity.class, "msgId", "7", "msgTitle", "职场高跟鞋怎么穿");
		a.findViewById(R.id.title_right).performClick();
		assertEquals(ApiUrls.phoneHost + "/info_article2.php?id=7&PB_page=1", OnekeyShare.lastSharedUrl);
	}

	@Test
	public void commentsListAndASignedInPostAppearsOnReload() throws Exception {
		// Setting MyApplication.session directly makes the screen treat the reader as signed in;
		// its email is what the new comment shows below.
		Session user = new Session();
		user.setEmail("测试用户");
		MyApplication.session = user;
		final MessageEditActivity a = open(MessageEditActivity.class, "msgId", "3", "msgTitle", "帆布鞋的清洗方法");
		final ListView list = (ListView) a.findViewById(R.id.msg_edit_listview);
		waitUntil("comments", () -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("匿名用户", text(first, R.id.msg_edit_username));
		assertEquals("学到了", text(first, R.id.msg_edit_content));
		// Floors are numbered from 1 in list order, so the new comment lands on [3楼].
		assertEquals("[1楼]", text(first, R.id.msg_edit_floor));
		assertEquals("hanmeimei", text(list.getAdapter().getView(1, null, list), R.id.msg_edit_username));

		((EditText) a.findViewById(R.id.msg_edit_edit)).setText("刷子要软");
		a.findViewById(R.id.msg_edit_publish).performClick();
		waitUntil("result dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "发表资讯评论".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("评论发表成功", shadowOf(dialog).getMessage().toString());
		// Confirming the result dialog makes the screen reload its comments and empty the input.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("reloaded", () -> list.getAdapter().getCount() == 3);
		View mine = list.getAdapter().getView(2, null, list);
		assertEquals("刷子要软", text(mine, R.id.msg_edit_content));
		assertEquals("测试用户", text(mine, R.id.msg_email));
		assertEquals("[3楼]", text(mine, R.id.msg_edit_floor));
		assertEquals("", ((TextView) a.findViewById(R.id.msg_edit_edit)).getText().toString());
	}

	@Test
	public void anEmptyCommentOrOneWhileSignedOutIsNotSent() throws Exception {
		final MessageEditActivity a = open(MessageEditActivity.class, "msgId", "3", "msgTitle", "帆布鞋的清洗方法");
		final ListView list = (ListView) a.findViewById(R.id.msg_edit_listview);
		waitUntil("comments", () -> list.getAdapter().getCount() == 2);
		EditText input = (EditText) a.findViewById(R.id.msg_edit_edit);
		input.setText("  ");
		a.findViewById(R.id.msg_edit_publish).performClick();
		// Blank input is refused on the click, before anything is sent, so the toast is there at
		// once.
		assertEquals("评论内容不能为空。", ShadowToast.getTextOfLatestToast());

		input.setText("没登录也想说");
		a.findViewById(R.id.msg_edit_publish).performClick();
		waitUntil("not signed in", () -> "尚未登录，评论失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Signed out, the send ends in a toast instead of the result dialog, and the article still
		// has its two comments.
		assertEquals(2, article("3").getJSONArray("comments").length());
	}

	@Test
	public void searchShowsMatchesOpensOne_andShowsTheEmptyScreenWhenNothingMatches() throws Exception {
		final MessageSearch s = open(MessageSearch.class, "keywords", "保养");
		final ListView list = (ListView) s.findViewById(R.id.purchase_evaluate_listview);
		waitUntil("results", () -> list.getAdapter().getCount() == 2);
		assertEquals("皮鞋保养五步法", text(list.getAdapter().getView(0, null, list), R.id.msg_title));
		assertEquals("帆布鞋的清洗方法", text(list.getAdapter().getView(1, null, list), R.id.msg_title));
		// Position 1 is the second match, article 3, whose id is passed on as msgId.
		list.performItemClick(null, 1, 0);
		assertEquals("3", shadowOf(s).getNextStartedActivity().getStringExtra("msgId"));

		final MessageSearch none = open(MessageSearch.class, "keywords", "拖鞋");
		// With no match the list is replaced by a view with id empty, which appears only once the
		// load ends.
		waitUntil("empty screen", () -> none.findViewById(R.id.empty) != null);
		assertEquals("搜索内容为空", text(none.getWindow().getDecorView(), R.id.empty));
		none.findViewById(R.id.title_left).performClick();
		assertTrue(none.isFinishing());
	}

	@Test
	public void searchPullAtTheBottomAppendsTheNextPage_anEmptyPageKeepsTheResults_aFailedLoadEndsThePull() throws Exception {
		// Three copies of article 1 with ids 21 to 23 make "鞋" match 12 articles: a first page of
		// 10, a second of 2, and an empty third.
		for (int id = 21; id <= 23; id++) {
			backend.data.getJSONObject("news").getJSONArray("articles").put(new JSONObject(article("1").toString()).put("id", "" + id));
		}
		final MessageSearch s = open(MessageSearch.class, "keywords", "鞋");
		final ListView list = (ListView) s.findViewById(R.id.purchase_evaluate_listview);
		final PullToRefreshView pull = (PullToRefreshView) s.findViewById(R.id.evaluate_pull_refresh_view);
		waitUntil("page 1", () -> list.getAdapter().getCount() == 10);
		// A pull-up only loads more when the list is already at its bottom, so each pass scrolls
		// there first. It then waits for the load footer to hide and the row count to settle.
		for (int n : new int[] { 12, 12 }) { // page 2, then an empty page 3
			list.setSelection(list.getCount() - 1);
			waitUntil("at the bottom", () -> !list.canScrollVertically(1));
			drag(pull, false);
			waitUntil("pull ended", () -> !s.findViewById(R.id.pull_to_load_text).isShown() && list.getAdapter().getCount() == n);
		}
		// An empty page leaves the list and its 12 results in place instead of swapping in the
		// empty screen.
		assertTrue(list.isShown());

		list.setSelection(0);
		waitUntil("at the top", () -> !list.canScrollVertically(-1));
		// A pull-down at the top reloads from page 1, so the count falls back to 10.
		drag(pull, true);
		waitUntil("page 1 again", () -> list.getAdapter().getCount() == 10);
		// With the backend stopped the reload fails; the header must still hide, or the pull would
		// never end.
		backend.stop();
		drag(pull, true);
		waitUntil("failed reload ends the pull", () -> s.findViewById(R.id.pull_to_refresh_header).getVisibility() == View.GONE);
	}
}
