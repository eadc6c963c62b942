/*
 * Seeds one order for testuser and follows it from MineOrder's list through MineOrderDetail to the
 * payment button. It then checks a cancelled copy of the order and the goods and forum favourites
 * on MineCollection. lisi signs in first to see the empty order list; the session is then cleared
 * and testuser signs in. Every screen's data is fetched from the backend, so each check waits for
 * rows or texts to appear.
 */
package com.selvatec.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvatec.activity.BBSPalyActivity;
import com.selvatec.activity.PurchaseActivity;
import com.selvatec.activity.R;
import com.selvatec.activity.mine.MineCollection;
import com.selvatec.activity.mine.MineOrder;
import com.selvatec.activity.mine.MineOrderDetail;
import com.selvatec.util.NetworkUtil;

/** Issue 9 jobs 3 and 4: orders with detail and payment, the collection. */
public class OrdersAndCollectionTest extends AccountCase {

	/**
	 * The amounts agree: 2 pairs at 137.00 give goods_amount 274.00, plus shipping_fee 10.00 gives
	 * order_amount 284.00.
	 */
	static final String ORDER = "{order_id:'5',order_sn:'2014051800005',user_name:'testuser',add_time:'2014-05-18 10:00:00',"
			+ "order_status:'1',pay_status:'0',shipping_status:'0',consignee:'张三',address:'天河区体育西路100号',tel:'020-12345678',"
			+ "mobile:'13800000001',pay_name:'支付宝',shipping_name:'申通快递',shipping_fee:'10.00',bonus:'0.00',"
			+ "goods_amount:'274.00',order_amount:'284.00',goods:[{goods_id:'1',goods_name:'跑步鞋',goods_sn:'SN00001',"
			+ "goods_number:'2',goods_price:'137.00',goods_attr:'尺码:40',goods_thumb:'images/goods/1_thumb.jpg'}]}";

	@Test
	public void ordersDetailAndPaymentNotPaid() throws Exception {
		seed("purchase", "orders", ORDER);
		signIn("lisi", "lisi2014");
		MineOrder none = Robolectric.buildActivity(MineOrder.class).setup().get();
		// With no orders the list is replaced by a view with id empty, which appears only after
		// the load.
		waitFor(() -> none.findViewById(R.id.empty) != null);
		assertEquals("暂无订单", text(none.getWindow().getDecorView(), R.id.empty));

		// The old session is cleared so signIn logs testuser in afresh instead of keeping lisi's.
		NetworkUtil.session = "";
		signIn("testuser", "secret123");
		MineOrder orders = Robolectric.buildActivity(MineOrder.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.mine_order_listview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("订单号：2014051800005 | 2014-05-18 10:00:00 | ￥284.00元 | 已确认", row(list, 0));
		// Passing a null view still gives the item listener position 0, which starts the detail
		// screen.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(orders).getNextStartedActivity();

		MineOrderDetail detail = Robolectric.buildActivity(MineOrderDetail.class, open).setup().get();
		View d = detail.getWindow().getDecorView();
		waitFor(() -> text(d, R.id.orderDetail_orderId).length() > 0);
		// The status texts come from order_status '1', pay_status '0' and shipping_status '0'.
		assertEquals("2014051800005 已确认 未付款 未发货 ￥274.00元 ￥10.00元 ￥284.00元 张三 申通快递",
				text(d, R.id.orderDetail_orderId) + " " + text(d, R.id.orderDetail_orderStatus) + " "
						+ text(d, R.id.orderDetail_payStatus) + " " + text(d, R.id.orderDetail_shipStatus) + " "
						+ text(d, R.id.orderDetail_goodAmount) + " " + text(d, R.id.orderDetail_shipFee) + " "
						+ text(d, R.id.orderDetail_orderAmount2) + " " + text(d, R.id.orderDetail_consignee) + " "
						+ text(d, R.id.orderDetail_shipName));
		ListView goods = (ListView) detail.findViewById(R.id.orderDetail_listview);
		assertEquals("跑步鞋 | SN00001 | 尺码:40 | ￥137.00元 | 2", row(goods, 0));

		detail.findViewById(R.id.orderDetail_payfor).performClick();
		// The order is unpaid, so the button starts a payment, which ends here with the
		// cancellation toast.
		waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aCancelledOrderOwesNothingAndCannotBePaid() throws Exception {
		// Only order_status changes, to '2'; the detail then shows 0.00 owed instead of 284.00.
		seed("purchase", "orders", ORDER.replace("order_status:'1'", "order_status:'2'"));
		signIn("testuser", "secret123");
		MineOrderDetail detail = Robolectric.buildActivity(MineOrderDetail.class,
				new Intent().putExtra("orderId", "5")).setup().get();
		View d = detail.getWindow().getDecorView();
		waitFor(() -> text(d, R.id.orderDetail_orderAmount2).length() > 0);
		assertEquals("已取消 ￥0.00元", text(d, R.id.orderDetail_orderStatus) + " " + text(d, R.id.orderDetail_orderAmount2));
		detail.findViewById(R.id.orderDetail_payfor).performClick();
		// The refusal is made on the click itself, so the toast is checked without waiting.
		assertEquals("订单已取消，不能付款！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteGoodsDeleteAndOpenThenForumFavourites() throws Exception {
		seed("purchase", "collections", "{user_name:'testuser',goods_id:'1',add_time:'2014-05-01 10:00:00'}",
				"{user_name:'testuser',goods_id:'2',add_time:'2014-05-02 10:00:00'}");
		seed("forum", "favorites", "{favid:'3',uid:'1',id:'7',title:'跑步鞋穿多久',"
				+ "url:'forum.php?mod=viewthread&tid=7',dateline:'2014-05-03 10:20:00'}");
		signIn("testuser", "secret123");

		MineCollection c = Robolectric.buildActivity(MineCollection.class).setup().get();
		waitFor(() -> pageList(c, "FavoriteAdapter").getAdapter().getCount() == 2);
		ListView goods = pageList(c, "FavoriteAdapter");
		// Rows show the goods name and shop_price from the backend's goods array. Row 0 is the
		// second goods item, added on 05-02, so the newest favourite comes first.
		String second = backend.data.getJSONArray("goods").getJSONObject(1).getString("goods_name");
		assertEquals(second + " | ￥" + backend.data.getJSONArray("goods").getJSONObject(1).getString("shop_price") + "元 | 删除",
				row(goods, 0));

		// Row 1 holds goods 1; it is deleted from a freshly drawn row view after the confirm
		// dialog.
		goods.getAdapter().getView(1, null, goods).findViewById(R.id.cllect_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> goods.getAdapter().getCount() == 1);
		// the app drops the row without waiting for the reply: the delete reaches the server a little later
		waitFor(() -> backend.data.optJSONObject("purchase").optJSONArray("collections").length() == 1);
		assertEquals(1, backend.data.getJSONObject("purchase").getJSONArray("collections").length());
		goods.performItemClick(null, 0, 0);
		Intent detail = shadowOf(c).getNextStartedActivity();
		assertEquals(PurchaseActivity.class.getName(), detail.getComponent().getClassName());
		// The remaining favourite opens PurchaseActivity on the goods page of id 2, the one not
		// deleted.
		assertEquals("goods.php?id=2", detail.getStringExtra("urlPart"));

		c.findViewById(R.id.mine_tv_collect3).performClick();
		// The forum favourites page is filled only after its tab is chosen, so its list may be
		// null at first.
		waitFor(() -> pageList(c, "GoodsAdapter") != null && pageList(c, "GoodsAdapter").getAdapter().getCount() == 1);
		ListView threads = pageList(c, "GoodsAdapter");
		// The second TextView of a forum favourite row is empty.
		assertEquals("跑步鞋穿多久 | ", row(threads, 0));
		threads.performItemClick(null, 0, 0);
		Intent thread = shadowOf(c).getNextStartedActivity();
		assertEquals(BBSPalyActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("7", thread.getStringExtra("tid"));
	}
}
