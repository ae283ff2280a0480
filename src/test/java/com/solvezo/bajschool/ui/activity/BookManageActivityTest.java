/*
 * Opens the library account screen as the signed-in student and waits until the record list has an
 * adapter, set when the background load finishes. Only then does it read the account fields and
 * rows.
 */
package com.solvezo.bajschool.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BookManageActivityTest extends AppTestCase {

	@Test
	public void accountAndRecordsAreShown() {
		loginAs(STUDENT);
		BookManageActivity activity = Robolectric.buildActivity(BookManageActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_bookrecord);
		await(() -> list.getAdapter() != null);
		assertEquals("未还", text(activity.getWindow().getDecorView(), R.id.tv_isreturn));
		assertEquals("否", text(activity.getWindow().getDecorView(), R.id.tv_oufofcredit));
		assertEquals("0.50元", text(activity.getWindow().getDecorView(), R.id.tv_outofmoney));
		assertEquals(5, list.getAdapter().getCount());
		// Builds the fourth row straight from the adapter with no recycled view, so its fields can
		// be read without laying out the list.
		android.view.View renew = list.getAdapter().getView(3, null, list);
		assertEquals("围城", text(renew, R.id.tv_booksname));
		assertEquals("续借", text(renew, R.id.tv_optype));
		assertEquals("2025-04-11", text(renew, R.id.tv_returntime));
	}
}
