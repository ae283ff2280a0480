/*
 * Tests the campus card screen and provides two helpers that the subsidy screen's test imports:
 * queryMonth picks a month in the date dialog and presses query, and row reads one field of a row
 * drawn by a list's adapter. The tests check the header and recent spending, and a month's
 * history. They also check that a month without records clears a list that was filled, and that
 * querying before any month is picked returns every record, newest first. Finally, a stored
 * unknown token must send the user to the log-in screen and close the card screen.
 */
package com.solvezo.bajschool.ui.activity.campuscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CampusCardActivityTest extends AppTestCase {

	/** Picks the month in the date dialog as a person would, then queries it. */
	static void queryMonth(Activity activity, int year, int month) {
		click(activity, R.id.tv_campuscard_origindate);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 10 becomes 9; the day is fixed at 1 because
		// the label shows only year and month.
		dialog.updateDate(year, month - 1, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's date callback, so the label is updated before it is compared.
		shadowOf(Looper.getMainLooper()).idle();
		// The label joins year and month with a dash and no zero padding, so month 8 shows as one
		// digit.
		assertEquals(year + "-" + month, text(activity.getWindow().getDecorView(), R.id.tv_campuscard_origindate));
		click(activity, R.id.btn_account_query);
	}

	/** The text of a row's field, as the list's adapter draws it. */
	static String row(ListView list, int position, int id) {
		// A null convert view makes the adapter inflate a new row, so the result does not depend
		// on which rows the list has on screen.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	private CampusCardActivity open() {
		return Robolectric.buildActivity(CampusCardActivity.class).setup().get();
	}

	@Test
	public void showsTheCardAndListsTheMonthPicked() {
		loginAs(STUDENT);
		CampusCardActivity activity = open();
		ListView recent = activity.findViewById(R.id.listView_today_spent);
		await(() -> recent.getAdapter() != null);
		assertEquals("20210156", text(activity.getWindow().getDecorView(), R.id.tv_account));
		assertEquals("86.50", text(activity.getWindow().getDecorView(), R.id.tv_account_balance));
		assertEquals("12.00", text(activity.getWindow().getDecorView(), R.id.tv_total_amount));
		assertEquals(5, recent.getAdapter().getCount());
		assertEquals("2026-12-12 13:34:00", row(recent, 0, R.id.tv_record_time));

		queryMonth(activity, 2026, 10);
		ListView history = activity.findViewById(R.id.listView_history_spent);
		await(() -> history.getAdapter() != null);
		assertEquals(5, history.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertTrue(row(history, i, R.id.tv_record_time).startsWith("2026-10-"));
		}
		assertEquals("第一食堂", row(history, 0, R.id.tv_record_place));
		assertEquals("-10.00", row(history, 0, R.id.tv_record_money));
	}

	@Test
	public void aMonthWithoutRecordsEmptiesTheList() {
		loginAs(STUDENT);
		CampusCardActivity activity = open();
		await(() -> ((ListView) activity.findViewById(R.id.listView_today_spent)).getAdapter() != null);
		ListView history = activity.findViewById(R.id.listView_history_spent);
		queryMonth(activity, 2026, 11);
		await(() -> history.getAdapter() != null);
		// The list is first filled with five rows, so the empty result that follows must actively
		// clear it rather than pass with an adapter never set.
		assertEquals(5, history.getAdapter().getCount());
		queryMonth(activity, 2026, 8);
		await(() -> history.getAdapter().getCount() == 0);
	}

	@Test
	public void queryingBeforeAMonthIsPickedListsEveryRecord() {
		loginAs(STUDENT);
		CampusCardActivity activity = open();
		await(() -> ((ListView) activity.findViewById(R.id.listView_today_spent)).getAdapter() != null);
		click(activity, R.id.btn_account_query);
		ListView history = activity.findViewById(R.id.listView_history_spent);
		await(() -> history.getAdapter() != null);
		// With no month picked all 18 records come back, from the newest at index 0 down to the
		// oldest at index 17.
		assertEquals(18, history.getAdapter().getCount());
		assertEquals("2026-12-12 13:34:00", row(history, 0, R.id.tv_record_time));
		assertEquals("2026-09-02 07:00:00", row(history, 17, R.id.tv_record_time));
	}

	@Test
	public void anUnknownTokenSendsTheStudentToLogIn() {
		// A token the server does not know is stored instead of logging in; the screen must then
		// start the log-in activity and finish itself.
		SharedPreferencesConfig.saveStringConfig(BaApplication.getInstance(), "token", "expired0token");
		CampusCardActivity activity = open();
		Intent started = awaitStarted(activity);
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
