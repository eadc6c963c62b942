/*
 * Checks the goods evaluation list and the purchase record list against the replacement backend.
 * Each list first loads 5 rows, a pull upward at the end appends more, and a pull down at the top
 * reloads the first page. Pulls are made with Shop.pull and every result is awaited with
 * Shop.until, because rows appear only after replies are handled. Goods without entries, or a
 * stopped backend, show an empty view with the text 暂无内容.
 */
package com.selvatec.purchase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.selvatec.activity.PurchaseGoodsEvaluate;
import com.selvatec.activity.PurchaseGoodsRecord;
import com.selvatec.activity.R;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class EvaluationRecordTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Shop.start();
	}

	@After
	public void stop() {
		backend.stop();
	}

	/**
	 * Returns -1 while the list view is absent, so it can be polled before the list exists; once
	 * the list is present it expects an adapter.
	 */
	private static int rows(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		return list == null ? -1 : list.getAdapter().getCount();
	}

	/**
	 * setSelection only requests the position, so the looper runs until layout shows the row and
	 * the next pull starts from there.
	 */
	private static void scrollTo(ListView list, int row) throws Exception {
		list.setSelection(row);
		Shop.until(() -> list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition());
	}

	@Test
	public void evaluationsComePagedAndAGoodsWithoutAnyShowsTheEmptyScreen() throws Exception {
		Intent intent = new Intent().putExtra("goodsId", "1");
		PurchaseGoodsEvaluate activity = Robolectric.buildActivity(PurchaseGoodsEvaluate.class, intent).setup().get();
		// Goods 1 has a first page of 5 evaluations.
		Shop.until(() -> rows(activity, R.id.purchase_evaluate_listview) == 5);
		ListView list = (ListView) activity.findViewById(R.id.purchase_evaluate_listview);
		Shop.until(() -> list.getChildCount() > 0);
		assertEquals("第二次购买了，一如既往的好。",
				((TextView) list.getChildAt(0).findViewById(R.id.pur_evaluate_content)).getText().toString());

		View pullView = activity.findViewById(R.id.evaluate_pull_refresh_view);
		// From row 4, the last of the first page, a pull upward (dy -300) loads more, taking the
		// list from 5 to 7 rows.
		scrollTo(list, 4);
		Shop.pull(pullView, -300);
		Shop.until(() -> rows(activity, R.id.purchase_evaluate_listview) == 7);
		scrollTo(list, 0);
		// A pull down from the top replaces the list with the first page, so the count drops from
		// 7 back to 5.
		Shop.pull(pullView, 300);
		Shop.until(() -> rows(activity, R.id.purchase_evaluate_listview) == 5);
		scrollTo(list, 4);
		// A second load gives 7 again, not 9, so the refresh restarts paging from the first page.
		Shop.pull(pullView, -300);
		Shop.until(() -> rows(activity, R.id.purchase_evaluate_listview) == 7);

		PurchaseGoodsEvaluate none = Robolectric.buildActivity(PurchaseGoodsEvaluate.class,
				new Intent().putExtra("goodsId", "2")).setup().get();
		// The empty view exists only once the empty reply is handled, so it is polled by id.
		Shop.until(() -> none.findViewById(R.id.empty) != null);
		assertEquals("暂无内容", ((TextView) none.findViewById(R.id.empty)).getText().toString());
	}

	@Test
	public void purchaseRecordsComePagedFromTheOrders() throws Exception {
		Intent intent = new Intent().putExtra("goodsId", "1");
		PurchaseGoodsRecord activity = Robolectric.buildActivity(PurchaseGoodsRecord.class, intent).setup().get();
		// Goods 1 has 5 records on the first page; the first row shows buyer06, 成交 and 1/件.
		Shop.until(() -> rows(activity, R.id.g_listview_goods) == 5);
		ListView list = (ListView) activity.findViewById(R.id.g_listview_goods);
		Shop.until(() -> list.getChildCount() > 0);
		View row = list.getChildAt(0);
		assertEquals("buyer06", ((TextView) row.findViewById(R.id.pur_evaluate_username)).getText().toString());
		assertEquals("成交", ((TextView) row.findViewById(R.id.pur_order_status)).getText().toString());
		assertEquals("1/件", ((TextView) row.findViewById(R.id.pur_goods_number)).getText().toString());

		// One pull upward from the initial position adds a single row, 5 to 6.
		Shop.pull(activity.findViewById(R.id.record_pull_refresh_view), -300);
		Shop.until(() -> rows(activity, R.id.g_listview_goods) == 6);
	}

	@Test
	public void purchaseRecordsWithoutAReplyShowTheEmptyScreen() throws Exception {
		// With the backend stopped the records request gets no reply, which the screen shows with
		// the same empty view as an empty list.
		backend.stop();
		PurchaseGoodsRecord activity = Robolectric.buildActivity(PurchaseGoodsRecord.class,
				new Intent().putExtra("goodsId", "1")).setup().get();
		Shop.until(() -> activity.findViewById(R.id.empty) != null);
		assertEquals("暂无内容", ((TextView) activity.findViewById(R.id.empty)).getText().toString());
	}
}
