/*
 * Tests the shopping cart screen against a backend that each test starts and signs in to, with
 * goods put in the cart through Shop.addToCart. The first test traces quantities and totals
 * through adding, reducing, paying and deleting. The second checks that the static reloadOnStart
 * flag makes a restarted screen reload the cart. The third checks a delete made with an empty
 * session and a cart reply without goods. Totals are read from the decor view, since count and
 * total sit outside the list rows.
 */
package com.selvatec.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.selvatec.activity.PurchaseCartActivity;
import com.selvatec.activity.PurchasePayActivity;
import com.selvatec.activity.R;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Shop.start();
		Shop.login();
	}

	@After
	public void stop() {
		backend.stop();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * A long press brings up the confirm dialog; the positive button confirms, and idling the main
	 * looper runs the work it posts.
	 */
	private void removeRow(ListView list, int position) {
		Shop.longPress(list, position);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void linesAndTotalsFollowTheQuantityAndTheRemoval() throws Exception {
		// Two of goods 1 with attribute 142, and one of goods 8.
		Shop.addToCart("1", "142", 2);
		Shop.addToCart("8", null, 1);
		PurchaseCartActivity activity = Shop.open(PurchaseCartActivity.class, null,
				a -> a.findViewById(R.id.linear_cart_load).getVisibility() != View.VISIBLE);
		ListView list = (ListView) activity.findViewById(R.id.cart_listview);
		Shop.until(() -> list.getChildCount() == 2);
		assertEquals("3/件", text(activity.getWindow().getDecorView(), R.id.cart_quantity));
		// 710.00 = 2 × 157.00 for goods 1 + 396.00 for goods 8, prices the later totals confirm.
		assertEquals("￥710.00元", text(activity.getWindow().getDecorView(), R.id.cart_payment));
		View row = list.getChildAt(0);
		assertEquals("跑步鞋", text(row, R.id.cart_goods_name));
		assertEquals("尺码:42", text(row, R.id.cart_goods_attr));
		assertEquals("2", text(row, R.id.g_cart_number));

		row.findViewById(R.id.g_cart_add).performClick();
		assertEquals("3", text(row, R.id.g_cart_number));
		assertEquals("4/件", text(activity.getWindow().getDecorView(), R.id.cart_quantity));
		// One more of goods 1 adds 157.00: 710.00 + 157.00 = 867.00.
		assertEquals("￥867.00元", text(activity.getWindow().getDecorView(), R.id.cart_payment));
		// Waits for the server to hold the new quantity before going on.
		Shop.until(() -> Shop.cart(backend).optJSONObject(0).optInt("goods_number") == 3);
		list.getChildAt(1).findViewById(R.id.g_cart_reduce).performClick();
		// Reduce at quantity 1 keeps 1 and leaves the total unchanged.
		assertEquals("1", text(list.getChildAt(1), R.id.g_cart_number));
		assertEquals("￥867.00元", text(activity.getWindow().getDecorView(), R.id.cart_payment));

		activity.findViewById(R.id.g_cart_submit).performClick();
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(PurchasePayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen gets the total and item count as the shown strings.
		assertEquals("￥867.00元", pay.getStringExtra("pay"));
		assertEquals("4/件", pay.getStringExtra("allCountInt"));

		removeRow(list, 0);
		Shop.until(() -> Shop.cart(backend).length() == 1 && list.getChildCount() == 1);
		assertEquals("1/件", text(activity.getWindow().getDecorView(), R.id.cart_quantity));
		// With goods 1 gone, 1 item of goods 8 at 396.00 is left.
		assertEquals("￥396.00元", text(activity.getWindow().getDecorView(), R.id.cart_payment));

		removeRow(list, 0);
		Shop.until(() -> Shop.cart(backend).length() == 0 && list.getChildCount() == 0);
		activity.findViewById(R.id.g_cart_submit).performClick();
		// Paying with an empty cart gives a toast.
		assertEquals("亲，您的购物车为空，不能支付哦！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void comingBackWithTheReloadFlagShowsTheCartAnew() throws Exception {
		Shop.addToCart("8", null, 1);
		ActivityController<PurchaseCartActivity> controller = Robolectric.buildActivity(PurchaseCartActivity.class).create();
		PurchaseCartActivity activity = controller.get();
		// The cart loads during create; the test waits for the loading panel to go before starting
		// the screen.
		Shop.until(() -> activity.findViewById(R.id.linear_cart_load).getVisibility() != View.VISIBLE);
		controller.start().postCreate(null).resume().visible();
		ListView list = (ListView) activity.findViewById(R.id.cart_listview);
		Shop.until(() -> list.getChildCount() == 1);
		controller.pause().stop();
		Shop.addToCart("1", "142", 2);
		// The static flag asks for a reload on the next start; the server cart now has 2 lines.
		PurchaseCartActivity.reloadOnStart = true;
		controller.restart().resume();
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		// one frame later no row of the old list is left to tap while the cart reloads
		assertEquals(list.getAdapter().getCount(), list.getChildCount());
		// Both lines show and the count is 1 + 2 = 3.
		Shop.until(() -> list.getChildCount() == 2);
		assertEquals("3/件", text(activity.getWindow().getDecorView(), R.id.cart_quantity));
	}

	@Test
	public void aDeleteTheServerRefusesKeepsTheRowAndACartReplyWithoutGoodsEndsTheLoading() throws Exception {
		Shop.addToCart("8", null, 1);
		PurchaseCartActivity activity = Shop.open(PurchaseCartActivity.class, null,
				a -> a.findViewById(R.id.linear_cart_load).getVisibility() != View.VISIBLE);
		ListView list = (ListView) activity.findViewById(R.id.cart_listview);
		Shop.until(() -> list.getChildCount() == 1);
		// With an empty session the server refuses the delete.
		NetworkUtil.session = "";
		removeRow(list, 0);
		long asked = System.currentTimeMillis();
		// Two seconds give the refused delete time to come back.
		Shop.until(() -> System.currentTimeMillis() - asked > 2000);
		// The row, the server's line and the count all remain.
		assertEquals(1, list.getChildCount());
		assertEquals(1, Shop.cart(backend).length());
		assertEquals("1/件", text(activity.getWindow().getDecorView(), R.id.cart_quantity));

		// With the session still empty, a fresh cart screen gets a reply without goods; its
		// loading still ends, and the count reads 0.
		PurchaseCartActivity signedOut = Shop.open(PurchaseCartActivity.class, null,
				a -> a.findViewById(R.id.linear_cart_load).getVisibility() != View.VISIBLE);
		assertEquals("0/件", text(signedOut.getWindow().getDecorView(), R.id.cart_quantity));
	}
}
