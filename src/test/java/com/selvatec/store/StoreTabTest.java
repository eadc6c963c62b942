/*
 * Tests the store tab against a fresh replacement backend: its three goods rows and their icons,
 * its buttons, the brand list and the category screen. Each target screen is caught through
 * opened(), which checks the started class. Where the chain goes on, the next activity is built
 * from that caught intent.
 */
package com.selvatec.store;

import static com.selvatec.store.Store.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.selvatec.activity.PurchaseActivity;
import com.selvatec.activity.R;
import com.selvatec.activity.StoreActivity;
import com.selvatec.activity.StoreAllBrand;
import com.selvatec.activity.StoreClassify;
import com.selvatec.activity.StoreNewActivity;
import com.selvatec.domain.ApiUrls;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Name and price (or promotion price) of each cell of a goods row. */
	private static List<String> cells(LinearLayout row) {
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			TextView price = (TextView) row.getChildAt(i).findViewById(R.id.store_item_text);
			TextView promote = (TextView) row.getChildAt(i).findViewById(R.id.store_promote);
			cells.add(((TextView) row.getChildAt(i).findViewById(R.id.store_item_name)).getText() + " "
					+ (price.isShown() ? price.getText() : promote.getText()));
		}
		return cells;
	}

	/**
	 * Takes the next activity the given one started and fails unless it is of class to.
	 */
	private static Intent opened(android.app.Activity from, Class<?> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void iconsAndGoodsRowsLoadAndACellOpensItsDetail() throws Exception {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		LinearLayout discount = (LinearLayout) store.findViewById(R.id.linear_discount);
		// Only the discount row is waited on: the new and hot rows are checked right after, so
		// they must be filled by the time it has its three cells.
		waitFor(() -> discount.getChildCount() == 3);
		assertEquals(Arrays.asList("平底单鞋 促销价302.00", "细跟高跟鞋 285.00", "皮面休闲鞋 248.00", "帆布休闲鞋 促销价191.00"),
				cells((LinearLayout) store.findViewById(R.id.linear_new)));
		assertEquals(Arrays.asList("牛皮乐福鞋 470.00", "平底单鞋 促销价302.00", "篮球鞋 174.00", "棉质运动袜 396.00"),
				cells((LinearLayout) store.findViewById(R.id.linear_hot)));
		assertEquals(Arrays.asList("网面跑步鞋 促销价413.00", "平底单鞋 促销价302.00", "帆布休闲鞋 促销价191.00"), cells(discount));
		// The icons load apart from the rows, so each gets its own wait.
		for (int id : new int[] { R.id.store_iv_new, R.id.store_iv_hot, R.id.store_iv_off }) {
			ImageView icon = (ImageView) store.findViewById(id);
			waitFor(() -> icon.getDrawable() != null);
		}

		((LinearLayout) store.findViewById(R.id.linear_hot)).getChildAt(1).performClick();
		// The second cell of the hot row is 平底单鞋, so its detail opens goods 6.
		Intent detail = opened(store, PurchaseActivity.class);
		assertEquals("goods.php?id=6", detail.getStringExtra("urlPart"));
		assertEquals("6", detail.getStringExtra("goodsId"));
	}

	@Test
	public void searchAllBrandsAndCategoriesOpenTheirGoods() throws Exception {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		((EditText) store.findViewById(R.id.store_et_search)).setText("板鞋");
		store.findViewById(R.id.store_btn_search).performClick();
		// As on the home screen, the keyword is percent-encoded as UTF-8 after id=126.
		assertEquals("search.php?id=126&keywords=%E6%9D%BF%E9%9E%8B", opened(store, StoreNewActivity.class).getStringExtra("currentUrl"));
		store.findViewById(R.id.store_btn_all).performClick();
		assertEquals("search.php?category=126", opened(store, StoreNewActivity.class).getStringExtra("currentUrl"));
		store.findViewById(R.id.store_iv_off).performClick();
		assertEquals("search.php?intro=promotion", opened(store, StoreNewActivity.class).getStringExtra("currentUrl"));
		store.findViewById(R.id.store_btn_classify).performClick();
		opened(store, StoreClassify.class);
		// The brand list is built from the intent the button started.
		store.findViewById(R.id.store_btn_brand).performClick();

		StoreAllBrand brands = Robolectric.buildActivity(StoreAllBrand.class, opened(store, StoreAllBrand.class)).setup().get();
		ListView list = (ListView) brands.findViewById(R.id.store_listview_brand);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Brand 1 opens a goods list titled 品牌, and building it shows that brand's four goods.
		list.performItemClick(null, 1, 1);
		Intent brand = opened(brands, StoreNewActivity.class);
		assertEquals("品牌", brand.getStringExtra("titleName"));
		StoreNewActivity goods = Robolectric.buildActivity(StoreNewActivity.class, brand).setup().get();
		GridView grid = (GridView) goods.findViewById(R.id.store_grid_1);
		waitFor(() -> grid.getAdapter().getCount() == 4);
		assertEquals(Arrays.asList("牛皮乐福鞋", "棉质运动袜", "细跟高跟鞋", "篮球鞋"), Store.texts(grid, R.id.store_shop_name));

		StoreClassify classify = Robolectric.buildActivity(StoreClassify.class).setup().get();
		// labels and ids are parallel arrays: the i-th label opens category.php?id=ids[i], titled
		// with the label's own text.
		int[] labels = { R.id.store_classify_boy, R.id.store_classify_girl, R.id.store_classify_trend, R.id.store_classify_part };
		String[] ids = { "126", "12", "47", "4" };
		for (int i = 0; i < labels.length; i++) {
			classify.findViewById(labels[i]).performClick();
			Intent intent = opened(classify, StoreNewActivity.class);
			assertEquals("category.php?id=" + ids[i], intent.getStringExtra("currentUrl"));
			assertEquals(((TextView) classify.findViewById(labels[i])).getText(), intent.getStringExtra("titleName"));
		}
	}
}
