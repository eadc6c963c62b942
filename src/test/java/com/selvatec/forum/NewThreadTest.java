/*
 * Exercises the new-thread screen for forum 5 with a signed-in user, from text and emoji entry
 * through picking a photo to publishing, and then checks what the backend stored. PhotoLoader's
 * paths, bitmaps and loadedCount are static and shared by the picker screens and the write screen,
 * so setUp clears them before each test. Robolectric only records started activities, so the
 * helpers build each screen from the recorded intent and drive it. They then cycle the write
 * screen's controller so it comes back to the front and shows the new photo. publish waits for the
 * result dialog of the post request.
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
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.selvatec.activity.BBSWriteActivity;
import com.selvatec.activity.R;
import com.selvatec.activity.photo.ImageGridActivity;
import com.selvatec.activity.photo.PhotoAlbum;
import com.selvatec.activity.photo.PhotoLoader;
import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewThreadTest {
	Backend backend;
	ActivityController<BBSWriteActivity> controller;
	BBSWriteActivity activity;
	EditText title;
	EditText content;
	GridView photos;

	@Before
	public void setUp() throws Exception {
		PhotoLoader.paths.clear();
		PhotoLoader.bitmaps.clear();
		PhotoLoader.loadedCount = 0;
		backend = ForumSupport.startBackend();
		ForumSupport.forumLogin();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSWriteActivity.class).putExtra("fid", "5");
		// The controller is kept so the helpers can stop and resume the screen as on a return from
		// another activity.
		controller = Robolectric.buildActivity(BBSWriteActivity.class, intent).setup();
		activity = controller.get();
		title = (EditText) activity.findViewById(R.id.bbsWrite_et_title);
		content = (EditText) activity.findViewById(R.id.bbsWrite_et_content);
		photos = (GridView) activity.findViewById(R.id.bbs_gridview);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Picks the album's first picture: the "+" cell, the album button, the album, the picture, done. */
	void addPhotoFromAlbum() throws Exception {
		shadowOf(photos).performItemClick(photos.getCount() - 1);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent album = shadowOf(activity).getNextStartedActivity();
		Activity albums = Robolectric.buildActivity(PhotoAlbum.class, album).setup().get();
		shadowOf((GridView) albums.findViewById(R.id.photo_gridview)).performItemClick(0);
		Intent pick = shadowOf(albums).getNextStartedActivity();
		Activity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
		shadowOf((GridView) grid.findViewById(R.id.gridview)).performItemClick(0);
		grid.findViewById(R.id.bt).performClick();
		controller.pause().stop().restart().start().resume(); // back on the new post
		// 2 cells: the picked photo and the "+".
		waitFor(() -> photos.getCount() == 2);
	}

	AlertDialog publish() throws Exception {
		ShadowAlertDialog.reset();
		activity.findViewById(R.id.title_right).performClick();
		// Both checks are needed: a null latest dialog and a progress dialog each mean the result
		// has not arrived yet.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void threadWithEmojiAndAlbumPhotoIsPublishedIntoTheForum() throws Exception {
		ForumSupport.Pictures.install().add("Camera", "shoe");
		title.setText("新鞋开箱");
		content.setText("");
		// With empty content, publishing only gives the empty-input toast.
		activity.findViewById(R.id.title_right).performClick();
		assertEquals("亲，输入不能为空", ShadowToast.getTextOfLatestToast());

		content.setText("看看这双");
		activity.findViewById(R.id.bbs_ib_face).performClick();
		ViewGroup faces = (ViewGroup) activity.findViewById(R.id.bbs_viewpager_face);
		assertEquals(View.VISIBLE, faces.getVisibility());
		// The emoji pager fills its pages after being shown, so the test waits for the first
		// page's grid.
		waitFor(() -> faces.getChildCount() == 1);
		// Cell 2 appends the tag [e103] to the content.
		shadowOf((GridView) faces.getChildAt(0)).performItemClick(2);
		assertEquals("看看这双[e103]", content.getText().toString());

		addPhotoFromAlbum();
		AlertDialog dialog = publish();
		assertEquals("主题发布成功", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> title.getText().length() == 0);
		assertEquals("", content.getText().toString());
		assertEquals(1, photos.getCount()); // only the "+" is left

		// The newest thread heads page 1 of forum 5's list.
		JSONObject first = new JSONObject(NetworkUtil.httpGet(ApiUrls.forumEndpoint + "?mod=forumdisplay&fid=5&page=1"))
				.getJSONArray("forum_threadlist").getJSONObject(0);
		assertEquals("新鞋开箱", first.getString("subject2"));
		assertEquals("testuser", first.getString("author"));
		String html = NetworkUtil.httpGet(ApiUrls.forumHost + "/forum.php?mod=view2thread&tid=" + first.getString("tid"));
		String image = ApiUrls.forumApiBase + "image.php?aid=1";
		// The stored body is the text, emoji tag included, followed by an img tag for upload 1.
		assertTrue(html, html.contains("看看这双[e103]<img src=\"" + image + "\"/>"));
		// The uploaded image can be fetched back.
		assertTrue(NetworkUtil.httpGet(image).length() > 0);
	}

	@Test
	public void secondThreadCarriesOnlyItsOwnPhoto() throws Exception {
		ForumSupport.Pictures.install().add("Camera", "shoe");
		// Two posts in a row, each with one newly picked photo.
		for (String subject : new String[] { "第一帖", "第二帖" }) {
			title.setText(subject);
			content.setText("图");
			addPhotoFromAlbum();
			publish().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> title.getText().length() == 0);
		}
		String html = NetworkUtil.httpGet(ApiUrls.forumHost + "/forum.php?mod=view2thread&tid=27");
		// The second thread, tid 27 here, refers to upload 2 only; upload 1 is not sent again with
		// it.
		assertTrue(html, html.contains("第二帖") && html.contains("aid=2") && !html.contains("aid=1"));
	}

	@Test
	public void photoWhoseFileNameHasNoExtensionIsPublished() throws Exception {
		// The folder name has the dot and the file name has none, so nothing after the path's last
		// dot is an image extension.
		File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Shoe.Pics");
		folder.mkdirs();
		File shot = new File(folder, "IMG_0001");
		ForumSupport.writeJpeg(shot);
		// The row goes straight into the installed picture rows so the album list finds this file.
		ForumSupport.Pictures.install().rows.add(new Object[] { 1, 1, "Shoe.Pics", shot.getPath() });
		title.setText("没有扩展名的照片");
		content.setText("图");
		addPhotoFromAlbum();
		assertEquals("主题发布成功", shadowOf(publish()).getMessage().toString());
		// Before the result is confirmed, the content box holds the text rewritten with the
		// uploaded image as an [img] tag.
		assertEquals("图[img]" + ApiUrls.forumApiBase + "image.php?aid=1[/img]", content.getText().toString());
	}

	@Test
	public void cameraShotIsAddedAndAShotWithoutAFileIsSkipped() throws Exception {
		// First a shot whose file is written, then one whose file never appears.
		for (boolean saved : new boolean[] { true, false }) {
			shadowOf(photos).performItemClick(photos.getCount() - 1);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
			Intent camera = shadowOf(activity).getNextStartedActivity();
			// The camera intent names the output file through EXTRA_OUTPUT; writing a JPEG there
			// plays the camera's part.
			Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (saved) {
				ForumSupport.writeJpeg(new File(shot.getPath()));
			}
			// RESULT_OK is reported both times, even when no file was written.
			shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
			controller.pause().stop().restart().start().resume();
			// After each pass there is still one photo: the second, fileless shot is skipped.
			waitFor(() -> photos.getCount() == 2 && PhotoLoader.paths.size() == 1);
		}
		// Only the saved shot got a bitmap.
		assertEquals(1, PhotoLoader.bitmaps.size());
	}
}
