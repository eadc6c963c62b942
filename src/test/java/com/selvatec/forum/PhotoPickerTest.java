/*
 * Covers the photo picker on its own: the album list built from the pictures that
 * ForumSupport.Pictures installs, the picture grid with its counting done button, and the viewer
 * that deletes a chosen photo. The picker screens share their result through PhotoLoader's static
 * paths, bitmaps and loadedCount, which setUp empties so each test starts with nothing chosen.
 */
package com.selvatec.forum;

import static com.selvatec.forum.ForumSupport.rowText;
import static com.selvatec.forum.ForumSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.selvatec.activity.R;
import com.selvatec.activity.photo.ImageGridActivity;
import com.selvatec.activity.photo.PhotoActivity;
import com.selvatec.activity.photo.PhotoAlbum;
import com.selvatec.activity.photo.PhotoLoader;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
	ForumSupport.Pictures pictures;

	@Before
	public void setUp() {
		PhotoLoader.paths.clear();
		PhotoLoader.bitmaps.clear();
		PhotoLoader.loadedCount = 0;
		pictures = ForumSupport.Pictures.install();
	}

	/** Opens the album list, then the album at position; answers its picture grid. */
	ImageGridActivity openAlbum(int position) {
		Activity albums = Robolectric.buildActivity(PhotoAlbum.class).setup().get();
		shadowOf((GridView) albums.findViewById(R.id.photo_gridview)).performItemClick(position);
		// Picking an album finishes the album list and leaves the grid's intent recorded.
		assertTrue(albums.isFinishing());
		Intent grid = shadowOf(albums).getNextStartedActivity();
		return Robolectric.buildActivity(ImageGridActivity.class, grid).setup().get();
	}

	@Test
	public void albumsArePickedFromAndChosenPhotosViewedAndDeleted() throws Exception {
		String a = pictures.add("Camera", "a");
		String b = pictures.add("Camera", "b");
		pictures.add("Download", "c");
		Activity albums = Robolectric.buildActivity(PhotoAlbum.class).setup().get();
		GridView albumGrid = (GridView) albums.findViewById(R.id.photo_gridview);
		// Three pictures in two folders give two albums; Camera, holding 2, comes first.
		assertEquals(2, albumGrid.getCount());
		assertEquals("Camera", rowText(albumGrid, 0, R.id.name));
		assertEquals("2", rowText(albumGrid, 0, R.id.count));

		ImageGridActivity grid = openAlbum(0);
		GridView images = (GridView) grid.findViewById(R.id.gridview);
		Button done = (Button) grid.findViewById(R.id.bt);
		shadowOf(images).performItemClick(0);
		shadowOf(images).performItemClick(1);
		assertEquals("完成(2)", done.getText().toString());
		shadowOf(images).performItemClick(0); // unpicked again
		// Picking row 0 once more puts it back, so the count returns to 2.
		shadowOf(images).performItemClick(0);
		assertEquals("完成(2)", done.getText().toString());
		done.performClick();
		assertTrue(grid.isFinishing());
		// Paths follow the order of the final picks: row 0, picked again after row 1, now comes
		// after it.
		assertEquals(Arrays.asList(b, a), PhotoLoader.paths);

		// The viewer is given a bitmap for each path and a loaded count of 2 by hand.
		for (String path : PhotoLoader.paths) {
			PhotoLoader.bitmaps.add(PhotoLoader.loadBitmap(path));
		}
		PhotoLoader.loadedCount = 2;
		Intent show = new Intent().putExtra("ID", 1);
		// ID 1 opens the viewer on the second photo.
		PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, show).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		viewer.findViewById(R.id.photo_bt_del).performClick();
		waitFor(() -> pager.getAdapter().getCount() == 1);
		viewer.findViewById(R.id.photo_bt_enter).performClick();
		assertTrue(viewer.isFinishing());
		// Deleting the second photo, a, leaves b and removes one bitmap and one from loadedCount.
		assertEquals(Arrays.asList(b), PhotoLoader.paths);
		assertEquals(1, PhotoLoader.bitmaps.size());
		assertEquals(1, PhotoLoader.loadedCount);
	}

	@Test
	public void noMoreThanSixPhotosArePicked() throws Exception {
		for (int i = 0; i < 3; i++) {
			pictures.add("Camera", "p" + i);
		}
		// Five paths already chosen leave room for one more before the limit of six.
		PhotoLoader.paths.addAll(Arrays.asList("/x/1.jpg", "/x/2.jpg", "/x/3.jpg", "/x/4.jpg", "/x/5.jpg"));
		ImageGridActivity grid = openAlbum(0);
		GridView images = (GridView) grid.findViewById(R.id.gridview);
		shadowOf(images).performItemClick(0);
		shadowOf(images).performItemClick(1);
		waitFor(() -> "最多选择6张图片".equals(ShadowToast.getTextOfLatestToast()));
		// Only the first pick in this grid counted.
		assertEquals("完成(1)", ((Button) grid.findViewById(R.id.bt)).getText().toString());
		grid.findViewById(R.id.bt).performClick();
		assertEquals(6, PhotoLoader.paths.size());
	}
}
