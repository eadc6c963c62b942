/*
 * Drives the checkout screen against the replacement backend that Shop starts for each test.
 * Before each test the user is signed in, one province with two cities is stored locally, two
 * addresses are seeded into the backend's account data and one item is posted to the cart. Tests
 * open PurchasePayActivity with a price extra and a count extra and pick options in its expandable
 * list. They hand MineAddress's or PurchaseBankCard's result back by hand, submit, and inspect the
 * orders and cart in backend.data.
 */
package com.selvatec.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.selvatec.activity.PurchaseBankCard;
import com.selvatec.activity.PurchaseCartActivity;
import com.selvatec.activity.PurchasePayActivity;
import com.selvatec.activity.R;
import com.selvatec.activity.mine.MineAddress;
import com.selvatec.db.dao.CityDao;
import com.selvatec.db.dao.ProvinceDao;
import com.selvatec.domain.City;
import com.selvatec.domain.Province;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	/**
	 * Backend for the current test; its data JSON is edited to seed addresses and read to check
	 * orders and the cart.
	 */
	private Backend backend;

	@Before
	public void start() throws Exception {
		// Shop.start also resets the session, the login flag and
		// PurchaseCartActivity.reloadOnStart, so reloadOnStart can only be true later because of
		// the submit click.
		backend = Shop.start();
		Shop.login();
		// City codes 220 and 221 must match the city values of the seeded addresses, since the
		// expected address lines show these province and city names.
		new ProvinceDao(RuntimeEnvironment.getApplication()).insertProvinces(Arrays.asList(new Province("16", "河南")));
		new CityDao(RuntimeEnvironment.getApplication()).insertCities(
				Arrays.asList(new City("16", "河南", "220", "郑州"), new City("16", "河南", "221", "开封")));
		// Address 7 is the default ("1") in city 220 and address 8 is not ("0") in city 221; the
		// screen must start on 7 and switch to 8 through MineAddress.
		backend.data.getJSONObject("account").put("addresses", new JSONArray()
				.put(address("7", "张三", "220", "人民路1号", "1")).put(address("8", "李四", "221", "解放路2号", "0")));
		// Puts two of goods 1 with spec 142 into testuser's cart, which a placed order later
		// empties.
		Shop.addToCart("1", "142", 2);
	}

	/**
	 * Builds one address record in the backend's field names; tel and mobile derive from the id,
	 * so id 7 gives 0371-7 and 13800000007.
	 */
	private static JSONObject address(String id, String consignee, String city, String street, String isDefault)
			throws Exception {
		return new JSONObject().put("address_id", id).put("user_name", "testuser").put("consignee", consignee)
				.put("province", "16").put("city", city).put("address", street).put("tel", "0371-" + id)
				.put("mobile", "1380000000" + id).put("email", "").put("zipcode", "").put("is_default", isDefault);
	}

	@After
	public void stop() {
		// Each test starts its own backend, so this one is stopped after every test.
		backend.stop();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Returns once pay_load is hidden and a recipient name is filled in, so both the order data
	 * and the default address are on screen.
	 */
	private PurchasePayActivity open() throws Exception {
		Intent intent = new Intent().putExtra("pay", "￥314.00元").putExtra("allCountInt", "2/件");
		return Shop.open(PurchasePayActivity.class, intent, a -> a.findViewById(R.id.pay_load).getVisibility() != View.VISIBLE
				&& text(a.getWindow().getDecorView(), R.id.pay_recipient).length() > 0);
	}

	/** Picks a group's child as the user does: opens the group and taps the child. */
	private static void choose(PurchasePayActivity activity, int group, int child) {
		ExpandableListView options = (ExpandableListView) activity.findViewById(R.id.pay_expand_listview);
		options.expandGroup(group);
		// The flat position counts group headers and expanded children; expanding first puts the
		// child in the flat list so performItemClick reaches the right row.
		int flat = options.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// The row is built fresh from the adapter rather than taken from the list's laid-out
		// children, so the click does not depend on layout.
		View row = options.getExpandableListAdapter().getChildView(group, child, false, null, options);
		options.performItemClick(row, flat, child);
	}

	private static String header(PurchasePayActivity activity, int group) {
		ExpandableListView options = (ExpandableListView) activity.findViewById(R.id.pay_expand_listview);
		ExpandableListAdapter adapter = options.getExpandableListAdapter();
		// Builds the group header anew and reads its name label, which the first test expects to
		// show the option picked in that group.
		return text(adapter.getGroupView(group, false, null, options), R.id.pay_explv_name);
	}

	@Test
	public void checksOutWithTheDefaultAddressAnotherAddressAndAlipayWhichAnswersNotPaid() throws Exception {
		PurchasePayActivity activity = open();
		View screen = activity.getWindow().getDecorView();
		// The default address, id 7 in city 220, is shown first.
		assertEquals("张三", text(screen, R.id.pay_recipient));
		assertEquals("河南 郑州 人民路1号", text(screen, R.id.pay_address));
		assertEquals("满200元减20元", text(screen, R.id.pay_tv_favorable));
		assertEquals("2/件", text(screen, R.id.pay_total_number));
		ListView goods = (ListView) activity.findViewById(R.id.pay_listview);
		assertEquals(1, goods.getAdapter().getCount());
		assertEquals("跑步鞋", text(goods.getAdapter().getView(0, null, goods), R.id.pay_goods_nameinfor));

		// Child 1 of group 0 keeps the ￥314.00元 total that was passed in; the three picks that
		// follow bring it to ￥294.00元, which is also the order's recorded amount.
		choose(activity, 0, 1);
		assertEquals("￥314.00元", text(screen, R.id.pay_total_money));
		choose(activity, 0, 0);
		choose(activity, 2, 0);
		choose(activity, 1, 0);
		assertEquals("￥294.00元", text(screen, R.id.pay_total_money));
		// Headers are polled because they may update only after the clicks are handled.
		Shop.until(() -> header(activity, 0).equals("申通快递") && header(activity, 1).equals("支付宝"));

		// Robolectric only records the started intent, so the test opens MineAddress itself from
		// it and later passes its result back.
		activity.findViewById(R.id.pay_select_address).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MineAddress.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals("PurchasePayActivity", forResult.intent.getStringExtra("activity"));
		MineAddress addresses = Shop.open(MineAddress.class, forResult.intent,
				a -> a.findViewById(R.id.address_load).getVisibility() != View.VISIBLE);
		ListView list = (ListView) addresses.findViewById(R.id.address_listview);
		// Waits for both seeded addresses to be laid out before tapping the second row, 李四.
		Shop.until(() -> list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(26, shadowOf(addresses).getResultCode());
		// The address screen's result code 26 and result intent are given to the pay screen by
		// hand.
		shadowOf(activity).receiveResult(forResult.intent, 26, shadowOf(addresses).getResultIntent());
		Shop.until(() -> text(screen, R.id.pay_recipient).equals("李四"));
		assertEquals("河南 开封 解放路2号", text(screen, R.id.pay_address));

		// The array is read once and its length polled, so the backend must append the new order
		// to this same array.
		JSONArray orders = backend.data.getJSONObject("purchase").getJSONArray("orders");
		int before = orders.length();
		activity.findViewById(R.id.g_cart_submit).performClick();
		assertTrue(PurchaseCartActivity.reloadOnStart);
		// After the order is stored, the payment step ends with the 用户中途取消 toast, and the order
		// stays unpaid with pay_status 0.
		Shop.until(() -> orders.length() == before + 1 && "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject order = orders.getJSONObject(before);
		assertEquals("testuser", order.getString("user_name"));
		assertEquals("李四", order.getString("consignee"));
		assertEquals("294.00", order.getString("order_amount"));
		assertEquals("0", order.getString("pay_status"));
		// Placing the order leaves testuser's cart empty.
		assertEquals(0, Shop.cart(backend).length());
	}

	@Test
	public void theBankTransferShowsTheAccountsAndItsOkClosesTheCheckout() throws Exception {
		PurchasePayActivity activity = open();
		choose(activity, 0, 0);
		// With child 1 of group 1 picked, submit starts PurchaseBankCard for a result.
		choose(activity, 1, 1);
		activity.findViewById(R.id.g_cart_submit).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PurchaseBankCard.class.getName(), forResult.intent.getComponent().getClassName());

		PurchaseBankCard bank = Robolectric.buildActivity(PurchaseBankCard.class, forResult.intent).setup().get();
		assertTrue(text(bank.getWindow().getDecorView(), R.id.bankcar_tv_text).startsWith("请汇到这些帐户：\n中国工商银行"));
		((ViewGroup) bank.findViewById(R.id.bankcar_tv_text).getParent()).getChildAt(1).performClick();
		// The OK button is the second child of the text's parent; it sets result code 28, and
		// delivering that result must finish the pay screen.
		assertEquals(28, shadowOf(bank).getResultCode());
		shadowOf(activity).receiveResult(forResult.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEndedSessionShowsTheFailureToastForTheAddressAndTheCheckoutReplies() throws Exception {
		// An empty session makes the requests fail; both the address request and the checkout
		// request show a toast, so the wait is for the second toast, which must be the
		// network-failure text.
		NetworkUtil.session = "";
		Intent intent = new Intent().putExtra("pay", "￥314.00元").putExtra("allCountInt", "2/件");
		Shop.open(PurchasePayActivity.class, intent, a -> ShadowToast.shownToastCount() == 2);
		assertEquals("亲，网络连接失败", ShadowToast.getTextOfLatestToast());
	}
}
