/*
 * Takes a signed-in user's address book through listing, adding, setting the default and deleting,
 * comparing rows as AccountCase.row flattens them. confirm presses the positive button of the
 * latest alert dialog. choose selects a spinner item by its text and waits until the spinner
 * reports it. The add form is started for result, so the test hands its result back to the list
 * with receiveResult and then waits for the third row. A second MineAddress at the end checks what
 * the server kept.
 */
package com.selvatec.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.selvatec.activity.R;
import com.selvatec.activity.mine.MineAddress;
import com.selvatec.activity.mine.MineAddressAdd;

/** Issue 6 job 6: the address list, adding one, the default, deleting one. */
public class AddressTest extends AccountCase {

	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Selects every position whose item equals the text; if none matches, nothing is selected and
	 * the wait below fails after 20 s.
	 */
	private static void choose(Spinner spinner, String item) throws Exception {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
			}
		}
		waitFor(() -> item.equals(spinner.getSelectedItem()));
	}

	@Test
	public void listAddSetDefaultAndDelete() throws Exception {
		signIn("testuser", "secret123");
		// The region cache that sign-in loads must be ready before the address screens, which show
		// province and city names.
		waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("com.selvatec.login_infor", 0)
				.getBoolean("cityLoad", false));
		MineAddress addresses = Robolectric.buildActivity(MineAddress.class,
				new Intent().putExtra("activity", "MineActivity")).setup().get();
		ListView list = (ListView) addresses.findViewById(R.id.address_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// row joins every visible TextView, so the default label of a non-default row adds an
		// empty field, as in the 李四 row: "李四 |  | 澳门".
		assertEquals("张三 | 默认 | 广东 广州 | 天河区体育西路100号 | 020-12345678", row(list, 0));
		assertEquals("李四 |  | 澳门 | 澳门半岛新马路8号 | 853-2888888", row(list, 1));

		addresses.findViewById(R.id.title_right).performClick();
		ShadowActivity.IntentForResult add = shadowOf(addresses).getNextStartedActivityForResult();
		MineAddressAdd form = Robolectric.buildActivity(MineAddressAdd.class, add.intent).setup().get();
		choose((Spinner) form.findViewById(R.id.address_province), "广东");
		Spinner city = (Spinner) form.findViewById(R.id.address_city);
		// The city spinner is refilled after the province changes; for 广东 it must hold two cities
		// before 深圳 can be chosen.
		waitFor(() -> city.getCount() == 2);
		choose(city, "深圳");
		type(form, R.id.address_address, "南山区科技园1号");
		type(form, R.id.address_name, "王五");
		type(form, R.id.address_phone, "0755-1234567");
		form.findViewById(R.id.address_submit).performClick();
		waitFor(() -> form.isFinishing());
		shadowOf(addresses).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		ListView reloaded = (ListView) addresses.findViewById(R.id.address_listview);
		waitFor(() -> reloaded.getAdapter().getCount() == 3);
		assertEquals("王五 |  | 广东 深圳 | 南山区科技园1号 | 0755-1234567", row(reloaded, 2));

		// A long click on 王五's row, confirmed, makes it the default. The list keeps three rows
		// while the 默认 label moves from 张三 to 王五.
		reloaded.getOnItemLongClickListener().onItemLongClick(reloaded, null, 2, 0);
		confirm();
		waitFor(() -> reloaded.getAdapter().getCount() == 3 && row(reloaded, 2).startsWith("王五 | 默认"));
		assertEquals("张三 |  | 广东 广州 | 天河区体育西路100号 | 020-12345678", row(reloaded, 0));

		// The delete button is taken from a freshly drawn view of row 0, whose click listener the
		// adapter attaches when drawing it.
		reloaded.getAdapter().getView(0, null, reloaded).findViewById(R.id.address_delete).performClick();
		confirm();
		waitFor(() -> reloaded.getAdapter().getCount() == 2);
		// A new screen reloads from the server, so the two remaining rows show that both the
		// delete and the new default were stored, not just drawn.
		MineAddress next = Robolectric.buildActivity(MineAddress.class,
				new Intent().putExtra("activity", "MineActivity")).setup().get();
		ListView again = (ListView) next.findViewById(R.id.address_listview);
		waitFor(() -> again.getAdapter().getCount() == 2);
		assertEquals("李四 |  | 澳门 | 澳门半岛新马路8号 | 853-2888888", row(again, 0));
		assertEquals("王五 | 默认 | 广东 深圳 | 南山区科技园1号 | 0755-1234567", row(again, 1));
	}
}
