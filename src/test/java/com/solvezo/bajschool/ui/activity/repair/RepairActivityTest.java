/*
 * Tests repair requests: listing, submitting a new one, paging by pull-up, and a pull after the
 * login has expired. firstRow builds a new RepairActivity on each call, so calling it after a
 * submission reloads the list from the server. It unwraps the HeaderViewListAdapter that the
 * pull-to-refresh list installs. The submit test picks from two spinners, where the second
 * spinner's items depend on the first spinner's choice.
 */
package com.solvezo.bajschool.ui.activity.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.Repair;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class RepairActivityTest extends AppTestCase {

	/** The first row of the repair list, once it has loaded. */
	private View firstRow() {
		// A new activity on each call means the rows reflect the server's current data.
		RepairActivity activity = Robolectric.buildActivity(RepairActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pl_lv_repairinfo)).getRefreshableView();
		await(() -> list.getAdapter() != null);
		Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Row 0 is the newest request, as the submit test relies on.
		return rows.getView(0, null, list);
	}

	@Test
	public void listShowsTheStudentsRequests() {
		loginAs(STUDENT);
		View row = firstRow();
		assertEquals("电灯", text(row, R.id.tv_repair_things));
		assertEquals("已处理", text(row, R.id.tv_repair_state));
		assertEquals("后勤处", text(row, R.id.tv_repair_organization));
	}

	@Test
	public void submittedRequestShowsOnTheList() {
		loginAs(STUDENT);
		CommitRepairActivity activity = Robolectric.buildActivity(CommitRepairActivity.class).setup().get();
		Spinner types = (Spinner) activity.findViewById(R.id.sp_repair_type);
		Spinner items = (Spinner) activity.findViewById(R.id.sp_repair_res);
		// Both spinners must have loaded their two entries before any selection.
		await(() -> types.getCount() == 2 && items.getCount() == 2);
		// Choosing type 1 reloads the item spinner. Its first entry turning into 床 shows the
		// reload is done.
		types.setSelection(1);
		await(() -> "床".equals(items.getItemAtPosition(0).toString()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the new items' layout first
		items.setSelection(1);
		type(activity, R.id.et_repair_address, "6号楼305");
		type(activity, R.id.et_repair_reason, "桌腿松了");
		click(activity, R.id.btn_repair_commit);
		// Submitting starts RepairActivity and finishes the form.
		Intent back = awaitStarted(activity);
		assertEquals(RepairActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		View row = firstRow();
		assertEquals("书桌", text(row, R.id.tv_repair_things));
		// A newly submitted request shows the state 申请.
		assertEquals("申请", text(row, R.id.tv_repair_state));
	}

	@Test
	public void aPullLoadsTheNextPageOnceAndAPullPastItKeepsTheList() {
		loginAs(STUDENT);
		RepairActivity activity = Robolectric.buildActivity(RepairActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_repairinfo);
		ListView rows = list.getRefreshableView();
		await(() -> rows.getAdapter() != null);
		Adapter repairs = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		// The first page holds 10 requests.
		assertEquals(10, repairs.getCount());
		pull(list);
		// One pull adds a single row. Index 10 is that row, and its appraisal is 开关失灵.
		assertEquals(11, repairs.getCount());
		assertEquals("开关失灵", ((Repair) repairs.getItem(10)).getAppRaisal());
		pull(list);
		// A second pull finds nothing more, shows a toast and leaves the 11 rows in place.
		awaitToast("没有数据可加载了。。");
		assertEquals(11, repairs.getCount());
	}

	@Test
	public void aPullAfterTheLogInExpiredEnds() {
		loginAs(STUDENT);
		RepairActivity activity = Robolectric.buildActivity(RepairActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_repairinfo);
		// The first page must load before the expired-login pull, so that pull is the only request
		// in flight.
		await(() -> list.getRefreshableView().getAdapter() != null);
		pullAfterTheLogInExpired(activity, list);
	}
}
