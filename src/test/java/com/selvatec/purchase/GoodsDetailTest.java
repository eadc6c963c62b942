/*
 * Exercises the goods detail screen against the replacement backend; each test opens a goods id
 * through Shop.open and waits until pur_load is hidden. The tests cover prices per size, picture
 * selection, quantity steps, adding to the cart with and without a size or a session, collecting,
 * sharing, the zoomable picture pager and the failure toast for an id the server lacks. Cart and
 * collection effects are read directly from backend.data.
 */
package com.selvatec.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvatec.activity.ImagePagerActivity;
import com.selvatec.activity.PurchaseActivity;
import com.selvatec.activity.PurchaseCartActivity;
import com.selvatec.activity.R;
import com.selvatec.activity.mine.MineActivity;
import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Shop.start();
	}

	@After
	public void stop() {
		backend.stop();
	}

	private PurchaseActivity open(String id) throws Exception {
		// urlPart carries the goods page path and goodsId the bare id; both name the same goods.
		Intent intent = new Intent().putExtra("urlPart", "goods.php?id=" + id).putExtra("goodsId", id);
		return Shop.open(PurchaseActivity.class, intent, a -> a.findViewById(R.id.pur_load).getVisibility() != View.VISIBLE);
	}

	private String text(PurchaseActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheGoodsAndASizePriceAPictureAndTheQuantity() throws Exception {
		PurchaseActivity activity = open("1");
		assertEquals("跑步鞋", text(activity, R.id.pur_goods_name));
		assertEquals("SN00001", text(activity, R.id.pur_goods_sn));
		assertEquals("￥137.00元", text(activity, R.id.pur_shop_price));
		assertEquals("￥130.15元", text(activity, R.id.pur_vip_price));
		// Goods 1 is seeded with 4 size buttons and 3 pictures, and its base price matches size 0.
		RadioGroup sizes = (RadioGroup) activity.findViewById(R.id.pur_chima_radioGroup);
		assertEquals(4, sizes.getChildCount());
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.pur_hscrollview_linear)).getChildCount());

		// Size 3 adds 20 to both prices, 137.00 to 157.00 and 130.15 to 150.15; picking size 0
		// restores the base prices.
		sizes.getChildAt(3).performClick();
		assertEquals("￥157.00元", text(activity, R.id.pur_shop_price));
		assertEquals("￥150.15元", text(activity, R.id.pur_vip_price));
		sizes.getChildAt(0).performClick();
		assertEquals("￥137.00元", text(activity, R.id.pur_shop_price));

		// The views with ids 60000 and 60002 each hold a pur_thumb_mark child; after the click its
		// tag is 1 on the clicked one and 0 on the other.
		activity.findViewById(60002).performClick();
		assertEquals(1, activity.findViewById(60002).findViewById(R.id.pur_thumb_mark).getTag());
		assertEquals(0, activity.findViewById(60000).findViewById(R.id.pur_thumb_mark).getTag());

		EditText number = (EditText) activity.findViewById(R.id.pur_number);
		// Reduce at 1 keeps 1, so the quantity does not drop below 1; then add, add, reduce from 1
		// gives 2.
		activity.findViewById(R.id.pur_reduce).performClick();
		assertEquals("1", number.getText().toString());
		activity.findViewById(R.id.pur_add).performClick();
		activity.findViewById(R.id.pur_add).performClick();
		activity.findViewById(R.id.pur_reduce).performClick();
		assertEquals("2", number.getText().toString());
	}

	@Test
	public void addsToTheCartWithASizeWhileSignedInAndOpensTheSignInWhenSignedOut() throws Exception {
		Shop.login();
		PurchaseActivity activity = open("1");
		// Without a chosen size the add is refused with a toast.
		activity.findViewById(R.id.pur_add_cart).performClick();
		assertEquals("亲，您还没有选择尺码哦!", ShadowToast.getTextOfLatestToast());

		((RadioGroup) activity.findViewById(R.id.pur_chima_radioGroup)).getChildAt(1).performClick();
		// Size child 1 with quantity 2 gives one cart line with goods_attr 尺码:40 and goods_number
		// 2.
		activity.findViewById(R.id.pur_add).performClick();
		activity.findViewById(R.id.pur_add_cart).performClick();
		// The dialog shown after adding is kept so it can be closed once the cart is checked.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		Shop.until(() -> Shop.cart(backend) != null && Shop.cart(backend).length() == 1);
		JSONArray cart = Shop.cart(backend);
		assertEquals("尺码:40", cart.getJSONObject(0).getString("goods_attr"));
		assertEquals(2, cart.getJSONObject(0).getInt("goods_number"));

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After closing, pur_tv_buyNumber shows 2, the quantity now in the cart.
		Shop.until(() -> text(activity, R.id.pur_tv_buyNumber).equals("2"));

		// Buying asks for confirmation; the positive button starts PurchaseCartActivity and adds
		// another 2, so the cart line reaches 4.
		activity.findViewById(R.id.g_btn_purchase).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work so the started activity is recorded before it is read.
		ShadowLooper.idleMainLooper();
		assertEquals(PurchaseCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Shop.until(() -> Shop.cart(backend).optJSONObject(0).optInt("goods_number") == 4);

		// With the session and flag cleared, adding to the cart starts MineActivity instead.
		NetworkUtil.session = "";
		NetworkUtil.isLogin = false;
		activity.findViewById(R.id.pur_add_cart).performClick();
		assertEquals(MineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void collectsTheGoodsAndShares() throws Exception {
		Shop.login();
		PurchaseActivity activity = open("3");
		// Collecting appends an entry for testuser and goods 3 to the backend's collections array,
		// confirmed by the success toast.
		activity.findViewById(R.id.g_img_star).performClick();
		Shop.until(() -> "该商品已经成功地加入了您的收藏夹。".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray collections = backend.data.getJSONObject("purchase").getJSONArray("collections");
		assertEquals("testuser", collections.getJSONObject(0).getString("user_name"));
		assertEquals("3", collections.getJSONObject(0).getString("goods_id"));

		activity.findViewById(R.id.g_img_share).performClick();
		// Sharing passes the goods page URL, siteHost plus /goods.php?id=3, to OnekeyShare, whose
		// lastSharedUrl the test reads.
		assertEquals(ApiUrls.siteHost + "/goods.php?id=3", OnekeyShare.lastSharedUrl);
	}

	@Test
	public void theBigPictureOpensTheZoomablePagerAtThatPicture() throws Exception {
		PurchaseActivity activity = open("2");
		// Selecting the view with id 60001 first makes the big picture open the pager at index 1,
		// whose URL ends in 2_2.jpg.
		activity.findViewById(60001).performClick();
		activity.findViewById(R.id.g_big_picture).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("image_index", -1));
		assertEquals(ApiUrls.siteHost + "/images/goods/2_2.jpg", intent.getStringArrayExtra("image_urls")[1]);

		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		TextView indicator = (TextView) pager.findViewById(R.id.indicator);
		// The indicator counts from 1: index 1 shows 2/3 and setCurrentItem(2) shows 3/3.
		assertEquals("2/3", indicator.getText().toString());
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
		viewPager.setCurrentItem(2);
		assertEquals("3/3", indicator.getText().toString());

		// Waits until the first page's loading view is gone, so the picture has loaded before the
		// tap.
		Shop.until(() -> viewPager.getChildCount() > 0
				&& viewPager.getChildAt(0).findViewById(R.id.loading).getVisibility() == View.GONE);
		View image = viewPager.getChildAt(0).findViewById(R.id.image);
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the image centre form a tap; after one second of looper
		// time the pager is finishing.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, image.getWidth() / 2, image.getHeight() / 2, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, image.getWidth() / 2, image.getHeight() / 2, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(pager.isFinishing());
	}

	@Test
	public void aGoodsTheServerDoesNotHaveShowsTheFailureToast() throws Exception {
		Intent intent = new Intent().putExtra("urlPart", "goods.php?id=99").putExtra("goodsId", "99");
		// Goods 99 is absent on the backend, so the open waits for the network-failure toast
		// rather than for the loading view.
		Shop.open(PurchaseActivity.class, intent, a -> "亲，网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
