/*
 * Checks DisposeActivity's request list and holds list helpers that the other sunservice tests
 * import. rows and row read the data adapter hidden behind the pull-to-refresh header and footer.
 * pullUp fakes two upward finger drags so that the list loads its next page. The test reads the
 * first page of five, pulls up to get a sixth row, and taps a row to open its detail with that
 * row's request id.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DisposeActivityTest extends AppTestCase {

	/** The rows the list's own adapter holds (without the pull-to-refresh header and footer). */
	static int rows(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// A ListView with header or footer views returns a HeaderViewListAdapter, so the cast
		// unwraps it to the adapter holding the data. A null adapter, before the first reply,
		// counts as zero rows.
		return lv.getAdapter() == null ? 0 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * Builds row i afresh from the wrapped adapter with no recycled view. The row need not be on
	 * screen, and i counts data rows only, but the adapter must already be set.
	 */
	static View row(PullToRefreshListView list, int i) {
		ListView lv = list.getRefreshableView();
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
	}

	/** Drags the list up twice, as a user does: to its end, then pulling past it for the next page. */
	static void pullUp(PullToRefreshListView list) {
		// The finger starts 10 px above the bottom edge at the horizontal middle. Each drag then
		// moves it up 30, 60 and finally 400 px before lifting.
		float x = list.getWidth() / 2f, y = list.getHeight() - 10;
		for (int drag = 0; drag < 2; drag++) {
			// All five events of one drag share the same down time t, passed to MotionEvent.obtain
			// as both downTime and eventTime.
			long t = SystemClock.uptimeMillis();
			for (float[] step : new float[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 30 },
					{ MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
				MotionEvent e = MotionEvent.obtain(t, t, (int) step[0], x, y - step[1], 0);
				list.dispatchTouchEvent(e);
				e.recycle();
			}
			// Advancing the main looper by one second lets posted work from the drag run before
			// the second drag starts, and before the test reads the list afterwards.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	@Test
	public void requestsComePageByPageAndARowOpensItsDetail() {
		loginAs(STUDENT);
		DisposeActivity activity = Robolectric.buildActivity(DisposeActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_newsinfo);
		// The first page holds five requests. Row 0 carries id 1006 and row 5, after the pull,
		// carries 1001.
		await(() -> rows(list) == 5);
		assertEquals("1006", text(row(list, 0), R.id.tv_approve_id));
		assertEquals("教室投影", text(row(list, 0), R.id.tv_approve_things));
		assertEquals("待处理", text(row(list, 0), R.id.tv_approve_state));
		pullUp(list);
		await(() -> rows(list) == 6);
		assertEquals("1001", text(row(list, 5), R.id.tv_approve_id));

		ListView lv = list.getRefreshableView();
		// performItemClick takes a ListView position, which counts the header views. Data row 2 is
		// therefore header count plus 2, and with ids falling from 1006 at row 0 it holds 1004.
		lv.performItemClick(null, lv.getHeaderViewsCount() + 2, 0);
		Intent started = awaitStarted(activity);
		assertEquals(ShowPlApproveActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("1004", started.getStringExtra("requestid"));
	}
}
