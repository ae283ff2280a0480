/*
 * Checks the library record screen: when logged in it lists five of the student's records with
 * book name and operation type, the first a borrow; without a token it starts the log-in screen
 * and finishes itself.
 */
package com.solvezo.bajschool.ui.activity.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LibraryActivityTest extends AppTestCase {

	@Test
	public void theStudentsRecordsAreListed() {
		loginAs(STUDENT);
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_library);
		await(() -> list.getAdapter() != null);
		assertEquals(5, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("基础会计", text(first, R.id.tv_booksname));
		assertEquals("借", text(first, R.id.tv_optype));
	}

	@Test
	public void withoutATokenTheLogInScreenOpens() {
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		// The log-in start is read without any wait, so it has to happen during setup.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
