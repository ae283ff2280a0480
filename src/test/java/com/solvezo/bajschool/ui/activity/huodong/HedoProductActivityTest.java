/*
 * Tests claiming phone credit on the activity products screen. open logs in and waits until both
 * the current and past lists have adapters. It then checks their first rows and keeps the single
 * current row for the tests to press. The static helpers loaded and dialogMessage are also used by
 * the vote test.
 */
package com.solvezo.bajschool.ui.activity.huodong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HedoProductActivityTest extends AppTestCase {

	/**
	 * Set by open and used by each test to press the claim button of the one current offer.
	 */
	private View currentRow;

	private void open() {
		loginAs(STUDENT);
		HedoProductActivity activity = Robolectric.buildActivity(HedoProductActivity.class).setup().get();
		await(() -> loaded(activity, R.id.lv_hedo_product) != null && loaded(activity, R.id.lv_his_hedo_product) != null);
		ListView current = loaded(activity, R.id.lv_hedo_product);
		ListView past = loaded(activity, R.id.lv_his_hedo_product);
		assertEquals(1, current.getAdapter().getCount());
		assertEquals("开学季送话费", text(past.getAdapter().getView(0, null, past), R.id.tv_instName));
		currentRow = current.getAdapter().getView(0, null, current);
		assertEquals("新生领话费", text(currentRow, R.id.tv_instName));
	}

	/** The list of that id once its rows have come (the pages sit in the ViewPager). */
	public static ListView loaded(android.app.Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		// Returning null both for a missing view and for a list without an adapter lets callers
		// wait on one condition.
		return list != null && list.getAdapter() != null ? list : null;
	}

	/** The message of the latest alert dialog, or null. */
	public static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the latest dialog is read, so once a newer dialog appears an earlier message can no
		// longer be seen.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void claimPhoneCredit() {
		open();
		currentRow.findViewById(R.id.btn_time_buy).performClick();
		await(() -> "领取成功".equals(dialogMessage()));
		// A successful claim adds exactly one entry to the server's claim set.
		assertEquals(1, server.schoollife.claims.size());
	}

	@Test
	public void secondClaimIsRefused() {
		// The claim key is pre-seeded as the student and activity id joined by a bar, so the first
		// press in this test is already a repeat.
		server.schoollife.claims.add(STUDENT + "|A1");
		open();
		currentRow.findViewById(R.id.btn_time_buy).performClick();
		await(() -> "您已领取过本次活动的话费".equals(dialogMessage()));
	}
}
