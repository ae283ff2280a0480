/*
 * Checks the echo wall of ConsultingActivity. The list first shows five rows, and dragging up with
 * pullUp adds a sixth. The feedback button starts AddApproveActivity.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import static com.solvezo.bajschool.ui.activity.sunservice.DisposeActivityTest.pullUp;
import static com.solvezo.bajschool.ui.activity.sunservice.DisposeActivityTest.row;
import static com.solvezo.bajschool.ui.activity.sunservice.DisposeActivityTest.rows;
import static org.junit.Assert.assertEquals;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConsultingActivityTest extends AppTestCase {

	@Test
	public void echoWallComesPageByPageAndFeedbackOpensTheForm() {
		loginAs(STUDENT);
		ConsultingActivity activity = Robolectric.buildActivity(ConsultingActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_newsinfo);
		// The first page holds five rows here, unlike the ten of the praise and suggestion lists.
		await(() -> rows(list) == 5);
		assertEquals("关于图书馆延长开放时间的答复", text(row(list, 0), R.id.tv_approve_things));
		assertEquals("2024-04-06", text(row(list, 0), R.id.tv_approve_starttime));
		// pullUp drags to the end and then past it, which asks for the next page. The second page
		// adds exactly one row, so the count goes from 5 to 6.
		pullUp(list);
		await(() -> rows(list) == 6);
		assertEquals("关于快递点搬迁的答复", text(row(list, 5), R.id.tv_approve_things));

		// The same feedback button id as SuggestActivity's also opens the form here.
		click(activity, R.id.btn_fankui);
		assertEquals(AddApproveActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
	}
}
