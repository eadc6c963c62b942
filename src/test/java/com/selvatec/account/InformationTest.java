/*
 * Checks MineInformation for a signed-in testuser. The test reads the profile shown, then saves an
 * edit of gender, birthday and email to the backend, and finally cancels a second edit. Pressing
 * title_right enters edit mode, which makes title_finish and title_cancel visible. Finish sends
 * the changes, and cancel brings back the values of the last save. The email is edited on
 * MineEmail, started for result, and the test passes that result back by hand.
 */
package com.selvatec.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.selvatec.activity.R;
import com.selvatec.activity.mine.MineEmail;
import com.selvatec.activity.mine.MineInformation;

/** Issue 6 job 5: personal information shown, edited, saved and restored. */
public class InformationTest extends AccountCase {

	@Test
	public void editSaveAndCancelPersonalInformation() throws Exception {
		signIn("testuser", "secret123");
		MineInformation info = Robolectric.buildActivity(MineInformation.class).setup().get();
		View root = info.getWindow().getDecorView();
		assertEquals("1990-01-01", text(root, R.id.mine_birthday));
		assertEquals("男", text(root, R.id.mine_gender));
		assertEquals("testuser@example.com", text(root, R.id.mine_email));

		info.findViewById(R.id.title_right).performClick();
		waitFor(() -> info.findViewById(R.id.title_finish).getVisibility() == View.VISIBLE);
		info.findViewById(R.id.mine_relative_gender).performClick();
		// Item 1 is the second gender choice; it is saved as sex "2" and shown as 女 later on.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		info.findViewById(R.id.mine_relative_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 1 is February and the saved birthday becomes
		// 1991-02-02.
		date.updateDate(1991, 1, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		info.findViewById(R.id.mine_relative_email).performClick();
		ShadowActivity.IntentForResult forEmail = shadowOf(info).getNextStartedActivityForResult();
		MineEmail email = Robolectric.buildActivity(MineEmail.class, forEmail.intent).setup().get();
		type(email, R.id.mine_et_email, "new@example.com");
		email.findViewById(R.id.email_submit).performClick();
		// Robolectric does not deliver the result by itself, so MineEmail's result code and intent
		// are handed to MineInformation here.
		shadowOf(info).receiveResult(forEmail.intent, shadowOf(email).getResultCode(), shadowOf(email).getResultIntent());

		info.findViewById(R.id.title_finish).performClick();
		waitFor(() -> "个人信息修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// testuser is the first entry of the users array, so its stored fields show what the save
		// sent.
		JSONObject user = backend.data.getJSONArray("users").getJSONObject(0);
		assertEquals("1991-02-02 2 new@example.com", user.getString("birthday") + " " + user.getString("sex") + " "
				+ user.getString("email"));

		info.findViewById(R.id.title_right).performClick();
		waitFor(() -> info.findViewById(R.id.title_cancel).getVisibility() == View.VISIBLE);
		info.findViewById(R.id.mine_relative_gender).performClick();
		// Item 2 shows 保密 at once, but cancel must restore 女 and the rest of the last saved
		// values.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("保密", text(root, R.id.mine_gender));
		info.findViewById(R.id.title_cancel).performClick();
		assertEquals("女", text(root, R.id.mine_gender));
		assertEquals("1991-02-02", text(root, R.id.mine_birthday));
		assertEquals("new@example.com", text(root, R.id.mine_email));
	}
}
