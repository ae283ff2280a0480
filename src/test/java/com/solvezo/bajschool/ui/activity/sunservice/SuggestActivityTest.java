/*
 * Checks SuggestActivity's list of handled suggestions. The first page shows ten rows with id,
 * topic, kind, office, state and date, and the feedback button opens AddApproveActivity. A pull
 * appends a last page of one row, and a further pull only shows a toast. Another test pulls after
 * the log-in has expired.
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

public class SuggestActivityTest extends AppTestCase {

	@Test
	public void handledSuggestionsAreListedAndFeedbackOpensTheForm() {
		loginAs(STUDENT);
		SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_newsinfo);
		// Row 0 is checked field by field, and every one of its text views is filled from the
		// reply.
		await(() -> rows(list) == 10);
		assertEquals("501", text(row(list, 0), R.id.tv_approve_id));
		assertEquals("选课系统", text(row(list, 0), R.id.tv_approve_things));
		assertEquals("建议", text(row(list, 0), R.id.tv_approve_kind));
		assertEquals("教务处", text(row(list, 0), R.id.tv_approve_organization));
		assertEquals("已处理", text(row(list, 0), R.id.tv_approve_state));
		assertEquals("2024-03-01", text(row(list, 0), R.id.tv_approve_starttime));

		click(activity, R.id.btn_fankui);
		assertEquals(AddApproveActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
	}

	@Test
	public void aPullAppendsTheLastPageOnceAndAPullPastItKeepsTheList() {
		loginAs(STUDENT);
		SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_newsinfo);
		await(() -> rows(list) == 10);
		// Right after the pull the count is asserted without waiting. This test expects the
		// appended row to be in place by then.
		pull(list);
		// Ten rows plus one gives 11, so the second page holds exactly one suggestion, id 515 at
		// index 10.
		assertEquals(11, rows(list));
		assertEquals("515", text(row(list, 10), R.id.tv_approve_id));
		// A pull past the last page brings a toast saying there is nothing more to load. The count
		// stays 11, so no row is repeated or dropped.
		pull(list);
		awaitToast("没有数据可加载了。。");
		assertEquals(11, rows(list));
	}

	@Test
	public void aPullAfterTheLogInExpiredEnds() {
		loginAs(STUDENT);
		SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_newsinfo);
		await(() -> rows(list) == 10);
		pullAfterTheLogInExpired(activity, list);
	}
}
