/*
 * Checks the handled-praise list of CelebrateActivity. After a student logs in, the first page of
 * ten rows is read through the row helpers of DisposeActivityTest, and a pull brings in a further
 * row. A second test pulls again once the log-in has expired.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import static com.solvezo.bajschool.ui.activity.sunservice.DisposeActivityTest.row;
import static com.solvezo.bajschool.ui.activity.sunservice.DisposeActivityTest.rows;
import static org.junit.Assert.assertEquals;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CelebrateActivityTest extends AppTestCase {

	@Test
	public void handledPraiseIsListed() {
		loginAs(STUDENT);
		CelebrateActivity activity = Robolectric.buildActivity(CelebrateActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_newsinfo);
		// The adapter is set only after the reply arrives, so rows are read only once the count
		// reaches 10. rows() counts just the wrapped adapter, so the header and footer do not
		// shift the indices.
		await(() -> rows(list) == 10);
		assertEquals("表扬宿管阿姨", text(row(list, 0), R.id.tv_approve_things));
		assertEquals("2024-03-10", text(row(list, 0), R.id.tv_approve_starttime));
		assertEquals("表扬李老师耐心答疑", text(row(list, 1), R.id.tv_approve_things));
		// Index 10 is the first row past the first page of ten, so it exists only if the pull
		// appended the next page.
		pull(list);
		assertEquals("表扬教务处窗口", text(row(list, 10), R.id.tv_approve_things));
	}

	@Test
	public void aPullAfterTheLogInExpiredEnds() {
		loginAs(STUDENT);
		CelebrateActivity activity = Robolectric.buildActivity(CelebrateActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_newsinfo);
		await(() -> rows(list) == 10);
		pullAfterTheLogInExpired(activity, list);
	}
}
