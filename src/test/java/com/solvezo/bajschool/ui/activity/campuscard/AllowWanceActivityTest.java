/*
 * Checks the subsidy account screen for the logged-in student. The header shows account number,
 * balance and total, and the recent list holds five records, newest first. Picking a month through
 * the shared queryMonth helper then fills the history list with that month's four records. The
 * last of these is the grant, shown with a plus sign.
 */
package com.solvezo.bajschool.ui.activity.campuscard;

import static com.solvezo.bajschool.ui.activity.campuscard.CampusCardActivityTest.queryMonth;
import static com.solvezo.bajschool.ui.activity.campuscard.CampusCardActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AllowWanceActivityTest extends AppTestCase {

	@Test
	public void showsTheSubsidyAccountAndListsTheMonthPicked() {
		loginAs(STUDENT);
		AllowWanceActivity activity = Robolectric.buildActivity(AllowWanceActivity.class).setup().get();
		ListView recent = activity.findViewById(R.id.listView_today_spent);
		await(() -> recent.getAdapter() != null);
		assertEquals("补助账户明细查询", text(activity.getWindow().getDecorView(), R.id.tv_common_title));
		assertEquals("B20210156", text(activity.getWindow().getDecorView(), R.id.tv_account));
		assertEquals("212.00", text(activity.getWindow().getDecorView(), R.id.tv_account_balance));
		assertEquals("600.00", text(activity.getWindow().getDecorView(), R.id.tv_total_amount));
		assertEquals(5, recent.getAdapter().getCount());
		assertEquals("2026-12-10 12:13:00", row(recent, 0, R.id.tv_record_time));

		// The month is one-based here; queryMonth converts it for the date picker and then presses
		// query.
		queryMonth(activity, 2026, 11);
		ListView history = activity.findViewById(R.id.listView_history_spent);
		await(() -> history.getAdapter() != null);
		assertEquals(4, history.getAdapter().getCount());
		assertEquals("2026-11-16 12:26:00", row(history, 0, R.id.tv_record_time));
		assertEquals("补助发放", row(history, 3, R.id.tv_record_place));
		assertEquals("+150.00", row(history, 3, R.id.tv_record_money));
	}
}
