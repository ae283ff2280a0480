/*
 * Tests the bed-choice list. Free beds load ten per page from the test server, a pull-up loads
 * more, and a row's check-in button records the bed and opens step 4. open waits for the first
 * page. rooms unwraps the HeaderViewListAdapter that the pull-to-refresh list wraps around the
 * room adapter, and returns null until an adapter is set. Another test builds two screens under
 * two logins against one server, to check that a bed taken by one student is refused to the other.
 */
package com.solvezo.bajschool.ui.activity.newxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

public class NewXinRoomActivityTest extends AppTestCase {

	private NewXinRoomActivity open() {
		NewXinRoomActivity activity = Robolectric.buildActivity(NewXinRoomActivity.class).setup().get();
		await(() -> rooms(activity) != null && rooms(activity).getCount() > 0);
		return activity;
	}

	private static ListAdapter rooms(NewXinRoomActivity activity) {
		ListAdapter adapter = list(activity).getAdapter();
		// The cast assumes the pull-to-refresh list wrapped its adapter in a
		// HeaderViewListAdapter.
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	private static ListView list(NewXinRoomActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.pl_lv_roomsinfo)).getRefreshableView();
	}

	/** A row's 入住 button, clicked as a person would. */
	private static void checkIn(NewXinRoomActivity activity, int position) {
		// Advances the main looper by 2 seconds before building the row, so delayed work already
		// queued on it has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A fresh row view is built from the adapter and its button is clicked, so the adapter's
		// own click listener runs.
		View row = rooms(activity).getView(position, null, list(activity));
		row.findViewById(R.id.btn_desc).performClick();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void freeBedsComeInPagesAndARowChecksIn() throws Exception {
		loginAs(STUDENT);
		NewXinRoomActivity activity = open();
		assertEquals(10, rooms(activity).getCount());
		// B001 已分配，第一张空床是 B002
		assertEquals("B002", text(rooms(activity).getView(0, null, list(activity)), R.id.tv_desc9));
		// 上拉加载下一页
		PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_roomsinfo);
		// mOnRefreshListener2 is a private field of PullToRefreshBase. It is read by reflection so
		// onPullUpToRefresh can be called directly instead of simulating a drag.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(ptr)).onPullUpToRefresh(ptr);
		// 15 rows means the first page of 10 plus 5 from the next page.
		await(() -> rooms(activity).getCount() == 15);

		checkIn(activity, 0);
		assertEquals(NewXinStep4Activity.class.getName(), awaitStarted(activity).getComponent().getClassName());
		// Checking in row 0 stores B002 on the server as this student's bed.
		assertEquals("B002", server.newxin.state(STUDENT).getString("bedId"));
	}

	@Test
	public void aBedTakenMeanwhileIsRefused() {
		loginAs(STUDENT);
		NewXinRoomActivity mine = open();
		// Both activities stay alive. other is built under the second login.
		loginAs("320102199908152340");
		NewXinRoomActivity other = open();
		// The second student takes row 0, which is B002, first.
		checkIn(other, 0);
		awaitStarted(other);

		// Logging back in as STUDENT makes mine's request go out as that student.
		loginAs(STUDENT);
		checkIn(mine, 0);
		awaitToast("该床位已被选择");
		assertNull(shadowOf(mine).getNextStartedActivity());
		// The refused student has no bed stored.
		assertNull(server.newxin.state(STUDENT).getString("bedId"));
	}

	@Test
	public void aPullAfterTheLogInExpiredEnds() {
		loginAs(STUDENT);
		NewXinRoomActivity activity = open();
		pullAfterTheLogInExpired(activity, (PullToRefreshListView) activity.findViewById(R.id.pl_lv_roomsinfo));
	}
}
